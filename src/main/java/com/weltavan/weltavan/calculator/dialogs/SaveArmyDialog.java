/*
 * Names and categorises the current army and stores it as a new saved-army row. The user picks a
 * town hall level and an army type from spinners and types a name. On Save the name is sanitised,
 * the row is inserted through the content resolver, a saved-army counter in shared preferences is
 * increased and logged to analytics, and the new row id goes to the host activity's onArmySaved.
 * The host must implement OnArmySavedListener, which onAttach checks before the dialog is built.
 */
package com.weltavan.weltavan.calculator.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.database.ArmyContract;
import com.weltavan.weltavan.utils.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SaveArmyDialog extends DialogFragment {
    private static final String TAG = SaveArmyDialog.class.getSimpleName();
    View view;
    Spinner townHallSpinner;
    Spinner typeSpinner;
    EditText nameInput;
    OnArmySavedListener listener;

    public interface OnArmySavedListener{
        void onArmySaved(int armyId);
    }

    /**
     * Drops every character other than ASCII letters, digits, whitespace and colons, then keeps at
     * most 12 characters; an empty result becomes "My Army". Example: "Dragon-Loon!! army #2"
     * becomes "DragonLoon army 2", which is 17 characters, and then "DragonLoon a".
     */
    private String sanitizeName(EditText text){
        String name = text.getText().toString();
        name = name.replaceAll("[^A-Za-z0-9\\s:]", "");
        int nameLength = name.length();
        // Either branch leaves nameLength as the smaller of the length and 12, so the substring
        // stays within the string.
        if (name.length() < 12){
            nameLength = name.length();
        } else{
            nameLength = 12;
        }
        name = name.equals("") ? "My Army" : name.substring(0, nameLength);
        return name;
    }

    /**
     * The selected spinner texts are stored as shown. The returned id is the last path segment of
     * the URI that the insert hands back, parsed as an integer.
     */
    private int saveArmy(){
        String name = sanitizeName(nameInput);

        ContentValues values = new ContentValues();
        values.put("army_name", name);
        values.put("army_type", typeSpinner.getSelectedItem().toString());
        values.put("town_hall_req", townHallSpinner.getSelectedItem().toString());
        Uri uri = getActivity().getContentResolver().insert(
                ArmyContract.SavedArmy.CONTENT_URI, values);

        Toast.makeText(getActivity(), R.string.army_saved, Toast.LENGTH_LONG).show();
        incrementArmyCount();
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Reads the count from private preferences, adds one and writes it back with apply, which
     * saves asynchronously. The new count goes with the analytics event as its quantity, so the
     * first save logs 1.
     */
    private void incrementArmyCount(){
        SharedPreferences prefs = this.getContext().getSharedPreferences(
                "army_count_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int currentCount = prefs.getInt("army_count",0);
        currentCount += 1;
        editor.putInt("army_count", currentCount);
        editor.apply();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "saved_an_army");
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, currentCount);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Fails fast with IllegalStateException when the host activity cannot receive the saved id.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        if (!(activity instanceof OnArmySavedListener)){
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        this.listener = (OnArmySavedListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        view = inflater.inflate(R.layout.dialog_save_army, null);

        // Both spinners take their choices from array resources. Their selected text is what
        // saveArmy stores.
        townHallSpinner = ViewUtils.initSpinner(view, R.id.th_spinner,
                R.array.town_hall_options, R.layout.dialog_spinner, this.getActivity());
        typeSpinner = ViewUtils.initSpinner(view, R.id.type_spinner,
                R.array.army_type, R.layout.dialog_spinner, this.getActivity());
        nameInput = ((EditText) view.findViewById(R.id.army_name_value));

        builder.setView(view)
                // Add action buttons
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Saving comes before the callback because the host needs the new row id.
                        // An AlertDialog button click dismisses the dialog without an explicit
                        // call.
                        int newArmyId = saveArmy();
                        listener.onArmySaved(newArmyId);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SaveArmyDialog.this.dismiss();
                    }
                });

        return builder.create();
    }

}
