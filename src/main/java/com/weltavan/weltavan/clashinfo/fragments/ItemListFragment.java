package com.weltavan.weltavan.clashinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.weltavan.R;
import com.weltavan.weltavan.adapter.ClashAdapter;
import com.weltavan.weltavan.utils.DividerItemDecoration;
import com.weltavan.weltavan.utils.RecyclerItemClickListener;
import com.weltavan.weltavan.clashinfo.details.BaseInfo;
import com.weltavan.weltavan.parsers.ParserFactory;

import java.util.ArrayList;

/**
 * A list fragment representing a list of Clash items of one type.
 * Activities containing this fragment must implement the {@link Callbacks}
 * interface.
 */
public class ItemListFragment extends Fragment {
    /**
     * The type key read in the create hook must match the one written by newInstance; without
     * arguments itemType keeps its default of 0.
     */
    private static final String TAG = ItemListFragment.class.getSimpleName();
    View rootView;
    private Callbacks callbacks;
    private int itemType;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemListFragment() {
    }

    /**
     * Sets up list view click listeners to notify user of any touches registered
     * on list items and perform the appropriate action
     *
     * @param recyclerView The recycler view to setup listeners
     * @param list          The list of units a click is being made on
     */
    private void setupItemClickListener(RecyclerView recyclerView, final ArrayList<BaseInfo> list) {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A regular list item was clicked, display basic information about the selected army
                callbacks.onItemClicked(list.get(position));
            }
        }));
    }

    private void notifyItemSelected(BaseInfo value) {
        callbacks.onItemSelected(value);
    }

    public static ItemListFragment newInstance(int type) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in the create hook below.
        args.putInt("item_type", type);

        fragment.setArguments(args);
        return fragment;
    }

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clash_item_list, container, false);
        // The list is parsed again every time the view is created, using the type read from the
        // arguments.
        ArrayList<BaseInfo> values = ParserFactory.createParser(itemType).loadAll(getContext());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.item_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ClashAdapter(values));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        setupItemClickListener(recyclerView, values);
        // The parser must return at least one item: the first one is reported to the activity as
        // soon as the view is built, before any click.
        notifyItemSelected(values.get(0));
        return rootView;
    }

    // Attaches the fragment to its activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that is not an Activity fails at this cast, before the callbacks check below
        // is reached.
        Activity activity = (Activity)context;
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        // The click listener and notifyItemSelected dereference callbacks, so they rely on this
        // attach step having run first.
        callbacks = (Callbacks) activity;
    }

    // Reads the item type from the fragment arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemType = getArguments().getInt("item_type");
        }
    }

    // Saves the item type into the state bundle
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("savedItem", itemType);
    }


    /**
     * A callbacks interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callbacks for when an item has been selected.
         */
        void onItemSelected(BaseInfo item);

        /**
         * Receives user clicks, while onItemSelected receives the automatic first-item
         * notification from view creation.
         */
        void onItemClicked(BaseInfo item);
    }
}
