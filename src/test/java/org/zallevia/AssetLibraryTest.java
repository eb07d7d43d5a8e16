/*
 * Robolectric tests for the asset library as it is reached from the editor. A call on the editor's
 * JavaScript interface starts AssetLibraryActivity for a result. The test builds the library from
 * the captured intent, then reads, filters or searches its list and picks an item. The pick's
 * result intent is sent back to the editor, whose web view must then evaluate a script that adds
 * the chosen asset. The expected labels, filter counts and file names come from the library data
 * in the test build.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.zallevia.assetlib.AssetLibraryActivity;
import org.zallevia.assetlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AssetLibraryTest {
    private Application app;
    private Editor editor;
    private AssetLibraryActivity library;
    private Intent libraryIntent;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Opens the editor on project id "0", which EditorTest uses for a new project.
        editor = Robolectric.buildActivity(Editor.class,
                new Intent(app, Editor.class).putExtra(Editor.EXTRA_PROJECT_ID, "0")).setup().get();
    }

    /**
     * The interface is the object registered on the web view under the editor's interface name, so
     * calls made here take the same path as calls from the page's scripts.
     */
    private WebAppInterface page() {
        return (WebAppInterface) shadowOf((android.webkit.WebView) editor.findViewById(org.zallevia.R.id.activity_main_webview))
                .getJavascriptInterface(Editor.JS_INTERFACE_OBJECT_NAME);
    }

    /** Follows the editor's start of the library and waits for its items. */
    private void openLibrary(Runnable pageCall, String title) throws Exception {
        // The intent is kept so the result can later be delivered to the same request.
        pageCall.run();
        libraryIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AssetLibraryActivity.class.getName(), libraryIntent.getComponent().getClassName());
        library = Robolectric.buildActivity(AssetLibraryActivity.class, libraryIntent).setup().get();
        assertEquals(title, ((TextView) library.findViewById(R.id.library_title)).getText().toString());
        // Items are read only after the adapter has been set.
        AppHost.waitFor(() -> recycler().getAdapter() != null);
    }

    private RecyclerView recycler() {
        return library.findViewById(R.id.library_recycler_view);
    }

    private List<String> labels() throws Exception {
        // A condition that is always true still idles the main looper once, which runs any pending
        // list update after a filter or search.
        AppHost.waitFor(() -> true);
        RecyclerView list = recycler();
        // The list is measured and laid out by hand at 1024 by 2000 so that a view holder is bound
        // for each position. An item beyond that height would have no holder and the lookup would
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.library_item_label)).getText().toString());
        }
        return labels;
    }

    private List<View> filterButtons() {
        // The bar's first child holds one view per filter, each with its button under
        // material_button, and index 0 is the "all" filter.
        ViewGroup bar = (ViewGroup) ((HorizontalScrollView) library.findViewById(R.id.filter_button_bar)).getChildAt(0);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            buttons.add(bar.getChildAt(i).findViewById(R.id.material_button));
        }
        return buttons;
    }

    /**
     * Clicking an item must finish the library with RESULT_OK. That result is passed to the
     * editor, and the last evaluated script must contain the add call with the asset's file name.
     */
    private void pickAndReturn(int position, String expectedCall) throws Exception {
        recycler().findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(library.isFinishing());
        Intent result = shadowOf(library).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        shadowOf(editor).receiveResult(libraryIntent, Activity.RESULT_OK, result);
        ShadowWebView web = shadowOf((android.webkit.WebView) editor.findViewById(org.zallevia.R.id.activity_main_webview));
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains(expectedCall));
    }

    @Test
    public void spriteLibraryListsItsItemsAndAPickReachesTheEditor() throws Exception {
        openLibrary(() -> page().openSpriteLibrary(), app.getString(R.string.sprite_library_title));
        assertEquals(Arrays.asList("Cat", "Dancer", "Ball"), labels());
        pickAndReturn(2, "window.triggerAddSprite(\"68d4bab6b1aec4e896067a36522ca7ae.png\")");
    }

    @Test
    public void costumeLibraryHasCostumeFiltersAndAPickReachesTheEditor() throws Exception {
        openLibrary(() -> page().openCostumeLibrary(), app.getString(R.string.costume_library_title));
        assertEquals(Arrays.asList("Cat-a", "Apple", "Letter A"), labels());
        List<View> buttons = filterButtons();
        // The costume library has ten filter buttons, and "all" starts out selected.
        assertEquals(10, buttons.size());
        assertEquals(app.getString(R.string.filter_all), ((TextView) buttons.get(0)).getText().toString());
        assertTrue(buttons.get(0).isSelected());
        pickAndReturn(0, "window.triggerAddCostume(\"001a2186db228fdd9bfbf3f15800bb63.svg\")");
    }

    @Test
    public void backdropFiltersSelectByTagAndAllRestores() throws Exception {
        openLibrary(() -> page().openBackdropLibrary(), app.getString(R.string.backdrop_library_title));
        assertEquals(Arrays.asList("Stars", "Ocean", "Room"), labels());
        List<View> buttons = filterButtons();
        assertEquals(9, buttons.size());
        View outdoors = null;
        for (View b : buttons) {
            if (((TextView) b).getText().toString().equals(app.getString(R.string.filter_outdoors))) outdoors = b;
        }
        // A tag filter narrows the list to the items that carry the tag and moves the selection
        // off "all".
        outdoors.performClick();
        assertEquals(Arrays.asList("Ocean"), labels());
        assertTrue(outdoors.isSelected());
        assertTrue(!buttons.get(0).isSelected());

        // Choosing "all" again restores the full list in its original order.
        buttons.get(0).performClick();
        assertEquals(Arrays.asList("Stars", "Ocean", "Room"), labels());
        assertTrue(buttons.get(0).isSelected());
        pickAndReturn(2, "window.triggerAddBackdrop(\"52a60eccb624530fd3a24fc41fbad6e5.svg\")");
    }

    @Test
    public void searchFindsByNameAndByTagSortedByName() throws Exception {
        openLibrary(() -> page().openCostumeLibrary(), app.getString(R.string.costume_library_title));
        SearchView search = library.findViewById(R.id.search);
        // Matching ignores case, so "LETTER" finds "Letter A".
        search.setQuery("LETTER", false);
        assertEquals(Arrays.asList("Letter A"), labels());
        // No costume name contains "fru", so Apple can only be matched through a tag.
        search.setQuery("fru", false);
        assertEquals(Arrays.asList("Apple"), labels());
        // "a" is in several names and tags; the matches come sorted by name.
        search.setQuery("a", false);
        assertEquals(Arrays.asList("Apple", "Cat-a", "Letter A"), labels());
        // A search leaves the "all" filter selected.
        assertTrue(filterButtons().get(0).isSelected());
        // An empty query brings back the original order, which is not sorted, and a query that
        // matches nothing gives an empty list.
        search.setQuery("", false);
        assertEquals(Arrays.asList("Cat-a", "Apple", "Letter A"), labels());
        search.setQuery("zebra", false);
        assertEquals(new ArrayList<String>(), labels());
    }

    @Test
    public void upNavigationClosesWithoutAPick() throws Exception {
        openLibrary(() -> page().openSpriteLibrary(), app.getString(R.string.sprite_library_title));
        // Up navigation finishes with RESULT_CANCELED, so the editor gets no pick.
        library.findViewById(R.id.library_up_navigation).performClick();
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(library).getResultCode());
    }
}
