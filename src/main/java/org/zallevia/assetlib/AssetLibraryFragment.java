/*
 * Shows a grid of costume or backdrop assets supplied by AssetLibraryViewModel, with a search bar
 * and a row of category filter buttons, and returns the chosen asset's md5 to the calling
 * activity. onCreateView builds the grid. onActivityCreated then reads the library type from the
 * activity's intent, subscribes to the view model's items and builds the filter row; it runs at
 * that point because the search bar and the filter container belong to the activity layout. Typing
 * a query and clicking a category both go through viewModel.search, and the selected filter button
 * follows whichever was used last. Picking an item sets RESULT_OK and finishes the activity.
 */
package org.zallevia.assetlib;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.zallevia.assetlib.model.AssetLibraryViewModel;

public class AssetLibraryFragment extends Fragment implements SearchView.OnQueryTextListener,
        View.OnFocusChangeListener, View.OnClickListener {

    // Current list of costume categories
    private static int[] COSTUME_FILTER_IDS = new int[]{
            R.string.filter_animals,
            R.string.filter_people,
            R.string.filter_fantasy,
            R.string.filter_dance,
            R.string.filter_music,
            R.string.filter_sports,
            R.string.filter_food,
            R.string.filter_fashion,
            R.string.filter_letters
    };

    // Current list of backdrop categories
    private static int[] BACKDROP_FILTER_IDS = new int[]{
            R.string.filter_fantasy,
            R.string.filter_music,
            R.string.filter_sports,
            R.string.filter_outdoors,
            R.string.filter_indoors,
            R.string.filter_space,
            R.string.filter_underwater,
            R.string.filter_patterns
    };

    private RecyclerView recyclerView;
    private View spinner;
    // Callback for when an asset from the library is selected
    private final LibraryAdapter.LibraryItemClickCallback clickCallback = new LibraryAdapter.LibraryItemClickCallback() {
        // Runs when a grid card is tapped; the lifecycle check drops taps once the fragment is
        // destroyed. A null or empty md5 still finishes with RESULT_OK but with no extras, so the
        // caller gets a result without an asset. libraryType is read at tap time, after
        // onActivityCreated has set it.
        @Override
        public void onLibraryItemClick(String selectedMd5) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                Intent data = new Intent();
                if(selectedMd5 != null && selectedMd5.length() > 0) {
                    data.putExtra(AssetLibraryActivity.EXTRA_MD5, selectedMd5);
                    data.putExtra(AssetLibraryActivity.EXTRA_LIBRARY_TYPE, libraryType);
                }

                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        }
    };
    private String TAG = "AssetLibraryFragment";
    /**
     * Field initializers run in order, so clickCallback above is already assigned when the adapter
     * is built here; placing this line above it would pass null.
     */
    private LibraryAdapter adapter = new LibraryAdapter(clickCallback);
    // Whether to ignore search query changes caused by the filter buttons
    private boolean ignoreQueryChange = false;
    private AssetLibraryActivity.LibraryType libraryType;
    // The search bar at the top of the screen
    private SearchView searchView;
    // The buttons used to filter searches by category
    private ArrayList<FilterButton> filterButtons;
    // Provides the data
    private AssetLibraryViewModel viewModel;

    /**
     * The grid uses LibraryAdapter.SPAN columns; the adapter is attached later, once the first
     * non-null data arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The fragment manager attaches the returned view to the container itself, so the layout is
        // not attached here.
        View view = inflater.inflate(R.layout.fragment_asset_library, container, false);
        recyclerView = view.findViewById(R.id.library_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), LibraryAdapter.SPAN));
        spinner = view.findViewById(R.id.library_spinner);
        return view;
    }

    /**
     * Must run after the activity's views exist, since the search bar and filter container are
     * looked up in the activity, not in the fragment's view. Any library type other than BACKDROP,
     * including a missing extra, gets the costume filters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchView = getActivity().findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);

        libraryType = (AssetLibraryActivity.LibraryType) getActivity().getIntent().getSerializableExtra(
                AssetLibraryActivity.EXTRA_LIBRARY_TYPE);

        // Get the view model that will feed our library data to display in the recyclerview
        viewModel = ViewModelProviders.of(this).get(AssetLibraryViewModel.class);
        LiveData<List<LibraryAdapter.LibraryItem>> liveDataItems = viewModel.getLibraryItems(libraryType);
        subscribeUi(liveDataItems);

        if (libraryType == AssetLibraryActivity.LibraryType.BACKDROP) {
            setupFilterButtons(BACKDROP_FILTER_IDS);
        } else {
            setupFilterButtons(COSTUME_FILTER_IDS);
        }
    }

    /**
     * Observing with the view lifecycle owner stops updates once the fragment's view is destroyed.
     * A null list means data is still loading, so the spinner shows; the first non-null list hides
     * it and attaches the adapter, and later lists only replace the adapter's data.
     */
    private void subscribeUi(LiveData<List<LibraryAdapter.LibraryItem>> liveData) {
        // Update the list when the data changes
        liveData.observe(getViewLifecycleOwner(), new Observer<List<LibraryAdapter.LibraryItem>>() {
            @Override
            public void onChanged(@Nullable List<LibraryAdapter.LibraryItem> libraryItems) {
                if (libraryItems != null) {
                    spinner.setVisibility(View.GONE);
                    adapter.setData(libraryItems);
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    spinner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears the filter buttons' click listeners, which point back at this fragment.
     */
    @Override
    public void onDestroy() {
        for (FilterButton button : filterButtons) {
            button.setOnClickListener(null);
        }
        super.onDestroy();
    }

    /**
     * The loop adds the "all" button first, then one button per ID, stopping after the last ID's
     * button. With the 8 backdrop IDs, i=0 adds "all" and loads ID 0, i=1 through 8 add the eight
     * category labels, and at i=8 the loop breaks, giving 9 buttons. A null or empty array returns
     * before any row is built and leaves filterButtons empty.
     */
    private void setupFilterButtons(int[] filterIdArray) {
        filterButtons = new ArrayList<>();
        if (filterIdArray == null || filterIdArray.length == 0) {
            return;
        }
        LinearLayout bar = new LinearLayout(getContext());
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Add "all" button first
        String next = getResources().getString(R.string.filter_all);
        for (int i = 0; ; i++) {
            FilterButton button = new FilterButton(getContext());
            filterButtons.add(button);
            button.setText(next);
            button.setOnClickListener(this);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            bar.addView(button);
            if (i == filterIdArray.length) {
                break;
            }
            next = getResources().getString(filterIdArray[i]);
        }
        // The "all" button starts selected, matching the unfiltered list shown on entry.
        filterButtons.get(0).setSelected(true);

        HorizontalScrollView layout = getActivity().findViewById(R.id.filter_button_bar);
        layout.addView(bar);
    }

    /**
     * Any typed change that did not come from a filter click reselects "all", because free text
     * replaces the category filter. The query goes to the view model in either case.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (!ignoreQueryChange) {
            for (int i = 0; i < filterButtons.size(); i++) {
                FilterButton button = filterButtons.get(i);
                if (i == 0) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
        viewModel.search(newText);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so the SearchView does no default submit
        // action.
        viewModel.search(query);
        return true;
    }

    // Expand/collapse the search bar view on focus/unfocus
    @Override
    public void onFocusChange(final View view, boolean gainFocus) {
        // Animates from the view's current width, so a focus change during an earlier animation
        // starts from wherever the width is, toward the expanded or collapsed size, over 85 ms.
        int next = gainFocus ? getResources().getDimensionPixelSize(R.dimen.search_bar_expanded_width) :
                getResources().getDimensionPixelSize(R.dimen.search_bar_collapsed_width);
        ValueAnimator searchAnimation = ValueAnimator.ofInt(view.getWidth(), next)
                .setDuration(85);
        searchAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the layout width alone does not resize the view; requestLayout makes
                // each frame take effect.
                view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        AnimatorSet animatorSetSearch = new AnimatorSet();
        animatorSetSearch.play(searchAnimation);
        animatorSetSearch.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetSearch.start();
    }

    // Update search view when filter buttons are clicked
    @Override
    public void onClick(View view) {
        // One pass both finds the clicked button and deselects the others, so only the clicked
        // button stays selected.
        for (int i = 0; i < filterButtons.size(); i++) {
            FilterButton button = filterButtons.get(i);
            if (view == button.getView()) { // If this is the clicked button
                ignoreQueryChange = true;
                // Clear any text that exists in searchView
                searchView.setQuery("", false);

                // Index 0 is the "all" button, which restores the full list instead of searching;
                // every other button searches by its visible label.
                if (i > 0) {
                    viewModel.search(button.getText().toString());
                } else {
                    viewModel.resetLibraryItems();
                }
                ignoreQueryChange = false;

                button.setSelected(true);

            } else {
                button.setSelected(false);
            }
        }
    }
}
