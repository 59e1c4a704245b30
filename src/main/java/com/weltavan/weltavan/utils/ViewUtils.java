/*
 * Static view helpers: counting the barracks able to produce a unit, setting up a Spinner from an
 * array resource, formatting seconds as hh:mm:ss, and requesting a banner ad.
 */
package com.weltavan.weltavan.utils;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.weltavan.weltavan.calculator.model.ArmyUnit;
import com.weltavan.weltavan.calculator.model.BarracksEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ViewUtils {

    /**
     * Counts entries whose elixir type matches case-insensitively and whose level is at least the
     * unit's required level. For example, a unit needing level 5 with matching barracks at levels
     * 4, 5 and 7 gives 2; an empty list gives 0.
     */
    public static int countMatchingItems(ArrayList<BarracksEntry> entries, ArmyUnit item) {
        int numMatching = 0;
        for (BarracksEntry entry : entries) {
            if (entry.getElixirType().toLowerCase().equals(item.getElixirType().toLowerCase())) {
                //Check to make sure the building is high enough level to produce unit
                if (item.getRequiredBuildingLevel() <= entry.getLevel()) {
                    numMatching++;
                }
            }
        }
        return numMatching;
    }

    public static Spinner initSpinner(View rootView, int layoutId, int srcId, int layout, Context context) {
        Spinner spinner = (Spinner) rootView.findViewById(layoutId);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, srcId, layout);
        // The same layout is used for the closed view and the dropdown rows.
        adapter.setDropDownViewResource(layout);
        spinner.setAdapter(adapter);
        return spinner;
    }

    public static String formatTime(int remainingTime) {
        // Example: 3725 gives hr 1, rem 125, min 2, sec 5, so the result is "01:02:05". Hours are
        // not capped, so 360000 seconds prints "100:00:00".
        int hr = remainingTime / 3600;
        int rem = remainingTime % 3600;
        int min = rem / 60;
        int sec = rem % 60;
        String hrStr = (hr < 10 ? "0" : "") + hr;
        String minStr = (min < 10 ? "0" : "") + min;
        String secStr = (sec < 10 ? "0" : "") + sec;
        return hrStr + ":" + minStr + ":" + secStr;
    }

    public static void loadAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested only when a view exists; a null view does nothing.
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }


}
