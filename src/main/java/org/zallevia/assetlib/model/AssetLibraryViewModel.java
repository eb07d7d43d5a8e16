package org.zallevia.assetlib.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.zallevia.assetlib.AssetLibraryActivity;
import org.zallevia.assetlib.LibraryAdapter;

/**
 * View model for the asset library
 */
public class AssetLibraryViewModel extends AndroidViewModel {

    private final LibraryJsonReader jsonReader;
    private final LibraryFilter libraryFilter;
    private final LiveData<List<LibraryAdapter.LibraryItem>> observableLibraryItems;
    private AssetLibraryActivity.LibraryType type;

    /**
     * Constructor that also initialises the filter and json reader
     *
     * @param application application reference
     */
    public AssetLibraryViewModel(Application application) {
        super(application);
        jsonReader = new LibraryJsonReader(application);
        libraryFilter = new LibraryFilter(jsonReader);
        observableLibraryItems = libraryFilter.getFilteredLibraryItems();
    }

    /**
     * Requests list items for the specified type. Returns immediately the current items.
     *
     * @param type The type of asset library
     * @return The live list of {@link LibraryAdapter.LibraryItem}
     */
    public LiveData<List<LibraryAdapter.LibraryItem>> getLibraryItems(AssetLibraryActivity.LibraryType type) {
        // Loads only when the type changes, so repeated calls with the same type reuse what is
        // loaded. The same LiveData is returned either way, and new items arrive through it later.
        if (this.type != type) {
            this.type = type;
            jsonReader.loadLibraryItems(this.type);
        }
        return observableLibraryItems;
    }

    public void resetLibraryItems() {
        libraryFilter.useDefaultItems();
    }

    public void search(String query) {
        // An empty query restores the default items instead of searching. A null query throws
        // here.
        if (query.isEmpty()) {
            libraryFilter.useDefaultItems();
        } else {
            // The filter always receives lower-cased text.
            libraryFilter.search(query.toLowerCase());
        }
    }

}
