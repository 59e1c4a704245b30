/*
 * Shows one row per ProductionFactory with its image, queue capacity and a level spinner, and
 * writes spinner choices back into the factory. onCreateViewHolder and onBindViewHolder hand off
 * to the public createHolder and bindHolder. Each holder owns one BuilderLevelListener, and
 * bindHolder re-points it at the row's position and views. Choosing a level sets it on the factory
 * object in the constructor's list and then re-reads the image and capacity, so the row and the
 * list stay in step.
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

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.model.ProductionFactory;

import java.util.ArrayList;
import java.util.List;

public class BuilderAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<ProductionFactory> items;


    public BuilderAdapter(Context context, ArrayList<ProductionFactory> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Builds the level choices as strings: with includeZero the list is "0" then 1 to maxLevel, so
     * each entry's index equals its level. For maxLevel 3 it gives "0","1","2","3". One layout
     * serves both the closed spinner and its drop-down.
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
        return items.size();
    }

    public BuilderViewHolder createHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(this.context)
                .inflate(R.layout.list_builder_setup_item, parent, false);
        return new BuilderViewHolder(v, new BuilderLevelListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BuilderViewHolder) viewHolder, position);
    }

    /**
     * Fills the row from the factory at position. The listener is bound before setSelection, so a
     * selection reported for this recycled holder updates this row's factory, not the one the
     * holder showed before.
     */
    public void bindHolder(BuilderViewHolder holder, int position) {
        holder.image.setImageResource(items.get(position).getImageResource(context));
        holder.capacity.setText(String.valueOf(items.get(position).getMaxQueueLength()));
        holder.listener.bind(position, holder.image, holder.capacity);
        // The spinner offers levels 0 to levelStats.size(), so a factory at level 2 is selected at
        // index 2 below.
        ArrayAdapter<String> spinnerArrayAdapter = createLevelAdapter(items.get(position).getInfo().levelStats.size(), true);
        holder.levelSpinner.setAdapter(spinnerArrayAdapter);
        holder.levelSpinner.setSelection(items.get(position).getLevel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class BuilderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView capacity;
        Spinner levelSpinner;

        BuilderLevelListener listener;

        public BuilderViewHolder(final View v, BuilderLevelListener listener) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.item_image);
            this.capacity = (TextView) v.findViewById(R.id.capacity_value);
            this.levelSpinner = (Spinner) v.findViewById(R.id.level_value);
            this.listener = listener;
            this.levelSpinner.setOnItemSelectedListener(listener);
        }
    }

    /**
     * There is one instance per holder, and bind replaces its position and views each time the
     * holder is rebound.
     */
    private class BuilderLevelListener implements AdapterView.OnItemSelectedListener {
        private int position;
        private ImageView image;
        private TextView capacity;

        void bind (int position, ImageView image, TextView capacity) {
            this.position = position;
            this.image = image;
            this.capacity = capacity;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // ArrayAdapter reports an item's position as its id, and the index equals the level,
            // so the cast id is the chosen level. The image and capacity are read again because
            // they depend on that level.
            items.get(this.position).setLevel((int)id);
            this.image.setImageResource(items.get(this.position).getImageResource(context));
            this.capacity.setText(String.valueOf(items.get(this.position).getMaxQueueLength()));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
