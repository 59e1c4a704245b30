/*
 * Binds each BaseInfo to a row showing its image, its title and a subtitle that counts its
 * levelStats entries.
 */
package com.weltavan.weltavan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;

import java.util.ArrayList;

/**
 * Lists BaseInfo entries, showing an image, the title and a level count as subtitle.
 */
public class ClashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept as given, not copied, so later changes to it appear once the adapter is
     * notified.
     */
    private ArrayList<BaseInfo> items;

    public ClashAdapter(ArrayList<BaseInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ClashViewHolder holder = (ClashViewHolder) viewHolder;
        // The subtitle counts the levelStats entries, so a BaseInfo with 5 entries shows "5
        // Levels".
        final String levels = this.items.get(position).levelStats.size() + " Levels";
        holder.image.setImageResource(this.items.get(position).getImage());
        holder.title.setText(this.items.get(position).getTitle());
        holder.subTitle.setText(levels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No Context is stored here, so inflation uses the parent's context. attachToRoot is false
        // because RecyclerView attaches the view itself.
        final View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_clash_item, parent, false);
        return new ClashViewHolder(v);
    }

    public static class ClashViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subTitle;

        /**
         * Looks up the three views once per holder, so binding only sets their content.
         */
        public ClashViewHolder(final View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.list_image);
            this.title = (TextView) v.findViewById(R.id.title);
            this.subTitle = (TextView) v.findViewById(R.id.sub_title);
        }
    }
}
