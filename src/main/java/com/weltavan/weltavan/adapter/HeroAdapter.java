/*
 * Shows one row per Hero with its image, regeneration time text, a boost toggle and a level
 * spinner, and writes changes back to the hero objects in the constructor's list. Each holder is
 * created with its own HeroLevelListener and BoostClickListener. bindHolder re-points both
 * listeners at the row's position before restoring the spinner and toggle from the hero. The level
 * listener stores the chosen level and refreshes the regen text.
 */
package com.weltavan.weltavan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.model.Hero;

import java.util.ArrayList;
import java.util.List;

/**
 * Hero setup list. The level spinner updates the regen text, and the toggle flips the hero's
 * boost flag.
 */
public class HeroAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<Hero> heroes;


    public HeroAdapter(Context context, ArrayList<Hero> heroes) {
        this.context = context;
        this.heroes = heroes;
    }

    /**
     * Entries are "0" then "1" through maxLevel when includeZero is set, so each index equals its
     * level. For maxLevel 4 that gives five entries, "0" to "4".
     */
    private ArrayAdapter<String> createLevelAdapter(int maxLevel, boolean includeZero) {
        List<String> spinnerArray = new ArrayList<>();
        if (includeZero) {
            spinnerArray.add("0");
        }
        for (int i = 1; i <= maxLevel; i++) {
            spinnerArray.add(String.valueOf(i));
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                this.context,
                R.layout.spinner_edit_dialog,
                spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_edit_dialog);
        return spinnerArrayAdapter;
    }

    @Override
    public int getItemCount() {
        return heroes.size();
    }

    /**
     * Each holder gets new listener instances, so no listener is shared between holders.
     */
    public HeroViewHolder createHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(this.context)
                .inflate(R.layout.list_hero_setup_item, parent, false);
        return new HeroViewHolder(v, new HeroLevelListener(), new BoostClickListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((HeroViewHolder) viewHolder, position);
    }

    /**
     * Restores the row from the hero at position. Both listeners are re-pointed before
     * setSelection, so a selection reported for this recycled holder changes this hero, not the
     * hero it last displayed.
     */
    public void bindHolder(HeroViewHolder holder, int position) {
        holder.image.setImageResource(heroes.get(position).getImageResource(context));
        holder.regenText.setText(heroes.get(position).getRegenTimeText());
        // setChecked does not fire the OnClickListener, so binding never flips the boost flag.
        holder.boostButton.setChecked(heroes.get(position).isBoosted());
        holder.boostListener.setPosition(position);
        holder.levelListener.bind(position, holder.regenText);
        // Levels run from 0 to levelStats.size(), so a hero at level 3 is shown at spinner index
        // 3.
        ArrayAdapter<String> spinnerArrayAdapter = createLevelAdapter(heroes.get(position).getInfo().levelStats.size(), true);
        holder.levelSpinner.setAdapter(spinnerArrayAdapter);
        holder.levelSpinner.setSelection(heroes.get(position).getLevel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView regenText;
        ToggleButton boostButton;
        Spinner levelSpinner;

        HeroLevelListener levelListener;
        BoostClickListener boostListener;

        public HeroViewHolder(final View v,
                              HeroLevelListener levelListener,
                              BoostClickListener boostListener) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.item_image);
            this.regenText = (TextView) v.findViewById(R.id.regen_value);
            // A tap flips the toggle's own checked state and, through the boost listener, the
            // hero's flag. Because binding set the toggle from the flag, the two stay matched.
            this.boostButton = (ToggleButton) v.findViewById(R.id.boost_button);
            this.boostListener = boostListener;
            this.boostButton.setOnClickListener(this.boostListener);
            this.levelSpinner = (Spinner) v.findViewById(R.id.level_value);
            this.levelListener = levelListener;
            this.levelSpinner.setOnItemSelectedListener(levelListener);
        }
    }

    /**
     * There is one instance per holder, and bind replaces the position and text view each time the
     * holder shows a new row.
     */
    private class HeroLevelListener implements AdapterView.OnItemSelectedListener {
        private int position;
        private TextView regenText;

        void bind (int position, TextView regenText) {
            this.position = position;
            this.regenText = regenText;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The id ArrayAdapter reports is the item position, which equals the level here. The
            // regen text is re-read because it depends on that level.
            heroes.get(this.position).setLevel((int)id);
            this.regenText.setText(heroes.get(position).getRegenTimeText());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Flips the bound hero's boost flag on each click.
     */
    private class BoostClickListener implements View.OnClickListener {
        private int position;

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            heroes.get(this.position).setBoosted(!heroes.get(this.position).isBoosted());
        }
    }
}
