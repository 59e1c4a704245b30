/*
 * Backs a RecyclerView list of saved armies. Each row shows the army's name, town hall and type,
 * plus a grid of unit icons with counts that is rebuilt every time the row is bound.
 * onCreateViewHolder inflates the row and gives each holder its own ArmyClickListener, and
 * bindHolder tells that listener the row's position, so the delete and details buttons act on
 * whichever army the holder currently shows. Deleting removes the army from the content provider
 * and from the shared list, then refreshes the whole list; details starts the calculator activity
 * with the army's id.
 */
package com.weltavan.weltavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.activities.CalculatorMainActivity;
import com.weltavan.weltavan.calculator.model.SavedItem;
import com.weltavan.weltavan.database.ArmyContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SavedArmyAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list, so entries removed by
     * deleteArmy also disappear from the caller's list.
     */
    private ArrayList<SavedItem> armies = new ArrayList<>();
    private Context context;

    public SavedArmyAdapter(ArrayList<SavedItem> armies, Context context) {
        this.armies = armies;
        this.context = context;
    }

    private int getIconResource(String unitName) {
        // Icons are looked up by the unit name with "1" appended, so a unit named "giant" resolves
        // to drawable giant1; getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(unitName + "1", "drawable", "com.weltavan.weltavan");
    }

    private void addCountLabel(int count, GridLayout grid, int x, int y) {
        String countText = "x" + String.valueOf(count);

        //add text view
        TextView textView;
        textView = new TextView(context);
        GridLayout.LayoutParams params = null;
        params = new GridLayout.LayoutParams();
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.width = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(x);
        // The count sits in the row below its icon (icon at row y, label at y + 1), which is why
        // addUnits advances rows two at a time.
        params.rowSpec = GridLayout.spec(y + 1);
        params.setMargins(7, 5, 0, 0);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.dialog_army_count_text_size));
        textView.setText(countText);
        textView.setLayoutParams(params);
        grid.addView(textView);
    }

    private void addUnitIcon(String unitName, GridLayout grid, int x, int y) {
        ImageView iconView = new ImageView(context);
        GridLayout.LayoutParams params = null;

        params = new GridLayout.LayoutParams();

        // Sets the size in DP units.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getInteger(R.integer.dialog_army_icon_size), context.getResources().getDisplayMetrics());
        // Width uses the same resource as height, so icons are square; applyDimension converts dp
        // to pixels for the screen density, so 40 dp at density 2.0 becomes 80 px, and the cast
        // drops any fraction.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getInteger(R.integer.dialog_army_icon_size), context.getResources().getDisplayMetrics());
        params.columnSpec = GridLayout.spec(x);
        params.rowSpec = GridLayout.spec(y);
        params.setMargins(context.getResources().getInteger(R.integer.dialog_army_icon_margin_left), context.getResources().getInteger(R.integer.dialog_army_icon_margin_top), 0, 0);

        iconView.setImageResource(getIconResource(unitName));
        iconView.setLayoutParams(params);
        grid.addView(iconView);
    }

    private void addUnits(LinkedHashMap<String, Integer> units, GridLayout grid) {
        int posX = 0;
        // Rows are used in pairs (icons, then counts), so each new line of icons starts two rows
        // below the previous one.
        int posY = 1;

        int maxColumns = context.getResources().getInteger(R.integer.dialog_army_column_max);

        // LinkedHashMap iterates in insertion order, so the icons appear in the order the units
        // were stored in the saved item.
        Iterator<Map.Entry<String, Integer>> unitIterator = units.entrySet().iterator();
        while (unitIterator.hasNext()) {
            Map.Entry<String, Integer> unit = unitIterator.next();
            addUnitIcon(unit.getKey(), grid, posX, posY);
            addCountLabel(unit.getValue(), grid, posX, posY);
            // posX wraps only after it equals maxColumns, so each line holds maxColumns + 1 units:
            // with a maximum of 3, units fill columns 0, 1, 2 and 3, and the fifth unit starts
            // column 0 at row posY + 2.
            if (posX < maxColumns) {
                posX++;
            } else {
                posX = 0;
                posY += 2;
            }

        }
    }

    /**
     * The army's id keys both tables. The saved army row and its calculator state rows are both
     * deleted with it, and the list entry is removed last.
     */
    private void deleteArmy(int position) {
        // The same id is used as the selection argument for both deletes: it matches _id in the
        // saved army table and army_id in the calculator state table.
        String[] selectionArgs = { String.valueOf(armies.get(position).getId())  };

        context.getContentResolver()
                .delete(ArmyContract.SavedArmy.CONTENT_URI, "_id=?", selectionArgs);
        context.getContentResolver()
                .delete(ArmyContract.CalculatorState.CONTENT_URI, "army_id=?", selectionArgs);

        armies.remove(position);

        // A full refresh rebinds every visible row, which also resets each holder's stored
        // position; if only the removed item were refreshed, rows below it would keep listeners
        // pointing one position too far.
        notifyDataSetChanged();

        Toast.makeText(context, R.string.army_deleted, Toast.LENGTH_LONG).show();
    }

    /**
     * Method that allows the user to open a saved Calculator.
     *
     * @param position the position of the saved army in the list
     */
    private void openCalculator(int position) {
        Intent intent = new Intent(context, CalculatorMainActivity.class);
        // The calculator receives the army's database id under the "armyid" extra, not its list
        // position.
        intent.putExtra("armyid", armies.get(position).getId());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return armies.size();
    }

    /**
     * On creating the holder
     * @param parent Parent ViewGroup
     * @param type View Type
     * @return ArmyViewHolder ViewHolder that this adapter creates
     */
    public ArmyViewHolder createHolder(ViewGroup parent, int type) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_saved_army_item, parent, false);
        // Each holder gets its own listener instance, so the position the listener stores belongs
        // to that row alone.
        return new ArmyViewHolder(rootView, new ArmyClickListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ArmyViewHolder instances, via
        // createHolder.
        bindHolder((ArmyViewHolder) viewHolder, position);
    }

    public void  bindHolder(final ArmyViewHolder holder, final int position) {

        // The listener keeps this position until the holder is bound again, so button clicks act
        // on the army most recently bound to this row.
        holder.clickListener.setPosition(position);

        holder.nameText.setText(armies.get(position).getName());
        holder.townHallText.setText(armies.get(position).getTownHall());
        holder.typeText.setText(armies.get(position).getType());
        // Holders are reused, so the previous army's icons and labels must be removed first;
        // otherwise the new army's views would be added on top of them.
        holder.armyGrid.removeAllViews();
        addUnits(armies.get(position).getUnits(), holder.armyGrid);
    }

    /**
     * ViewHolder for a saved army row; both buttons share the row's click listener
     */
    public static class ArmyViewHolder extends RecyclerView.ViewHolder {
        ArmyClickListener clickListener;
        TextView nameText;
        TextView townHallText;
        TextView typeText;
        GridLayout armyGrid;
        Button deleteButton;
        Button detailsButton;

        public ArmyViewHolder(View itemView, ArmyClickListener listener) {
            super(itemView);

            // configure view holder
            nameText = (TextView) itemView.findViewById(R.id.army_name_value);
            townHallText = (TextView) itemView.findViewById(R.id.townHallValue);
            typeText = (TextView) itemView.findViewById(R.id.armyTypeValue);
            armyGrid = (GridLayout) itemView.findViewById(R.id.armyGrid);
            deleteButton = (Button) itemView.findViewById(R.id.buttonOne);
            detailsButton = (Button) itemView.findViewById(R.id.buttonThree);
            clickListener = listener;
            deleteButton.setOnClickListener(listener);
            detailsButton.setOnClickListener(listener);
        }
    }

    /**
     * Routes clicks by view id: buttonOne deletes the army and buttonThree opens its calculator.
     * Any other id does nothing.
     */
    private class ArmyClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonOne:
                    deleteArmy(position);
                    break;
                case R.id.buttonThree:
                    openCalculator(position);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
