package com.weltavan.weltavan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.details.Spell;

import java.util.ArrayList;

/**
 * Lists town hall level items. These are Spell objects, so the title, image and quantity come from
 * the Spell.
 */
public class TownHallLevelAdapter extends RecyclerView.Adapter {

    /** Context to access Resources*/
    private Context context;
    /** Data source*/
    private ArrayList<Spell> items;

    /**
     * Default Constructor
     * @param items Items unlocked at one town hall level
     * @param context Activity Context
     */
    public TownHallLevelAdapter(ArrayList<Spell> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * On creating the holder
     * @param parent Parent ViewGroup
     * @param type View Type
     * @return TownHallLevelViewHolder ViewHolder that this adapter creates
     */
    public TownHallLevelViewHolder createHolder(ViewGroup parent, int type) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_townhall_level, parent, false);
        return new TownHallLevelViewHolder(rootView);
    }

    /**
     * On binding the {@link TownHallLevelViewHolder TownHallLevelViewHolder}
     * @param holder {@link TownHallLevelViewHolder TownHallLevelViewHolder} that we need to bind
     * @param position Position that we need to bind
     */
    public void bindHolder(TownHallLevelViewHolder holder, int position) {
        // getImage() holds the drawable id that ArmyJsonParser resolved from the item's name.
        holder.imageView.setImageResource(items.get(position).getImage());
        holder.titleText.setText(items.get(position).getTitle());
        holder.quantityText.setText(items.get(position).getQuantity());
    }

    /**
     * {@link TownHallLevelViewHolder TownHallLevelViewHolder} class, controls all the underlying views
     * in the Holder
     */
    public static class TownHallLevelViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView quantityText;

        /**
         * Default Constructor
         * @param itemView View of the Holder
         */
        public TownHallLevelViewHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.main_image);
            this.titleText = (TextView) itemView.findViewById(R.id.item_title);
            this.quantityText = (TextView) itemView.findViewById(R.id.quantity_value);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder townHallLevelViewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates TownHallLevelViewHolder
        // instances.
        bindHolder((TownHallLevelViewHolder) townHallLevelViewHolder, i);
    }
}
