/*
 * RecyclerView adapter that shows each LevelItem as a row with an image, a name and a quantity.
 * onCreateViewHolder inflates a row into a LevelItemViewHolder, and onBindViewHolder fills it from
 * the list position. refresh redraws every row after the list it was given changes.
 */
package com.weltavan.weltavan.speciallevelitems;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.utils.DrawableResolver;

import java.util.List;

/**
 * Adapter for adding items to recyclerview
 */
public class LevelItemsAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference: LevelItemsFragment edits the same list in place and then
     * calls refresh.
     */
    private List<LevelItem> items;
    private Context context;

    public LevelItemsAdapter(List<LevelItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LevelItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_townhall_level, parent, false);
        return new LevelItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only LevelItemViewHolder instances.
        bindViewHolder((LevelItemViewHolder) holder, position);
    }

    public void bindViewHolder(LevelItemViewHolder vh, int position) {

        // The image id is looked up from the item's nameId on every bind.
        vh.image.setImageResource(DrawableResolver.getDrawableId(items.get(position).getNameId(), context));
        vh.title.setText(items.get(position).getName());
        vh.quantity.setText(String.valueOf(items.get(position).getQuantity()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Refresh adapter when new info is provided to the list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views once per row, so binding does not search the layout again.
     */
    public static class LevelItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView quantity;

        public LevelItemViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.main_image);
            title = (TextView) itemView.findViewById(R.id.item_title);
            quantity = (TextView) itemView.findViewById(R.id.quantity_value);
        }
    }
}
