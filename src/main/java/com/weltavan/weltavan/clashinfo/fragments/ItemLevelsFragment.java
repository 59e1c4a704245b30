/*
 * Displays one army item as the view side of ItemDetailsContract: it inflates its panels and
 * reacts to show and hide calls, and the content comes through those calls. onCreateView binds the
 * level and attribute panels to their layouts and routes the buttons to onClick, and onResume
 * starts the presenter. Prev and next ask the level panel for a new level and display the number
 * it returns. The special-level-items button opens SpecialLevelItemsActivity with the category and
 * id recorded by the show calls.
 */
package com.weltavan.weltavan.clashinfo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.clashinfo.ItemDetailsContract;
import com.weltavan.weltavan.clashinfo.details.ItemInfo;
import com.weltavan.weltavan.clashinfo.details.LevelMap;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;
import com.weltavan.weltavan.clashinfo.views.AttributeListPanel;
import com.weltavan.weltavan.clashinfo.views.LevelPanel;
import com.weltavan.weltavan.speciallevelitems.SpecialLevelItemsActivity;
import com.weltavan.weltavan.utils.ClashEnums;
import com.weltavan.weltavan.utils.DrawableResolver;

import java.util.List;

/**
 * Fragment that displays an item's attributes and levels
 */
public class ItemLevelsFragment extends Fragment implements View.OnClickListener, ItemDetailsContract.View {

    /**
     * Key under which newInstance stores the item id.
     */
    private static final String ARG_ITEM_ID = "ID_ARG";

    /**
     * Panels that a presenter fills through the View calls below. It is set with setPresenter and
     * started in onResume().
     */
    private Button specialLevelItemsButton;
    private LinearLayout attributesLayout;
    private LinearLayout levelsLayout;
    private AttributeListPanel attributeTable;
    private LevelPanel levelTable;
    private TextView currentLevelText;
    private TextView descriptionText;
    private ImageView mainImage;

    private ItemDetailsContract.Presenter presenter;
    /**
     * Set by showCategory and passed as text when SpecialLevelItemsActivity is started.
     */
    private ClashEnums.SlotType specialLevelItemType;
    /**
     * One-based level shown, replaced each time by the value levelTable.setLevel returns.
     */
    private int currentLevel = 1;
    /**
     * Set by showItem from the item's id and sent with the special-level-items launch.
     */
    private int itemId;

    /**
     * Puts itemId in the arguments under ARG_ITEM_ID.
     */
    public static ItemLevelsFragment newInstance(int itemId) {
        ItemLevelsFragment fragment = new ItemLevelsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ITEM_ID, itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ItemLevelsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_item_details, container, false);

        attributesLayout = (LinearLayout) rootView.findViewById(R.id.attributes);
        levelsLayout = (LinearLayout) rootView.findViewById(R.id.levels);
        descriptionText = (TextView) rootView.findViewById(R.id.description);
        mainImage = (ImageView) rootView.findViewById(R.id.main_image);
        currentLevelText = (TextView) rootView.findViewById(R.id.current_level);
        specialLevelItemsButton = (Button) rootView.findViewById(R.id.special_level_items);

        Button nextButton = (Button) rootView.findViewById(R.id.next_button);
        Button prevButton = (Button) rootView.findViewById(R.id.prev_button);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        specialLevelItemsButton.setOnClickListener(this);

        // Shows 1 before any level data arrives.
        currentLevelText.setText(String.valueOf(currentLevel));

        // The panels are created here, so the show methods must not run before onCreateView.
        levelTable = new LevelPanel(levelsLayout, inflater);
        attributeTable = new AttributeListPanel(attributesLayout, inflater);

        return rootView;
    }

    @Override
    public void showCategory(ClashEnums.SlotType category) {
        specialLevelItemType = category;
        // The button is shown for every slot type except LAB. For LAB this call leaves its
        // visibility unchanged.
        if(!specialLevelItemType.equals(ClashEnums.SlotType.LAB))
            specialLevelItemsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ItemDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItem(ArmyInfo item) {
        // The image is looked up from the item's nameId string.
        mainImage.setImageResource(DrawableResolver.getDrawableId(item.getNameId(), getContext()));
        itemId = item.getId();
        descriptionText.setText(item.getDescription());
        // The title is set only when the host, which must be an AppCompatActivity for the cast to
        // work, has a support action bar.
        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity())
                    .getSupportActionBar()
                    .setTitle(item.getName());
        }
    }

    @Override
    public void showLevels(LevelMap levels) {
        levelsLayout.setVisibility(View.VISIBLE);
        // The panel is filled only while isLoaded() is false. Otherwise the existing rows stay and
        // only the layout is made visible.
        if(!levelTable.isLoaded())
            levelTable.setLevels(levels);
    }

    @Override
    public void showAttributes(List<ItemInfo> attributes) {
        attributesLayout.setVisibility(View.VISIBLE);
        // Same guard as showLevels, applied to the attribute panel.
        if(!attributeTable.isLoaded())
            attributeTable.addAttributes(attributes);
    }

    @Override
    public void hideAttributes() {
        attributesLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideCategory() {
        specialLevelItemsButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLevels() {
        levelsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_button:
                // The number shown is whatever setLevel returns, so the panel decides where an
                // out-of-range request lands.
                currentLevel = levelTable.setLevel(currentLevel - 1);
                currentLevelText.setText(String.valueOf(currentLevel));
                break;
            case R.id.next_button:
                currentLevel = levelTable.setLevel(currentLevel + 1);
                currentLevelText.setText(String.valueOf(currentLevel));
                break;
            case R.id.special_level_items:
                // Uses the category and id recorded earlier by showCategory and showItem.
                SpecialLevelItemsActivity.start(getContext(), specialLevelItemType.toString(), itemId);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter must have been set through setPresenter, or this throws
        // NullPointerException.
        presenter.start();
    }



}
