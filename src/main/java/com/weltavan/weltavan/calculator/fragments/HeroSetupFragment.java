/*
 * Loads the stored heroes, with their level and boost flag, through the content resolver. It
 * attaches each hero's HeroInfo from HeroParser and shows them through HeroAdapter. The adapter
 * shares the fragment's list, so whatever level and boost each Hero holds when the fragment pauses
 * is written back to its row by id.
 */
package com.weltavan.weltavan.calculator.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.HeroAdapter;
import com.weltavan.weltavan.calculator.model.Hero;
import com.weltavan.weltavan.clashinfo.details.HeroInfo;
import com.weltavan.weltavan.database.ArmyContract.HeroSetupItem;
import com.weltavan.weltavan.parsers.HeroParser;
import com.weltavan.weltavan.utils.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Lists the heroes stored under HeroSetupItem with their level and boost state, and writes both
 * back in onPause().
 */
public class HeroSetupFragment extends Fragment {

    View rootView;

    ArrayList<Hero> heroes;
    HeroAdapter adapter;

    private ArrayList<Hero> loadHeroes(){
        ArrayList<Hero> heroesList = new ArrayList<>();

        // A null projection returns every column in table order. Index 0 is the row id, 1 the hero
        // name, 2 the current level and 3 the boost flag, where only 1 counts as boosted.
        Cursor cursor = getContext().getContentResolver().query(HeroSetupItem.CONTENT_URI, null, null, null, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                // Heroes are resolved with HeroParser, not ArmyJsonParser, and the result is cast
                // to HeroInfo.
                HeroParser heroParser = new HeroParser();
                HeroInfo info = (HeroInfo) heroParser.findByName(getContext(), cursor.getString(1));
                Hero hero = new Hero(cursor.getString(1), cursor.getInt(0));
                // A stored 1 gives true; 0 or any other value gives false.
                hero.setBoosted(cursor.getInt(3) == 1);
                hero.setLevel(cursor.getInt(2));
                hero.setInfo(info);
                heroesList.add(hero);
            }
            cursor.close();
        }

        return heroesList;
    }

    /**
     * One update per hero, matched on _id, writing both current_level and boost. Nothing is
     * inserted or deleted.
     */
    private void saveHeroes(){
        for(Hero hero : heroes){
            // Written as 1 or 0, so boost must be the column read back at index 3.
            int boostValue = hero.isBoosted() ? 1 : 0;

            ContentValues values = new ContentValues();
            values.put("current_level", hero.getLevel());
            values.put("boost", boostValue);

            String selection = "_id=?";
            String [] selectionArgs = new String[]{String.valueOf(hero.getId())};

            getContext().getContentResolver().update(HeroSetupItem.CONTENT_URI, values, selection, selectionArgs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hero_setup, container, false);

        // Reloaded from the provider on each view creation, so it reflects the last saved state.
        heroes = loadHeroes();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        recyclerView.setHasFixedSize(true);
        adapter = new HeroAdapter(getContext(), heroes);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving in onPause means level and boost changes are kept whenever the user leaves the
        // screen.
        saveHeroes();
    }
}
