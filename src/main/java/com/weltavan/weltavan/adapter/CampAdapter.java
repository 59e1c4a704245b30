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
import com.weltavan.weltavan.calculator.model.ArmyCamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists army camps. Each row has a level spinner that writes the chosen level back into the shared
 * item list.
 */
public class CampAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<ArmyCamp> items;


    public CampAdapter(Context context, ArrayList<ArmyCamp> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Entries are "0" (only with includeZero) followed by "1" to "maxLevel". With includeZero,
     * entry index equals level: maxLevel 4 gives 0,1,2,3,4.
     */
    private ArrayAdapter<String> createLevelAdapter(int maxLevel, boolean includeZero) {
        List<String> spinnerArray =  new ArrayList<>();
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

    public CampViewHolder createHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(this.context)
                .inflate(R.layout.list_camp_setup_item, parent, false);
        // The listener lives as long as the holder and is repointed on every bind.
        return new CampViewHolder(v, new CampLevelListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CampViewHolder) viewHolder, position);
    }

    public void bindHolder(CampViewHolder holder, int position) {
        holder.image.setImageResource(items.get(position).getImageResource(context));
        holder.capacity.setText(String.valueOf(items.get(position).getTroopCapacity()));
        // The holder may have shown another row before, so position and views are rebound here.
        holder.listener.bind(position, holder.image, holder.capacity);
        // Levels offered are 0 to levelStats.size(). Selection by getLevel() relies on index
        // equalling level.
        ArrayAdapter<String> spinnerArrayAdapter = createLevelAdapter(items.get(position).getInfo().levelStats.size(), true);
        holder.levelSpinner.setAdapter(spinnerArrayAdapter);
        holder.levelSpinner.setSelection(items.get(position).getLevel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class CampViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView capacity;
        Spinner levelSpinner;

        CampLevelListener listener;

        public CampViewHolder(final View v, CampLevelListener listener) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.item_image);
            this.capacity = (TextView) v.findViewById(R.id.capacity_value);
            this.levelSpinner = (Spinner) v.findViewById(R.id.level_value);
            this.listener = listener;
            this.levelSpinner.setOnItemSelectedListener(listener);
        }
    }

    /**
     * Each holder has one of these. It edits the row last passed to bind.
     */
    private class CampLevelListener implements AdapterView.OnItemSelectedListener {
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
            // ArrayAdapter ids equal positions, so id is the level. Capacity is re-read after the
            // change.
            items.get(this.position).setLevel((int)id);
            this.image.setImageResource(items.get(this.position).getImageResource(context));
            this.capacity.setText(String.valueOf(items.get(this.position).getTroopCapacity()));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
