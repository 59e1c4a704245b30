package com.weltavan.weltavan.clashinfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.ItemAdapter;
import com.weltavan.weltavan.utils.RecyclerItemClickListener;
import com.weltavan.weltavan.clashinfo.BuildingListContract;
import com.weltavan.weltavan.clashinfo.activities.ItemDetailsActivity;
import com.weltavan.weltavan.clashinfo.details.army.ArmyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing a grid of Clash items supplied by a
 * {@link BuildingListContract.Presenter}.
 */
public class ItemsFragment extends Fragment implements BuildingListContract.View {
    private static final String TAG = ItemsFragment.class.getSimpleName();
    private List<ArmyInfo> items;
    private BuildingListContract.Presenter presenter;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemsFragment() {
    }

    /**
     * Sets up list view click listeners to notify user of any touches registered
     * on list items and perform the appropriate action
     *
     * @param recyclerView The recycler view to setup listeners
     * @param list         The list of units a click is being made on
     */
    private void setupItemClickListener(RecyclerView recyclerView, final List<ArmyInfo> list) {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the clicked item's id is passed on to the details screen.
                ItemDetailsActivity.start(getContext(), list.get(position).getId());
            }
        }));
    }

    public static ItemsFragment newInstance() {
        return new ItemsFragment();
    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_items, container, false);
        // Starts empty. showBuildings appends to this same instance, which is the one passed to
        // the adapter, so it should be appended to rather than reassigned.
        items = new ArrayList<>(0);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.items_list);
        recyclerView.setHasFixedSize(true);
        adapter = new ItemAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        // The column count comes from an integer resource, so it can differ per device
        // configuration.
        int gridCount = getResources().getInteger(R.integer.list_item_grid_count);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridCount));
        recyclerView.setHasFixedSize(true);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(BuildingListContract.Presenter presenter) {
        // It must be set before the resume hook runs, which dereferences it.
        this.presenter = presenter;
    }

    @Override
    public void showBuildings(List<ArmyInfo> results) {
        // Results replace the shown items, so a reload on resume does not repeat them.
        items.clear();
        items.addAll(results);
        // The listener indexes into items, the same list that holds the results.
        setupItemClickListener(recyclerView, items);
        adapter.refresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showEmpty() {

    }

    // Asks the presenter to load the buildings
    @Override
    public void onResume() {
        super.onResume();
        // Loading is requested each time the fragment resumes, and each result replaces the list
        // in showBuildings.
        presenter.loadBuildings();
    }

}
