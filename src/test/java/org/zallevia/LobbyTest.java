/*
 * Robolectric tests for the lobby's project list and card actions. storeProject seeds a database
 * row and its files the way the editor leaves them, and card waits until a position's view holder
 * exists, as the list fills asynchronously. chooseFromCardMenu and storeProject are static so
 * ImportExportTest can reuse them. Tests cover order, the empty prompt, new-project tutorial
 * choice, opening, duplicating and deleting.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LobbyTest {
    private Application app;
    private AppDatabase db;
    private AssetManager assets;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.getDatabase(app);
        assets = new AssetManager(app);
    }

    /** Stores a project as the editor leaves it: a row, its file and maybe a thumbnail. */
    static Project storeProject(AppDatabase db, AssetManager assets, String title, long modified,
                                boolean thumbnail) throws Exception {
        Project p = new Project();
        p.title = title;
        p.lastModified = modified;
        // The file is keyed by p.id as Project holds it on creation, before the row exists; the
        // content is a minimal project with no targets.
        assets.projects.write(p.id, new ByteArrayInputStream("{\"targets\":[]}".getBytes()));
        if (thumbnail) {
            // Three arbitrary bytes, since only the thumbnail file's existence is checked.
            assets.thumbnails.write(p.id, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        }
        // The insert runs through AppHost.background, with null as the callable's result.
        AppHost.background(() -> {
            db.projectDao().insert(p);
            return null;
        });
        return p;
    }

    private Lobby startLobby() throws Exception {
        Lobby lobby = Robolectric.buildActivity(Lobby.class).setup().get();
        AppHost.waitFor(() -> true);
        return lobby;
    }

    private RecyclerView.ViewHolder card(Lobby lobby, int position) throws Exception {
        RecyclerView list = lobby.findViewById(R.id.recycler_view);
        // Both the item count and a laid-out holder are needed, because the adapter can report
        // items before the view exists.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsStoredProjectsNewestFirstAndHidesThePrompt() throws Exception {
        storeProject(db, assets, "Older", 1000, false);
        storeProject(db, assets, "Newer", 2000, true);
        Lobby lobby = startLobby();

        RecyclerView.ViewHolder first = card(lobby, 0);
        assertEquals("Newer", ((TextView) first.itemView.findViewById(R.id.projectTitle)).getText());
        // The modified text is project_modified_at formatted with the stored lastModified millis
        // as a Date.
        assertEquals(MessageFormat.format(app.getString(R.string.project_modified_at), new Date(2000)),
                ((TextView) first.itemView.findViewById(R.id.modifiedText)).getText().toString());
        assertEquals("Older", title(card(lobby, 1)));
        // This project was stored without a thumbnail, so the card falls back to the default
        // drawable resource.
        ImageView noThumbnail = card(lobby, 1).itemView.findViewById(R.id.projectThumbnail);
        assertEquals(R.drawable.default_thumbnail,
                shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());
        assertEquals(android.view.View.GONE,
                lobby.findViewById(R.id.emptyLobbyPrompt).getVisibility());
    }

    @Test
    public void emptyLobbyShowsPromptAndNewStartsTheTutorial() throws Exception {
        Lobby lobby = startLobby();
        assertEquals(android.view.View.VISIBLE,
                lobby.findViewById(R.id.emptyLobbyPrompt).getVisibility());

        lobby.findViewById(R.id.newButton).performClick();
        // With no stored projects, new opens the Editor on project id "0" with the getStarted
        // tutorial.
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra(Editor.EXTRA_PROJECT_ID));
        assertEquals("getStarted", started.getStringExtra(Editor.EXTRA_TUTORIAL_ID));
    }

    @Test
    public void newProjectWithProjectsHasNoTutorial() throws Exception {
        storeProject(db, assets, "One", 1000, false);
        Lobby lobby = startLobby();
        // Waiting for the card ensures the list has loaded, since the tutorial is chosen by
        // whether projects exist.
        card(lobby, 0);

        lobby.findViewById(R.id.newButton).performClick();
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals("0", started.getStringExtra(Editor.EXTRA_PROJECT_ID));
        assertNull(started.getStringExtra(Editor.EXTRA_TUTORIAL_ID));
    }

    @Test
    public void tappingTitleOrThumbnailOpensThatProject() throws Exception {
        Project p = storeProject(db, assets, "Mine", 1000, false);
        Lobby lobby = startLobby();

        card(lobby, 0).itemView.findViewById(R.id.projectTitle).performClick();
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        assertEquals(p.id, started.getStringExtra(Editor.EXTRA_PROJECT_ID));

        lobby.onResume(); // back in front: a second tap is allowed again
        card(lobby, 0).itemView.findViewById(R.id.projectThumbnail).performClick();
        assertEquals(p.id, shadowOf(lobby).getNextStartedActivity()
                .getStringExtra(Editor.EXTRA_PROJECT_ID));
    }

    /** Opens a card's menu with its share button and picks an item, as a user does. */
    static void chooseFromCardMenu(RecyclerView.ViewHolder card, int position) throws Exception {
        // Callers use item 0 for export, 1 for duplicate and 2 for delete.
        card.itemView.findViewById(R.id.projectShareButton).performClick();
        AppHost.waitFor(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = findList(popup.getContentView());
        // The item is clicked with no view, passing the position as the id as well.
        items.performItemClick(null, position, position);
        AppHost.waitFor(() -> true);
    }

    /**
     * Depth-first search returning the first ListView under v, or null if there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private String title(RecyclerView.ViewHolder card) {
        return ((TextView) card.itemView.findViewById(R.id.projectTitle)).getText().toString();
    }

    @Test
    public void duplicateCopiesRowFileAndThumbnail() throws Exception {
        Project p = storeProject(db, assets, "Cat", 1000, true);
        Lobby lobby = startLobby();
        card(lobby, 0);

        // Item 1 duplicates the project.
        chooseFromCardMenu(card(lobby, 0), 1);

        // The copy is newer, so it comes first; the original stays.
        assertEquals("Cat", title(card(lobby, 1)));
        ProjectListAdapter.ProjectViewHolder copy = (ProjectListAdapter.ProjectViewHolder) card(lobby, 0);
        // The copy's title comes from the project_name_copy pattern applied to the original title.
        assertEquals(MessageFormat.format(app.getString(R.string.project_name_copy), "Cat"), title(copy));
        assertTrue(assets.projects.file(copy.projectId).exists());
        assertTrue(assets.thumbnails.file(copy.projectId).exists());
        assertTrue(assets.projects.file(p.id).exists());
    }

    @Test
    public void deleteAsksAndOnlyThePositiveButtonDeletes() throws Exception {
        Project p = storeProject(db, assets, "Gone", 1000, false);
        Lobby lobby = startLobby();
        card(lobby, 0);

        RecyclerView list = lobby.findViewById(R.id.recycler_view);

        // Item 2 asks for confirmation in an AlertDialog before deleting.
        chooseFromCardMenu(card(lobby, 0), 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_project_prompt),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The sleep and wait give any background deletion time to run, so the unchanged count
        // shows the negative button deleted nothing.
        Thread.sleep(200);
        AppHost.waitFor(() -> true);
        assertEquals(1, list.getAdapter().getItemCount());

        chooseFromCardMenu(card(lobby, 0), 2);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button removes the card, and the row lookup then returns null.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertNull(AppHost.background(() -> db.projectDao().findById(p.id)));
    }
}
