/*
 * Robolectric tests that drive the Lobby activity through importing Scratch archives and exporting
 * or sharing stored projects. Import tests build zip files in the cache folder and serve them as
 * FileProvider content URIs, either as the chooser result fed back by pick or as the launch
 * intent. They then wait through AppHost until the project list, the progress bar or a toast shows
 * the outcome. Export tests seed a project with its costume and sound files, pick the first card's
 * menu item and act on the ExportShareFragment dialog found by tag. The last test calls
 * ProjectParser.getAssets directly.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.zallevia.fragments.ExportShareFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class ImportExportTest {
    /**
     * One target with costume c1 as svg and sound s1 as wav, so the asset file names it refers to
     * are c1.svg and s1.wav; the export test expects exactly these two plus project.json in the
     * archive.
     */
    static final String PROJECT_JSON = "{\"targets\":[{\"costumes\":[{\"assetId\":\"c1\",\"dataFormat\":\"svg\"}],"
            + "\"sounds\":[{\"assetId\":\"s1\",\"dataFormat\":\"wav\"}]}]}";

    private Application app;
    private AssetManager assets;
    private Lobby lobby;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Tests use this instance's projects, assets and thumbnails stores both to seed files and
        // to check the files the lobby writes.
        assets = new AssetManager(app);
    }

    /** A project file as another app hands it over: a content URI with a display name. */
    private Uri archive(String name, String... entries) throws Exception {
        // Entries alternate name and content, so ("project.json", "{}") gives one entry; an odd
        // count would index past the end at entries[i + 1]. The authority must match the app's
        // declared provider, or getUriForFile throws.
        File file = new File(app.getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes());
                zip.closeEntry();
            }
        }
        return FileProvider.getUriForFile(app, "org.zallevia.fileprovider", file);
    }

    private Lobby lobby() throws Exception {
        // setup() runs the activity through create, start and resume; the field keeps it for pick,
        // list and onlyProjectId.
        lobby = Robolectric.buildActivity(Lobby.class).setup().get();
        return lobby;
    }

    /**
     * Clicking import must start a chooser that wraps a GET_CONTENT intent for any type and must
     * show the progress bar before any result returns. A null uri comes back as RESULT_CANCELED
     * with no data, any other as RESULT_OK carrying the uri.
     */
    private void pick(Uri uri) throws Exception {
        lobby.findViewById(R.id.importButton).performClick();
        Intent chooser = shadowOf(lobby).getNextStartedActivityForResult().intent;
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("*/*", get.getType());
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.progressBar).getVisibility());
        shadowOf(lobby).receiveResult(chooser, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
    }

    private RecyclerView list() {
        return lobby.findViewById(R.id.recycler_view);
    }

    private String onlyProjectId() throws Exception {
        // The import finishes off the main thread, so this waits until exactly one item exists and
        // its view holder is laid out before reading projectId from it.
        AppHost.waitFor(() -> list().getAdapter().getItemCount() == 1
                && list().findViewHolderForAdapterPosition(0) != null);
        return ((ProjectListAdapter.ProjectViewHolder) list().findViewHolderForAdapterPosition(0)).projectId;
    }

    @Test
    public void importingAnSb3FromTheChooserAddsTheProject() throws Exception {
        lobby();
        // Besides a valid project and costume, the archive holds two entries whose names leave a
        // flat folder: a parent-relative path and a subfolder path, both with content "bad".
        pick(archive("Cats.sb3", "project.json", PROJECT_JSON, "c1.svg", "<svg/>",
                "../escape.svg", "bad", "dir/nested.svg", "bad"));
        String id = onlyProjectId();
        // The spinner is hidden only once the import is done, so the database and files are read
        // after this wait.
        AppHost.waitFor(() -> lobby.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        Project project = AppHost.background(() -> AppDatabase.getDatabase(app).projectDao().findById(id));
        // The title is the display name with the .sb3 extension dropped.
        assertEquals("Cats", project.title);
        assertEquals(PROJECT_JSON, new String(assets.projects.read(id)));
        assertEquals("<svg/>", new String(assets.assets.read("c1.svg")));
        // Entries that would land outside the assets folder are skipped.
        assertFalse(new File(app.getDir("assets", 0).getParentFile(), "escape.svg").exists());
        assertFalse(assets.assets.file("nested.svg").exists());
    }

    @Test
    public void sb2AssetsAreStoredUnderTheirMd5() throws Exception {
        lobby();
        // An sb2 names its assets by index, here 0.png, and may carry other files such as LICENSE.
        pick(archive("Old.sb2", "project.json", "{}", "0.png", "pixels", "LICENSE", "text"));
        onlyProjectId();
        // The expected name is the lowercase hex MD5 of the file's bytes, two digits per byte for
        // 32 characters, followed by the original extension.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("pixels".getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b));
        assertEquals("pixels", new String(assets.assets.read(hex + ".png")));
    }

    @Test
    public void viewIntentWithTypeImportsTheFile() throws Exception {
        Uri uri = archive("Shared.sb3", "project.json", "{}");
        // The archive arrives as an ACTION_VIEW launch intent with the sb3 MIME type, so the
        // import starts without the import button.
        ActivityController<Lobby> controller = Robolectric.buildActivity(Lobby.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/x.scratch.sb3")).setup();
        lobby = controller.get();
        onlyProjectId();
        // A rotated lobby does not import its launch file again.
        lobby = controller.recreate().get();
        AppHost.waitFor(() -> lobby.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // A raw count on the project table must stay at one, showing the recreated activity did
        // not import the launch file a second time.
        assertEquals(1, (int) AppHost.background(() -> {
            try (android.database.Cursor c = AppDatabase.getDatabase(app).query("SELECT COUNT(*) FROM project", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }));
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        lobby();
        // A .sb file must produce its own error message instead of the generic one.
        pick(archive("Ancient.sb", "project.json", "{}"));
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.import_project_error_sb), ShadowToast.getTextOfLatestToast());

        // Without the reset the next wait would pass at once on the previous toast.
        ShadowToast.reset();
        // An sb3 without project.json fails with the generic message, adds no card and leaves the
        // spinner hidden.
        pick(archive("NoProject.sb3", "c1.svg", "<svg/>"));
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.import_project_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.GONE, lobby.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void cancellingTheChooserClearsTheSpinner() throws Exception {
        lobby();
        // A cancelled chooser must hide the spinner right away; the check below does not wait.
        pick(null);
        assertEquals(View.GONE, lobby.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Seeds a project, replaces its minimal file with PROJECT_JSON, writes both assets it refers
     * to, then picks menu item 0 on the first card and returns the dialog once it is attached.
     */
    private ExportShareFragment exportFirstCard(String title) throws Exception {
        Project p = LobbyTest.storeProject(AppDatabase.getDatabase(app), assets, title, 1000, false);
        assets.projects.write(p.id, new java.io.ByteArrayInputStream(PROJECT_JSON.getBytes()));
        assets.assets.write("c1.svg", new java.io.ByteArrayInputStream("<svg/>".getBytes()));
        assets.assets.write("s1.wav", new java.io.ByteArrayInputStream("wave".getBytes()));
        lobby();
        AppHost.waitFor(() -> list().findViewHolderForAdapterPosition(0) != null);
        LobbyTest.chooseFromCardMenu(list().findViewHolderForAdapterPosition(0), 0);
        AppHost.waitFor(() -> lobby.getSupportFragmentManager()
                .findFragmentByTag(ExportShareFragment.TAG) != null);
        return (ExportShareFragment) lobby.getSupportFragmentManager()
                .findFragmentByTag(ExportShareFragment.TAG);
    }

    @Test
    public void shareWritesTheArchiveAndTheDialogSharesToAnApp() throws Exception {
        ExportShareFragment dialog = exportFirstCard("Dog");
        // The archive is written to the cache folder under the project title, so it must exist
        // once the dialog is shown.
        File sb3 = new File(app.getCacheDir(), "Dog.sb3");
        Set<String> names = new TreeSet<>();
        try (ZipFile zip = new ZipFile(sb3)) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        // TreeSet makes the comparison ignore entry order.
        assertEquals(new TreeSet<>(Arrays.asList("project.json", "c1.svg", "s1.wav")), names);

        dialog.getView().findViewById(R.id.genericShareButton).performClick();
        Intent chooser = shadowOf(lobby).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream goes through the app's file provider, and reading it yields as many
        // bytes as the cache file holds.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.zallevia.fileprovider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(sb3.length(), in.readAllBytes().length);
        }

        // Coming back from the share target closes the dialog.
        shadowOf(lobby).receiveResult(chooser, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void communityButtonStartsCommunityShareWithTheExport() throws Exception {
        ExportShareFragment dialog = exportFirstCard("Bird");
        // This button starts CommunityShare with the title as an extra and the provider URI of the
        // export as data.
        dialog.getView().findViewById(R.id.scratchShareButton).performClick();
        Intent started = shadowOf(lobby).getNextStartedActivityForResult().intent;
        assertEquals(CommunityShare.class.getName(), started.getComponent().getClassName());
        assertEquals("Bird", started.getStringExtra("PROJECT_TITLE"));
        assertEquals("org.zallevia.fileprovider", started.getData().getAuthority());
    }

    @Test
    public void dismissClosesTheDialog() throws Exception {
        ExportShareFragment dialog = exportFirstCard("Fish");
        dialog.getView().findViewById(R.id.exportDismiss).performClick();
        AppHost.waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void failedExportShowsItsMessage() throws Exception {
        Project p = LobbyTest.storeProject(AppDatabase.getDatabase(app), assets, "Broken", 1000, false);
        // With the project file gone the export fails, and only a toast is shown.
        assets.projects.file(p.id).delete();
        lobby();
        AppHost.waitFor(() -> list().findViewHolderForAdapterPosition(0) != null);
        LobbyTest.chooseFromCardMenu(list().findViewHolderForAdapterPosition(0), 0);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.export_failed_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserListsEveryCostumeAndSoundOnce() throws Exception {
        // Two targets both list a.png, so the result holds it once next to b.mp3.
        String json = "{\"targets\":[{\"costumes\":[{\"assetId\":\"a\",\"dataFormat\":\"png\"}],\"sounds\":[]},"
                + "{\"costumes\":[{\"assetId\":\"a\",\"dataFormat\":\"png\"}],"
                + "\"sounds\":[{\"assetId\":\"b\",\"dataFormat\":\"mp3\"}]}]}";
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.mp3")), ProjectParser.getAssets(json));
        try {
            // A target without a costumes array must throw JSONException; the AssertionError is
            // reached only if it returns.
            ProjectParser.getAssets("{\"targets\":[{\"sounds\":[]}]}");
            throw new AssertionError("a target without costumes must fail");
        } catch (JSONException expected) {
        }
    }
}
