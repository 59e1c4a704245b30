/*
 * Shows one army's training times, costs, housing counts and unit icons, all taken from an
 * ArmyQueue that the hosting activity supplies. onAttach keeps the activity as the
 * ArmyQueueProvider. onCreateView binds the views and calls updateViews, which fetches a fresh
 * queue, writes the text fields and rebuilds the troop, spell and hero rows through addUnitRow and
 * addHeroIcon. The two boost switches rewrite only their own time field, working from the queue
 * that was last fetched. Images are found at run time by drawable name rather than through R
 * constants.
 */
package com.weltavan.weltavan.calculator.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.model.ArmyQueue;
import com.weltavan.weltavan.utils.ViewUtils;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

public class ArmyQueueFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    View rootView;

    /**
     * The queue from the latest updateViews call, kept so onCheckedChanged can recompute times
     * without asking the host again.
     */
    ArmyQueue queue;

    /**
     * Set in onAttach; updateViews reads the queue through it.
     */
    ArmyQueueProvider callbacks;

    public TextView troopTime;
    public TextView troopElixirCost;
    public TextView troopDeCost;
    public TextView spellTime;
    public TextView spellElixirCost;
    public TextView spellDeCost;
    public TextView heroTime;
    public TextView troopsCount;
    public TextView spellsCount;

    LinearLayout troopLayout;
    LinearLayout spellLayout;
    LinearLayout heroLayout;

    SwitchCompat troopBoostSwitch;
    SwitchCompat spellBoostSwitch;

    /**
     * Builds one row for a troop or spell. Both the image and the bold count label are pinned to
     * the row's top-left, so the label, added second, is drawn over the image's corner.
     */
    private void addUnitRow(String name, int count, LinearLayout container){
        RelativeLayout row = new RelativeLayout(getContext());
        row.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Converts the dp value in army_display_image_size to pixels for this screen. For example,
        // 40 at a density of 2.0 gives 80 pixels, and the cast drops any fraction.
        int imageSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getContext().getResources().getInteger(R.integer.army_display_image_size), getContext().getResources().getDisplayMetrics());

        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // LayoutParams margins are in pixels, so this gap does not scale with screen density.
        imgParams.setMarginEnd(8);
        imageView.setImageResource(getTroopImageId(name));
        imageView.setLayoutParams(imgParams);

        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textView.setText(String.format(getContext().getString(R.string.x_with_digit), count));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.Text_Icons));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(textParams);

        row.addView(imageView);
        row.addView(textView);

        container.addView(row);
    }

    /**
     * Heroes get a bare icon with no count label. Icons are appended to heroLayout in call order,
     * and updateViews empties that layout first. Unlike troop and spell images, the drawable name
     * is the hero name itself.
     */
    private void addHeroIcon(String name){
        ImageView heroView = new ImageView(getContext());
        int imageSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getContext().getResources().getInteger(R.integer.army_display_image_size), getContext().getResources().getDisplayMetrics());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMarginEnd(8);
        heroView.setImageResource(getDrawableId(name));
        heroView.setLayoutParams(layoutParams);
        heroLayout.addView(heroView);
    }

    // Troop and spell images are the drawables named after the unit with a "1" suffix
    private int getTroopImageId(String name) {
        // The int 1 is concatenated as text, so a unit named "archer" looks up the drawable
        // "archer1". getIdentifier returns 0 when no such drawable exists.
        return getContext().getResources().getIdentifier(name + 1, "drawable", "com.weltavan.weltavan");
    }

    private int getDrawableId(String name){
        return getContext().getResources().getIdentifier(name, "drawable", "com.weltavan.weltavan");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_army_queue, container, false);

        // Every view must be bound before the updateViews call below, because updateViews writes
        // to all of them.
        troopTime = (TextView) rootView.findViewById(R.id.troop_time);
        troopElixirCost = (TextView) rootView.findViewById(R.id.troop_elixir_cost);
        troopDeCost = (TextView) rootView.findViewById(R.id.troop_de_cost);
        troopLayout = (LinearLayout) rootView.findViewById(R.id.display_troop_layout);

        spellTime = (TextView) rootView.findViewById(R.id.spell_time);
        spellElixirCost = (TextView) rootView.findViewById(R.id.spell_elixir_cost);
        spellDeCost = (TextView) rootView.findViewById(R.id.spell_de_cost);
        spellLayout = (LinearLayout) rootView.findViewById(R.id.display_spell_layout);

        heroTime = (TextView) rootView.findViewById(R.id.hero_time);
        heroLayout = (LinearLayout) rootView.findViewById(R.id.display_hero_layout);

        troopsCount = (TextView) rootView.findViewById(R.id.troops_count);
        spellsCount = (TextView) rootView.findViewById(R.id.spells_count);

        troopBoostSwitch = (SwitchCompat) rootView.findViewById(R.id.troop_boost_switch);
        // Both switches report to this fragment, and onCheckedChanged tells them apart by view id.
        troopBoostSwitch.setOnCheckedChangeListener(this);
        spellBoostSwitch = (SwitchCompat) rootView.findViewById(R.id.spell_boost_switch);
        spellBoostSwitch.setOnCheckedChangeListener(this);

        // This works because the fragment lifecycle runs onAttach, which sets callbacks, before
        // onCreateView.
        updateViews();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is cast before the instanceof check, so a context that is not an Activity
        // throws ClassCastException here instead of the IllegalStateException below.
        Activity activity = (Activity) context;
        if(!(activity instanceof ArmyQueueProvider)){
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (ArmyQueueProvider) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the queue from the host again on every call, so it can be called whenever the army
     * changes. It needs callbacks, which only onAttach(Context) assigns.
     */
    public void updateViews(){
        queue = callbacks.getArmyQueue();

        // Times go through ViewUtils.formatTime. Costs use US integer formatting, so grouping
        // always uses commas whatever the device locale; for example, 12500 shows as 12,500.
        troopTime.setText(ViewUtils.formatTime(queue.getTroopTime()));
        troopElixirCost.setText(NumberFormat.getIntegerInstance(Locale.US).format(queue.getTroopElixirCost()));
        troopDeCost.setText(NumberFormat.getIntegerInstance(Locale.US).format(queue.getTroopDarkElixirCost()));

        spellTime.setText(ViewUtils.formatTime(queue.getSpellTime()));
        spellElixirCost.setText(NumberFormat.getIntegerInstance(Locale.US).format(queue.getSpellElixirCost()));
        spellDeCost.setText(NumberFormat.getIntegerInstance(Locale.US).format(queue.getSpellDarkElixirCost()));

        heroTime.setText(queue.getHeroTime());

        // Capacity is passed first and space used second, the order the format string's
        // placeholders consume them.
        troopsCount.setText(String.format(getResources().getString(R.string.troop_capacity_and_used), queue.getTroopCapacity(), queue.getTroopSpaceUsed()));
        spellsCount.setText(String.format(getResources().getString(R.string.spell_capacity_and_used), queue.getSpellCapacity(), queue.getSpellSpaceUsed()));

        // All three containers are emptied before refilling, so repeated calls replace the rows
        // instead of appending duplicates.
        heroLayout.removeAllViews();

        troopLayout.removeAllViews();
        spellLayout.removeAllViews();

        // One row per map entry: the key is the drawable base name and the value is the count.
        // Rows appear in the map's iteration order.
        for (Map.Entry<String, Integer> entry : queue.getTroops().entrySet()) {
            addUnitRow(entry.getKey(), entry.getValue(), troopLayout);
        }

        for (Map.Entry<String, Integer> entry : queue.getSpells().entrySet()) {
            addUnitRow(entry.getKey(), entry.getValue(), spellLayout);
        }

        for (String value : queue.getHeroNames()) {
            addHeroIcon(value);
        }
    }

    // A boosted queue takes a quarter of the time
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Time is always recomputed from the queue's unboosted value, so unchecking restores it
        // exactly. Integer division truncates: a time of 1001 shows as 250 when boosted, the same
        // as 1000.
        int time;
        switch (compoundButton.getId()){
            case R.id.troop_boost_switch:
                time = isChecked ? queue.getTroopTime() / 4 : queue.getTroopTime();
                troopTime.setText(ViewUtils.formatTime(time));
                break;
            case R.id.spell_boost_switch:
                time = isChecked ? queue.getSpellTime() / 4 : queue.getSpellTime();
                spellTime.setText(ViewUtils.formatTime(time));
                break;
        }
    }

    /**
     * The hosting activity must implement this; onAttach(Context) rejects any other.
     */
    public interface ArmyQueueProvider{
        ArmyQueue getArmyQueue();
    }
}
