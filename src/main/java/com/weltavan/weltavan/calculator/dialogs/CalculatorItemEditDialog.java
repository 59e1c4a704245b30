/*
 * Edits one army unit's count and level in the calculator. newInstance packs the unit, camp size,
 * current camp fill and list position into arguments, which onCreate unpacks. onCreateDialog
 * builds a level spinner, an amount spinner and live total-space and cost texts, and each spinner
 * change recomputes those texts through onItemSelected. The OK button reports the chosen amount,
 * level and position to the target fragment, which must implement EditDialogListener.
 */
package com.weltavan.weltavan.calculator.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.model.ArmyUnit;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalculatorItemEditDialog extends DialogFragment implements AdapterView.OnItemSelectedListener{
    /**
     * Total camp capacity and the space already taken. Together they limit how many units the
     * amount spinner offers.
     */
    int campSize;
    int campFill;
    /**
     * Index of the edited unit in the caller's list, handed back unchanged on confirm.
     */
    int position;
    Spinner amountSpinner;
    Spinner levelSpinner;
    TextView totalText;
    TextView costText;
    ArmyUnit armyUnit;
    EditDialogListener listener;
    View contentView;

    public interface EditDialogListener{
        void onEditConfirmed(int amount, int level, int position);
        void onEditFinished();
    }

    /**
     * With zeroFirst, position p shows the number p; without it, position p shows p+1. Example:
     * count 3 with zeroFirst gives 0, 1, 2, 3, while count 3 without it gives 1, 2, 3.
     */
    private ArrayAdapter<String> createSpinnerAdapter(int count, boolean zeroFirst){
        List<String> spinnerArray = new ArrayList<>();
        if (zeroFirst){
            spinnerArray.add("0");
        }
        for (int i = 1; i <= count; i++){
            spinnerArray.add(String.valueOf(i));
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.spinner_edit_dialog,
                spinnerArray
        );
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_edit_dialog);
        return spinnerAdapter;
    }

    public static CalculatorItemEditDialog newInstance(ArmyUnit unit, int campSize, int campFill, int position){
        CalculatorItemEditDialog frag = new CalculatorItemEditDialog();
        Bundle args = new Bundle();
        args.putInt("camp_size", campSize);
        args.putParcelable("item", unit);
        args.putInt("camp_fill", campFill);
        args.putInt("position", position);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Units whose elixir type is exactly "Elixir" get the elixir icon; any other value gets the
     * dark elixir icon.
     */
    private int getCostIconResource(){
        if (armyUnit.getElixirType().equals("Elixir")){
            return R.drawable.elix_drop;
        } else {
            return R.drawable.de_drop;
        }
    }

    /**
     * level is a 0-based index into the level stats. Every non-digit is stripped from the training
     * cost text before parsing, so "1,500" becomes 1500. With amount 3 that gives 4500, formatted
     * with US grouping as "4,500". A cost text with no digits makes parseInt throw
     * NumberFormatException.
     */
    private String calculateCost(int amount, int level){
        int unitCost = Integer.parseInt(armyUnit.getInfo().toLevelMap(level).get("Training Cost").replaceAll("[^0-9]", ""));
        int cost = unitCost * amount;
        return NumberFormat.getIntegerInstance(Locale.US).format(cost);
    }

    /**
     * Adds amount times the unit's housing space to the existing fill and shows the sum against
     * capacity. Example: fill 200, housing 5, amount 4 and size 240 give "220/240".
     */
    private String calculateTotalSpace(int amount){
        int currentCampTotal = campFill;
        int totalSpace = currentCampTotal + (Integer.parseInt(armyUnit.getInfo().toDisplayMap().get("Housing Space")) * amount);
        return totalSpace + "/" + campSize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Returns early and leaves every field at its default when no arguments were set.
        if (getArguments() == null){
            return;
        }
        armyUnit = getArguments().getParcelable("item");
        campSize = getArguments().getInt("camp_size");
        campFill = getArguments().getInt("camp_fill");
        position = getArguments().getInt("position");
    }

    /**
     * Takes the listener from the fragment that receives edits. A fragment that does not implement
     * EditDialogListener fails with a ClassCastException naming that fragment.
     */
    @Override
    public void onAttachFragment(Fragment fragment){
        try{
            listener = (EditDialogListener) fragment;
        } catch (ClassCastException e){
            throw new ClassCastException(fragment.toString() + " must implement EditDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        contentView = inflater.inflate(R.layout.dialog_calculator_item_edit, null);

        // The listener comes from the target fragment, so the caller has to set one before the
        // dialog is created.
        onAttachFragment(getTargetFragment());

        ((TextView) contentView.findViewById(R.id.calc_edit_title)).setText(armyUnit.getInfo().getName());
        ((ImageView) contentView.findViewById(R.id.calc_edit_image)).setImageResource(armyUnit.getInfo().getImage());
        ((ImageView) contentView.findViewById(R.id.calc_edit_cost_image)).setImageResource(getCostIconResource());

        ArrayAdapter<String> levelAdapter =
                createSpinnerAdapter(armyUnit.getInfo().levelStats.size(), false);
        levelSpinner = (Spinner) contentView.findViewById(R.id.calc_edit_level_value);
        levelSpinner.setAdapter(levelAdapter);
        //minus 1 as list is indexed from 0, level indexed from 1
        levelSpinner.setSelection(this.armyUnit.getLevel() - 1);
        levelSpinner.setOnItemSelectedListener(this);

        // Offers as many units as fit in the free space, rounded down. Example: size 240, fill 200
        // and housing 5 give 40 / 5 = 8, so the spinner lists 0 to 8.
        ArrayAdapter<String> amountAdapter =
                createSpinnerAdapter((campSize - campFill) / Integer.parseInt(this.armyUnit.getInfo().toDisplayMap().get("Housing Space")), true);
        amountSpinner = (Spinner) contentView.findViewById(R.id.calc_edit_amount_value);
        amountSpinner.setAdapter(amountAdapter);
        // A count above the largest offered amount is clamped to the last entry. Otherwise the
        // count is itself the position, because entry 0 is "0".
        if (this.armyUnit.getCount() > amountSpinner.getCount() - 1) {
            amountSpinner.setSelection(amountSpinner.getCount() - 1);
        } else {
            amountSpinner.setSelection(this.armyUnit.getCount());
        }
        amountSpinner.setOnItemSelectedListener(this);

        ((TextView) contentView.findViewById(R.id.calc_edit_space_value)).setText
                (armyUnit.getInfo().toDisplayMap().get("Housing Space"));

        totalText = (TextView) contentView.findViewById(R.id.calc_edit_total_value);
        // Starts with an added amount of 0, so the text first shows only the current fill against
        // capacity.
        totalText.setText(this.calculateTotalSpace(0));

        costText = (TextView) contentView.findViewById(R.id.calc_edit_cost_value);
        // The level is shifted to a 0-based index, matching the level spinner position that
        // onItemSelected passes later.
        costText.setText(this.calculateCost(armyUnit.getCount(), armyUnit.getLevel() - 1));

        builder.setView(contentView)
        // Add action buttons
        .setPositiveButton(R.string.totals_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The amount position equals the amount because that spinner starts at 0, and 1 is
                // added back to the level position to turn the index into a level. onEditFinished
                // is called after onEditConfirmed, so the listener sees the edit before being told
                // the dialog is done.
                listener.onEditConfirmed(amountSpinner.getSelectedItemPosition(), levelSpinner.getSelectedItemPosition() + 1, position);
                listener.onEditFinished();
                CalculatorItemEditDialog.this.dismiss();
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CalculatorItemEditDialog.this.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Both spinners share this listener. Only amount changes update the total, using the row id,
     * which an ArrayAdapter sets equal to the position. The cost is recomputed from both spinners
     * on any change.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
       if (parent.getId() == R.id.calc_edit_amount_value){
           totalText.setText(calculateTotalSpace((int) id));
       }
        costText.setText(calculateCost(amountSpinner.getSelectedItemPosition(), levelSpinner.getSelectedItemPosition()));
    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
