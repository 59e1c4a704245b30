/*
 * Lists army units, showing each unit's level-specific image, an elixir or dark elixir drop, its
 * training cost, its count and a batch time. bindHolder gets the time by passing the barracks list
 * and the unit to ViewUtils.countMatchingItems, then asking the unit for its batch time at that
 * count and formatting the result. Each row's edit button has its own ClickListener, which is
 * re-pointed at the row on every bind. A click asks the TroopSelectionFragment to open its edit
 * dialog for that position.
 */
package com.weltavan.weltavan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.ViewUtils;
import com.weltavan.weltavan.calculator.fragments.TroopSelectionFragment;
import com.weltavan.weltavan.calculator.model.ArmyUnit;
import com.weltavan.weltavan.calculator.model.BarracksEntry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CalculatorAdapter extends RecyclerView.Adapter {
    private static final String TAG = CalculatorAdapter.class.getSimpleName();

    private ArrayList<ArmyUnit> units = new ArrayList<>();
    private TroopSelectionFragment callback;
    private Context context;
    private ArrayList<BarracksEntry> barracks;

    public CalculatorAdapter(ArrayList<ArmyUnit> units, TroopSelectionFragment callback, ArrayList<BarracksEntry> barracks,  Context context) {
        this.units = units;
        this.callback = callback;
        this.context = context;
        this.barracks = barracks;
    }

    /**
     * Looks up a drawable named by the unit name followed by its level, so the name "archer" at
     * level 3 resolves "archer3". Resources.getIdentifier returns 0 when no such drawable exists.
     */
    private int getDrawableId(String name, int level) {
        return this.context.getResources().getIdentifier(name + level, "drawable", "com.weltavan.weltavan");
    }

    @Override
    public int getItemCount() {
        return this.units.size();
    }

    public CalculatorViewHolder createHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(this.context)
                .inflate(R.layout.list_calculator_item, parent, false);
        return new CalculatorViewHolder(view, new ClickListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CalculatorViewHolder) viewHolder, position);
    }

    /**
     * Binds one unit row. The drop icon is elix_drop when the elixir type equals "elixir" ignoring
     * case, and de_drop for any other type.
     */
    public void bindHolder(CalculatorViewHolder holder, int position) {
        // Resolve drops
        int drop = units.get(position).getElixirType().toLowerCase().equals("elixir")
                ? R.drawable.elix_drop
                : R.drawable.de_drop;
        holder.image.setImageResource(getDrawableId(units.get(position).getName(),
                units.get(position).getLevel()));
        holder.drop.setImageResource(drop);
        // The cost uses US integer grouping, so 12500 shows as "12,500".
        holder.cost.setText(
                NumberFormat.getIntegerInstance(Locale.US).format(this.units.get(position).getTrainingCost()));
        holder.quantity.setText(String.valueOf(this.units.get(position).getCount()));

        // Format time
        int count = ViewUtils.countMatchingItems(this.barracks, this.units.get(position));
        // The batch time depends on how many barracks entries ViewUtils counts as matching this
        // unit, and that time is then turned into display text.
        int constructionTime = this.units.get(position).getBatchTime(count);
        String buildTime = ViewUtils.formatTime(constructionTime);

        holder.time.setText(buildTime);
        // Re-points the holder's click listener at this row so the edit dialog opens for the unit
        // now shown.
        holder.listener.setPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class CalculatorViewHolder extends RecyclerView.ViewHolder {
        ImageView image, drop;
        TextView cost, time, quantity;
        Button editButton;

        ClickListener listener;

        public CalculatorViewHolder(final View v, ClickListener listener) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.calc_item_image);
            this.drop = (ImageView) v.findViewById(R.id.calculator_drop);
            this.cost = (TextView) v.findViewById(R.id.calculator_cost);
            this.time = (TextView) v.findViewById(R.id.calculator_time);
            this.quantity = (TextView) v.findViewById(R.id.calculator_quantity_value);
            this.editButton = (Button) v.findViewById(R.id.calculator_edit_button);
            this.listener = listener;
            this.editButton.setOnClickListener(listener);
        }
    }

    /**
     * Holds only the row position, so showEditDialog receives that index rather than the unit
     * itself.
     */
    private class ClickListener implements View.OnClickListener {
        private int position;

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            callback.showEditDialog(this.position);
        }
    }
}
