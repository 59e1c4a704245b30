/*
 * Shows one item passed as a Parcelable: its title, image and description, a grid of fixed
 * attributes, and a two-column level grid whose values move through the item's levels with
 * wrap-around prev and next buttons. onCreate reads the item from the arguments that newInstance
 * stored, and onCreateView builds every row from it, so the item must be present before the view
 * is made. The level rows come from the item's level-0 map, and their value cells are kept in
 * levelTextViews so that later level switches only rewrite those cells by position. A HeroInfo
 * item also gets a second grid of the same kind for ability levels, and items named townhall or
 * laboratory get a button that opens SpecialLevelActivity.
 */
package com.weltavan.weltavan.clashinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.activities.SpecialLevelActivity;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.clashinfo.details.HeroInfo;
import com.weltavan.weltavan.clashinfo.details.SpellGroup;
import com.weltavan.weltavan.clashinfo.details.UnitGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * Represents a fragment that contains all the details of an item
 */
public class ItemDetailsFragment extends Fragment implements View.OnClickListener {

    // Additional argument to be added to bundle
    private static final String ARG_INFO = "item";

    // The item whose details are shown
    private BaseInfo item;

    //  Contains all the views in this fragment
    View rootView;
    ImageView mainImage;
    Button prevButton;
    Button nextButton;
    Button abilityPrevButton;
    Button abilityNextButton;
    GridLayout attributeGrid;
    GridLayout levelGrid;

    TextView currentLevelText;
    TextView abilityLevelText;

    /**
     * Value cells of the level grid in row order. showPreviousLevel and showNextLevel write into
     * them by index, so the nth entry of every level map must belong to the nth row.
     */
    ArrayList<TextView> levelTextViews = new ArrayList<>();
    /**
     * Zero-based index of the level shown; the label displays it plus one.
     */
    int currentLevelIndex = 0;
    int abilityLevelIndex = 0;

    /**
     * Value cells of the ability grid, used the same way as levelTextViews.
     */
    ArrayList<TextView> abilityTextViews = new ArrayList<>();

    /**
     * True only when item is a HeroInfo. The ability views are looked up only in that case and
     * stay null otherwise.
     */
    Boolean hasAbilities = false;

    GridLayout abilityLevelGrid;
    RelativeLayout abilityLayout;

    /**
     * Instance of this fragment with given arguments
     * @param arguments The item passed to this fragment
     * @return Instance of this fragment with given arguments
     */
    public static ItemDetailsFragment newInstance(Parcelable arguments) {
        // The item travels in the bundle under ARG_INFO and is read back in onCreate(Bundle).
        ItemDetailsFragment fragment = new ItemDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_INFO, arguments);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment; the
     * item comes back from the arguments bundle in onCreate.
     */
    public ItemDetailsFragment() { }

