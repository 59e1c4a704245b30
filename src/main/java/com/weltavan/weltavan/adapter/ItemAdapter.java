/*
 * Binds a list of ArmyInfo to rows showing an image and a name. Rows are inflated from the
 * parent's context, and images are resolved through DrawableResolver with the stored Context.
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
import com.weltavan.weltavan.utils.DrawableResolver;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.List;

/**
 * Lists ArmyInfo items by name, with an image chosen from each item's key.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The list is kept as given, not copied, so changes to it appear once refresh is called.
     */
    private List<ArmyInfo> items;

    public ItemAdapter(List<ArmyInfo> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The image is resolved from the key, not the name.
        final int drawableID = DrawableResolver.getDrawableId(items.get(position).getNameId(), this.context);
        holder.image.setImageResource(drawableID);
        holder.title.setText(items.get(position).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Tells RecyclerView that any row may have changed, so every visible row is bound again from
     * items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Being static, the holder keeps no reference to the adapter, only its two views.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ItemViewHolder(final View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.list_image);
            this.title = (TextView) v.findViewById(R.id.title);
        }
    }
}
