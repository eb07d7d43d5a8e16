package org.zallevia.assetlib.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.zallevia.assetlib.LibraryAdapter;

/**
 * LibraryFilter is created to hold a reference to the LibraryJsonReader and filter out LibraryItems
 * based on a query when that happens.
 */
class LibraryFilter {
    private final String TAG = "LibraryFilter";
    private final LibraryJsonReader jsonReader;
    private final LiveData<List<LibraryAdapter.LibraryItem>> unfilteredLibraryList;
    /**
     * Emits whenever either source changes: a new query or a newly loaded unfiltered list.
     */
    private final MediatorLiveData<List<LibraryAdapter.LibraryItem>> filteredLibraryList = new MediatorLiveData<>();
    /**
     * Null means no query is active and the full list is shown.
     */
    private final MutableLiveData<String> filter = new MutableLiveData<>();

    LibraryFilter(LibraryJsonReader jsonReader) {
        this.jsonReader = jsonReader;
        unfilteredLibraryList = jsonReader.getLibraryItems();

        // When the query is changed, filter
        filteredLibraryList.addSource(filter, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                filterItems();
            }
        });
        // When the items are loaded, filter
        filteredLibraryList.addSource(unfilteredLibraryList, new Observer<List<LibraryAdapter.LibraryItem>>() {
            @Override
            public void onChanged(List<LibraryAdapter.LibraryItem> unfilteredList) {
                filterItems();
            }
        });
    }

    /**
     * Filter LibraryItems using the given query. An empty query is interpreted as not filtering.
     * @param query The query to filter LibraryItems with
     */
    void search(String query) {
        // An empty query has the same effect as useDefaultItems.
        if (query.isEmpty()) {
            // Reset the list
            filter.setValue(null);
        } else {
            // Filter using the query
            filter.setValue(query.toLowerCase());
        }
    }

    /**
     * Removes query filter, returning the default.
     */
    void useDefaultItems() {
         filter.setValue(null);
    }

    LiveData<List<LibraryAdapter.LibraryItem>> getFilteredLibraryItems() {
        return filteredLibraryList;
    }

    /**
     * Called from the mediator's source observers, which run on the main thread, so setValue is
     * allowed here.
     */
    private void filterItems() {
        if (unfilteredLibraryList.getValue() == null) {
            // jsonReader.loadLibraryItems has not posted its items yet; filtering runs again once it does.
            Log.w(TAG, "Tried to filter before jsonReader.loadLibraryItems finished.");
            return;
        }
        if (filter.getValue() == null) {
            // By default, put the unfiltered library list in
            filteredLibraryList.setValue(unfilteredLibraryList.getValue());
            return;
        }
        else {
            Map<String, Set<LibraryAdapter.LibraryItem>> libraryLookup = jsonReader.getLibraryLookup();
            // Get all LibraryItems among keys containing the query, sorted and keyed by name
            SortedMap<String, LibraryAdapter.LibraryItem> filteredItems = new TreeMap<>();
            for (String key : libraryLookup.keySet()) {
                // Substring match on lookup keys, which are lowercased names and tags. For
                // example, query "cat" matches keys "cat" and "wildcat".
                if (key.contains(filter.getValue())) {
                    Set<LibraryAdapter.LibraryItem> libraryItemsWithKey = libraryLookup.get(key);
                    if (libraryItemsWithKey != null) {
                        // Add all of these to filteredItems
                        for (LibraryAdapter.LibraryItem libraryItem : libraryItemsWithKey) {
                            filteredItems.put(libraryItem.name, libraryItem);
                        }
                    }
                }
            }
            final List<LibraryAdapter.LibraryItem> returnList = new ArrayList<>(filteredItems.values());
            filteredLibraryList.setValue(returnList);
        }
    }
}