    /**
     * Adds a stats row to the attribute grid
     *
     * @param position Position of row
     * @param title Title of the stat
     * @param value Value of the stat
     */
    private void addAttributeRow(int position, String title, String value) {
        // Puts the title in column 0 and the value in column 1 of the given row, both sized to
        // their text, with the value right-aligned in its cell.
        TextView statTitle = new TextView(getContext());
        GridLayout.LayoutParams statTitleParam = new GridLayout.LayoutParams();
        statTitleParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        statTitleParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        statTitleParam.columnSpec = GridLayout.spec(0);
        statTitleParam.rowSpec = GridLayout.spec(position);

        statTitle.setText(title);
        // The text size is an integer resource applied as sp.
        statTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getContext().getResources().getInteger(R.integer.building_standard_text));
        statTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBlue));
        statTitle.setLayoutParams(statTitleParam);

        attributeGrid.addView(statTitle);

        TextView statValue = new TextView(getContext());
        GridLayout.LayoutParams statValueParam = new GridLayout.LayoutParams();
        statValueParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        statValueParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        statValueParam.columnSpec = GridLayout.spec(1);
        statValueParam.rowSpec = GridLayout.spec(position);
        statValueParam.setGravity(Gravity.RIGHT);

        statValue.setText(value);
        statValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, getContext().getResources().getInteger(R.integer.building_standard_text));
        statValue.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorBlue));
        statValue.setLayoutParams(statValueParam);

        attributeGrid.addView(statValue);
    }

    /**
     * Adds a stats row for the fragment
     *
     * @param position Position of row
     * @param title Title of the stat
     * @param value Value of the stat
     * @param backgroundColor Background color of the row
     * @param type 1 for the ability grid, otherwise the level grid
     */
    private void addLevelRow(int position, String title, String value, int backgroundColor, int type) {
        // Both cells get width 0 and column weight 1, so the two columns split the grid width
        // equally and each text is centered in its half. Only the value cell is recorded, because
        // level switching changes values and leaves titles as they are.
        TextView statTitle = new TextView(getActivity());
        GridLayout.LayoutParams statTitleParam = new GridLayout.LayoutParams();
        statTitleParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 0 dp converts to 0 px; the actual width comes from the column weight.
        statTitleParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getContext().getResources().getDisplayMetrics());
        statTitleParam.columnSpec = GridLayout.spec(0, 1.0F);
        statTitleParam.rowSpec = GridLayout.spec(position, 1.0F);

        statTitle.setText(title);
        statTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getContext().getResources().getInteger(R.integer.attr_text_size));
        statTitle.setGravity(Gravity.CENTER);
        statTitle.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        statTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
        // setPadding takes pixels, so this is 16 px above and below at any screen density.
        statTitle.setPadding(0, 16, 0, 16);
        statTitle.setLayoutParams(statTitleParam);

        TextView statValue = new TextView(getActivity());
        GridLayout.LayoutParams statValueParam = new GridLayout.LayoutParams();
        statValueParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        statValueParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getContext().getResources().getDisplayMetrics());
        statValueParam.columnSpec = GridLayout.spec(1, 1.0F);
        statValueParam.rowSpec = GridLayout.spec(position, 1.0F);

        statValue.setText(value);
        statValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, getContext().getResources().getInteger(R.integer.attr_text_size));
        statValue.setGravity(Gravity.CENTER);
        statValue.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        statValue.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
        statValue.setPadding(0, 16, 0, 16);
        statValue.setLayoutParams(statValueParam);

        // type selects the target grid and list. Any value other than 1 goes to the level grid.
        if(type == 1) {
            abilityLevelGrid.addView(statTitle);
            abilityLevelGrid.addView(statValue);
            abilityTextViews.add(statValue);
        } else {
            levelGrid.addView(statTitle);
            levelGrid.addView(statValue);
            levelTextViews.add(statValue);
        }
    }

    /**
     * Switch the level of the fragment to the previous level
     */
    private void showPreviousLevel() {
        // Wraps from the first level to the last. With 5 entries in levelStats, index 0 becomes 4
        // and the label shows 5; any other index steps down by one.
        int level = currentLevelIndex == 0 ? item.levelStats.size() - 1 : currentLevelIndex - 1;

        int index = 0;
        // Writes the level's values into the value cells in map iteration order. The map must have
        // no more entries than levelTextViews, or get(index) throws IndexOutOfBoundsException.
        for(Map.Entry<String, String> entry : item.toLevelMap(level).entrySet()) {
            TextView levelText = levelTextViews.get(index);
            levelText.setText(entry.getValue());
            index++;
        }
        currentLevelIndex = level;
        // The label is one-based.
        currentLevelText.setText(String.valueOf(level + 1));
    }

    /**
     * Show previous ability of the fragment
     */
    private void showPreviousAbilityLevel() {
        // Runs only from the ability buttons, whose listeners are set only for a HeroInfo, so the
        // cast holds. The wrap works like showPreviousLevel but over abilityLevels.
        HeroInfo heroItem = (HeroInfo) item;
        int level = abilityLevelIndex == 0 ? heroItem.abilityLevels.size() - 1 : abilityLevelIndex - 1;

        int index = 0;
        for(Map.Entry<String, String> entry : heroItem.toAbilityLevelMap(level).entrySet()) {
            TextView levelText = abilityTextViews.get(index);
            levelText.setText(entry.getValue());
            index++;
        }

        abilityLevelIndex = level;
        abilityLevelText.setText(String.valueOf(level + 1));
    }

    /**
     * Populate the ability attribute table
     * and fill with initial values
     */
    private void populateAbilityLevels() {
        // Builds the ability grid from ability level 0. Rows at even positions, starting with the
        // first, are tinted and the rest are white.
        int position = 0;
        int backgroundColor;

        for(Map.Entry<String, String> entry : ((HeroInfo) item).toAbilityLevelMap(0).entrySet()) {

            if(position % 2 == 0) {
                backgroundColor = R.color.backgroundTintBlue;
            } else {
                backgroundColor = R.color.backgroundColorWhite;
            }

            // type 1 routes the row to abilityLevelGrid and abilityTextViews.
            addLevelRow(position, entry.getKey(), entry.getValue(), backgroundColor, 1);
            position++;
        }
    }

    /**
     * Show the next ability of the fragment
     */
    private void showNextAbilityLevel() {
        HeroInfo heroItem = (HeroInfo) item;
        // At the last ability level it wraps to 0. For example, with 3 levels index 2 becomes 0
        // and the label shows 1.
        int level = abilityLevelIndex == heroItem.abilityLevels.size() - 1 ? 0 : abilityLevelIndex + 1;

        int index = 0;
        for(Map.Entry<String, String> entry : heroItem.toAbilityLevelMap(level).entrySet()) {
            TextView levelText = abilityTextViews.get(index);
            levelText.setText(entry.getValue());
            index++;
        }
        abilityLevelIndex = level;
        abilityLevelText.setText(String.valueOf(level + 1));
    }

    /**
     * Populate the attribute table of the fragment
     * and fill with initial values
     */
    private void populateAttributes() {
        // Separate counters number each grid's rows from 0.
        int levelRow = 0;
        int attributeRow = 0;
        int backgroundColor;

        // Level rows are built from level 0, which matches the label's initial 1 set in
        // onCreateView.
        for(Map.Entry<String, String> entry : item.toLevelMap(0).entrySet()) {

            if(levelRow % 2 == 0) {
                backgroundColor = R.color.backgroundTintBlue;
            } else {
                backgroundColor = R.color.backgroundColorWhite;
            }

            // type 0 routes the row to levelGrid and levelTextViews.
            addLevelRow(levelRow, entry.getKey(), entry.getValue(), backgroundColor, 0);
            levelRow++;
        }

        // One plain row is added for each fixed attribute in toDisplayMap.
        for(Map.Entry<String, String> entry : item.toDisplayMap().entrySet()) {
            addAttributeRow(attributeRow, entry.getKey(), entry.getValue());
            attributeRow++;
        }
    }

    /**
     * Show the next level of the fragment
     */
    private void showNextLevel() {
        // At the last index of levelStats it wraps to 0. For example, with 5 levels index 4
        // becomes 0 and the label shows 1.
        int level = currentLevelIndex == item.levelStats.size() - 1 ? 0 : currentLevelIndex + 1;

        int index = 0;
        for(Map.Entry<String, String> entry : item.toLevelMap(level).entrySet()) {
            TextView levelText = levelTextViews.get(index);
            levelText.setText(entry.getValue());
            index++;
        }
        currentLevelIndex = level;
        currentLevelText.setText(String.valueOf(level + 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Inflated without attaching; the container only supplies layout params.
        rootView =  inflater.inflate(R.layout.fragment_clash_item_details, container, false);
        // A new view starts at level 1, without the cells of an earlier view of this fragment.
        levelTextViews.clear();
        abilityTextViews.clear();
        currentLevelIndex = 0;
        abilityLevelIndex = 0;

        // The title view is optional in the layout and is set only when it is present.
        if(rootView.findViewById(R.id.item_title) != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.item_title);
            textView.setText(item.getTitle());
        }

        mainImage = (ImageView) rootView.findViewById(R.id.main_image);
        mainImage.setImageResource(item.getImage());

        TextView descriptionTextView = (TextView) rootView.findViewById(R.id.description);
        descriptionTextView.setText(item.getDescription());

        currentLevelText = (TextView) rootView.findViewById(R.id.current_level);
        // Shows 1, since the index was just reset.
        currentLevelText.setText(String.valueOf(currentLevelIndex + 1));

        prevButton = (Button) rootView.findViewById(R.id.prev_button);
        prevButton.setOnClickListener(this);

        nextButton = (Button) rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        levelGrid = (GridLayout) rootView.findViewById(R.id.level_grid);
        attributeGrid = (GridLayout) rootView.findViewById(R.id.attribute_grid);

        hasAbilities = item instanceof HeroInfo;

        // Must run after levelGrid and attributeGrid are assigned, because addLevelRow and
        // addAttributeRow add views to them.
        populateAttributes();

        // Ability views, listeners and rows are set up only for a HeroInfo. For other items
        // abilityLevelGrid stays null and ability_layout keeps the visibility the layout gives it.
        if(hasAbilities) {
            abilityLevelGrid = (GridLayout) rootView.findViewById(R.id.ability_level_grid);
            abilityLayout = (RelativeLayout) rootView.findViewById(R.id.ability_layout);
            abilityLayout.setVisibility(View.VISIBLE);

            abilityPrevButton = (Button) rootView.findViewById(R.id.ability_prev_button);
            abilityPrevButton.setOnClickListener(this);

            abilityNextButton = (Button) rootView.findViewById(R.id.ability_next_button);
            abilityNextButton.setOnClickListener(this);

            abilityLevelText = (TextView) rootView.findViewById(R.id.ability_current_level);
            abilityLevelText.setText(String.valueOf(abilityLevelIndex + 1));

            // Needs abilityLevelGrid, which is looked up above.
            populateAbilityLevels();
        }

        // An item named townhall gets the shared th_level_activity button. The click casts the
        // item to SpellGroup and sends it under the townhall extra key, so such an item is
        // expected to be a SpellGroup.
        if(item.getName().equals("townhall")) {
            Button townHallLevelActivity = (Button) rootView.findViewById(R.id.th_level_activity);
            townHallLevelActivity.setVisibility(View.VISIBLE);
            townHallLevelActivity.setText(R.string.th_level_button_text);
            townHallLevelActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpellGroup townHall = (SpellGroup) item;
                    Intent intent = new Intent(getContext(), SpecialLevelActivity.class);
                    intent.putExtra("townhall", townHall);
                    startActivity(intent);
                }
            });
        }

        // laboratory reuses the same button id with lab text, casts to UnitGroup and sends the
        // item under the lab key. The names differ, so at most one of these two blocks applies.
        if(item.getName().equals("laboratory")) {
            Button labLevelActivity = (Button) rootView.findViewById(R.id.th_level_activity);
            labLevelActivity.setVisibility(View.VISIBLE);
            labLevelActivity.setText(R.string.lab_levels_button_text);
            labLevelActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnitGroup unitGroup = (UnitGroup) item;
                    Intent intent = new Intent(getContext(), SpecialLevelActivity.class);
                    intent.putExtra("lab", unitGroup);
                    startActivity(intent);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments item stays null, and onCreateView dereferences it, so the fragment
        // must be created through newInstance.
        if (getArguments() != null) {
            item =  getArguments().getParcelable(ARG_INFO);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four navigation buttons by view id; the special-level button has its own
        // listener, and other ids do nothing.
        switch (v.getId()) {
            case R.id.prev_button:
                showPreviousLevel();
                break;
            case R.id.next_button:
                showNextLevel();
                break;
            case R.id.ability_prev_button:
                showPreviousAbilityLevel();
                break;
            case R.id.ability_next_button:
                showNextAbilityLevel();
                break;
        }
    }
}
