/*
 * Lists the levels of a unit, one Unit per row, showing the level's image, an elixir or dark
 * elixir drop, the level number, the cost and the build time. The framework callbacks hand off to
 * the public createHolder and bindHolder. Rows are display-only and have no listeners.
 */
package com.weltavan.weltavan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.Unit;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LabLevelAdapter extends RecyclerView.Adapter{
    private ArrayList<Unit> levels;
    private Context context;

    public LabLevelAdapter(ArrayList<Unit> levels, Context context) {
        this.levels = levels;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return levels.size();
    }

    public LabLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(context)
                .inflate(R.layout.list_lab_level_item, parent, false);
        return new LabLevelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((LabLevelViewHolder) viewHolder, position);
    }

    /**
     * Fills one level row. The drop is elix_drop when getType() equals "elixir" ignoring case, and
     * de_drop for any other value.
     */
    public void bindHolder(LabLevelViewHolder holder, int position) {
        // Resolve drops
        int drop = levels.get(position).getType().toLowerCase().equals("elixir") ?
                R.drawable.elix_drop : R.drawable.de_drop;
        holder.mainImage.setImageResource(levels.get(position).getImage());
        holder.elixirImage.setImageResource(drop);
        // The level is an int, so it goes through String.valueOf; passed directly, setText would
        // treat it as a string resource id.
        holder.levelValue.setText(String.valueOf(levels.get(position).getLevel()));
        // US integer grouping makes a cost of 1500000 read "1,500,000".
        holder.cost.setText(NumberFormat.getIntegerInstance(Locale.US).format(levels.get(position).getCost()));
        holder.buildTime.setText(levels.get(position).getBuildTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class LabLevelViewHolder extends RecyclerView.ViewHolder {
        ImageView mainImage, elixirImage;
        TextView levelValue, cost, buildTime;


        /**
         * Finds each view once when the holder is made, so binding only sets content.
         */
        public LabLevelViewHolder(final View v) {
            super(v);
            this.mainImage = (ImageView) v.findViewById(R.id.main_image);
            this.elixirImage = (ImageView) v.findViewById(R.id.elixir_image);
            this.levelValue = (TextView) v.findViewById(R.id.level_value);
            this.cost = (TextView) v.findViewById(R.id.cost);
            this.buildTime = (TextView) v.findViewById(R.id.build_time_value);
        }
    }
}
