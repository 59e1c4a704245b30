/*
 * Home screen fragment that inflates a grid of nine cards and routes each tap to another screen.
 * onCreateView registers the fragment as the click listener of every card, and onClick picks the
 * target by view id. The calculator and builder base cards open fixed activities, while every
 * other card opens the item list with the card's tag as its item type.
 */
package com.weltavan.weltavan.shared.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.calculator.activities.CalculatorMainActivity;
import com.weltavan.weltavan.clashinfo.activities.ItemListActivity;
import com.weltavan.weltavan.clashinfo.activities.ItemsActivity;

/**
 * Fragment to represent the homescreen of the app.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Holds the root inflated by the latest onCreateView call; onClick's parameter of the same
     * name shadows it.
     */
    View view;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns a new instance of HomeFragment.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Each lookup is dereferenced at once, so all nine card ids must exist in fragment_home or
        // onCreateView throws a NullPointerException.
        CardView defenses = (CardView) view.findViewById(R.id.defense_cardview);
        defenses.setOnClickListener(this);

        CardView calc = (CardView) view.findViewById(R.id.calculator_cardview);
        calc.setOnClickListener(this);

        CardView resources = (CardView) view.findViewById(R.id.resource_cardview);
        resources.setOnClickListener(this);

        CardView army = (CardView) view.findViewById(R.id.army_cardview);
        army.setOnClickListener(this);

        CardView troops = (CardView) view.findViewById(R.id.troops_cardview);
        troops.setOnClickListener(this);

        CardView spells = (CardView) view.findViewById(R.id.spells_cardview);
        spells.setOnClickListener(this);

        CardView traps = (CardView) view.findViewById(R.id.traps_cardview);
        traps.setOnClickListener(this);

        CardView hero = (CardView) view.findViewById(R.id.hero_cardview);
        hero.setOnClickListener(this);

        CardView builder = (CardView) view.findViewById(R.id.builderbase_cardview);
        builder.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Interface Implementations
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View view) {
        // Routing compares ids, so no references to the cards need to be kept after onCreateView.
        if (view.getId() == R.id.calculator_cardview) {
            startActivity(new Intent(getActivity(), CalculatorMainActivity.class));
        } else if (view.getId() == R.id.builderbase_cardview) {
            startActivity(new Intent(getActivity(), ItemsActivity.class));
        } else {
            // Remaining cards carry their item type as the view tag
            Intent intent = new Intent(getActivity(), ItemListActivity.class);
            // The defense, resource, army, troops, spells, traps and hero cards reach this branch.
            // Their tag must be set and parse as an int: a tag of "3" puts 3 in the item_type
            // extra, a missing tag throws NullPointerException and a non-numeric one
            // NumberFormatException.
            intent.putExtra("item_type", Integer.parseInt(view.getTag().toString()));
            startActivity(intent);
        }
    }
}
