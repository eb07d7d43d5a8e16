/*
 * Robolectric tests for the Editor activity and the WebAppInterface it registers on its web view.
 * Each test opens the editor with an intent built the way the lobby builds it. It then calls the
 * interface methods the page would call, often on a background thread, and checks the resulting
 * database rows, stored files, started intents, toasts and evaluated scripts. File choosing and
 * camera or microphone permissions are tested by calling the web chrome client directly.
 * PageShadow records the initial scale set on the web view, which lets the density test read it.
 */
package org.zallevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.zallevia.telemetry.Packet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Both shadows apply to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi",
        shadows = {PageShadow.class, EditorTest.ShadowFileChooserParams.class})
public class EditorTest {
    /** The device's WebView provider answers parseResult; Robolectric has none. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Returns a single picked Uri for RESULT_OK with data, and null for a cancel or a missing
         * Uri.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return null;
            return new Uri[]{data.getData()};
        }
    }

    private Application app;
    private AssetManager assets;
    private ActivityController<Editor> controller;
    private Editor editor;
    private WebAppInterface page;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        assets = new AssetManager(app);
    }

    /** Starts the editor as the lobby does. */
    private void open(String projectId, String tutorial) {
        // Project id "0" opens a new project, and a tutorial id, when given, is passed as an
        // extra.
        Intent intent = new Intent(app, Editor.class).putExtra(Editor.EXTRA_PROJECT_ID, projectId);
        if (tutorial != null) intent.putExtra(Editor.EXTRA_TUTORIAL_ID, tutorial);
        controller = Robolectric.buildActivity(Editor.class, intent).setup();
        editor = controller.get();
        // The interface is taken from the shadow, so the test calls the same instance the page
        // would call.
        page = (WebAppInterface) webView().getJavascriptInterface(Editor.JS_INTERFACE_OBJECT_NAME);
    }

    private ShadowWebView webView() {
        return shadowOf((WebView) editor.findViewById(R.id.activity_main_webview));
    }

    // Database reads run on a background thread, as the app's own database calls do.
    private Project stored(String id) throws Exception {
        return AppHost.background(() -> AppDatabase.getDatabase(app).projectDao().findById(id));
    }

    @Test
    public void newProjectLoadsThePageAndCreateProjectAddsALobbyRow() throws Exception {
        open("0", "getStarted");
        // The tutorial id shows up as a query parameter on the page URL, and a new project has the
        // default title.
        assertEquals("file:///android_asset/www/index.html?tutorial=getStarted", webView().getLastLoadedUrl());
        assertEquals("0", page.getProjectId());
        assertEquals(app.getString(R.string.default_project_title), page.getProjectTitle());

        // createProject returns the new row's id, and that id replaces "0" as the current project
        // id.
        String id = AppHost.background(() -> page.createProject("{\"targets\":[]}"));
        assertEquals(id, page.getProjectId());
        // The database row appears asynchronously, so the test polls the database while the looper
        // runs.
        AppHost.waitFor(() -> {
            try {
                return stored(id) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // A lobby built afterwards must show the new project, with the default title, in its first
        // row.
        Lobby lobby = Robolectric.buildActivity(Lobby.class).setup().get();
        RecyclerView list = lobby.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(app.getString(R.string.default_project_title), ((android.widget.TextView)
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.projectTitle)).getText());
    }

    private Project existing(String title) throws Exception {
        Project p = LobbyTest.storeProject(AppDatabase.getDatabase(app), assets, title, 1000, false);
        open(p.id, null);
        // Without a tutorial the page loads with no query string.
        assertEquals("file:///android_asset/www/index.html", webView().getLastLoadedUrl());
        return p;
    }

    @Test
    public void projectDataAndTitleRoundTrip() throws Exception {
        Project p = existing("Old title");
        assertEquals("Old title", AppHost.background(page::getProjectTitle));
        // updateProject and getProjectData are keyed by the id passed in, so the data round-trips
        // for that project.
        AppHost.background(() -> page.updateProject(p.id, "{\"v\":2}"));
        assertEquals("{\"v\":2}", AppHost.background(() -> page.getProjectData(p.id)));
        // The page saves the project it names, which need not be the open one.
        Project other = LobbyTest.storeProject(AppDatabase.getDatabase(app), assets, "Other", 1000, false);
        AppHost.background(() -> page.updateProject(other.id, "{\"v\":3}"));
        assertEquals("{\"v\":3}", AppHost.background(() -> page.getProjectData(other.id)));
        assertEquals("{\"v\":2}", AppHost.background(() -> page.getProjectData(p.id)));
        AppHost.background(() -> {
            page.updateProjectTitle("New title");
            return null;
        });
        // The title update lands asynchronously, so the getter is polled.
        AppHost.waitFor(() -> "New title".equals(page.getProjectTitle()));
    }

    @Test
    public void thumbnailIsStoredWithoutTheDataUrlPrefix() throws Exception {
        Project p = existing("Pic");
        // saveThumbnailOnLoad is true while the project has no stored thumbnail and false once one
        // has been stored.
        assertTrue(page.saveThumbnailOnLoad());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        AppHost.background(() -> {
            // The data URL prefix is stripped before Base64 decoding, so the stored file holds
            // only the four PNG bytes.
            page.updateProjectThumbnail(p.id, "data:image/png;base64," + Base64.encodeToString(png, 0));
            return null;
        });
        assertArrayEquals(png, assets.thumbnails.read(p.id));
        assertFalse(page.saveThumbnailOnLoad());
    }

    @Test
    public void copyProjectMakesANewRowWithTheFilesAndSwitchesToIt() throws Exception {
        Project p = existing("Original");
        assets.thumbnails.write(p.id, new ByteArrayInputStream(new byte[]{7}));
        // The copy gets a new id and the editor switches to it. The project file and the thumbnail
        // are copied, and the original row keeps its title.
        String copyId = AppHost.background(() -> page.copyProject(p.id, "Copy"));
        assertFalse(copyId.equals(p.id));
        assertEquals(copyId, page.getProjectId());
        AppHost.waitFor(() -> "Copy".equals(page.getProjectTitle()));
        assertArrayEquals(assets.projects.read(p.id), assets.projects.read(copyId));
        assertArrayEquals(new byte[]{7}, assets.thumbnails.read(copyId));
        assertEquals("Original", stored(p.id).title);
    }

    @Test
    public void assetsAreStoredAndReadByPlainFileNamesOnly() throws Exception {
        open("0", null);
        String data = Base64.encodeToString("<svg/>".getBytes(), 0);
        assertFalse(page.assetExistsInUserStorage("abc.svg"));
        page.storeAsset("abc.svg", data);
        assertTrue(page.assetExistsInUserStorage("abc.svg"));
        assertEquals("<svg/>", new String(Base64.decode(page.getLibraryAsset("abc.svg"), 0)));
        // A name that is not in user storage is read from the app's bundled assets.
        assertTrue(new String(Base64.decode(page.getLibraryAsset("www/index.html"), 0)).contains("Android"));
        // Every name with a path separator or a dot segment, and the empty name, makes both
        // storing and lookup throw IOException.
        for (String bad : new String[]{"../x.svg", "a/b.svg", "..", ".", ""}) {
            try {
                page.storeAsset(bad, data);
                fail("stored " + bad);
            } catch (IOException expected) {
            }
            try {
                page.assetExistsInUserStorage(bad);
                fail("looked up " + bad);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void exportFileOffersTheFileToOtherApps() throws Exception {
        open("0", null);
        // The decoded bytes are offered through a chooser wrapping a send intent with the given
        // MIME type and a content Uri under the app's FileProvider authority.
        page.exportFile("song.wav", "audio/wav", Base64.encodeToString(new byte[]{1, 2}, 0));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/wav", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.zallevia.fileprovider", uri.getAuthority());
        // The Uri resolves only because AppHost created the manifest's FileProvider.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[]{1, 2}, in.readAllBytes());
        }

        // A name with a path segment fails with a toast and starts no activity.
        page.exportFile("../evil", "audio/wav", "");
        assertEquals("Could not export file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void showToastAndTelemetryCalls() throws Exception {
        open("0", null);
        page.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // The modal starts unshown. Opting in marks it shown and sets opt-in, and opting out
        // clears only the opt-in.
        assertFalse(page.modalShown());
        page.onTelemetryModalOptIn();
        assertTrue(page.modalShown());
        assertTrue(page.getIsOptedIn());
        page.onTelemetryModalOptOut();
        assertFalse(page.getIsOptedIn());

        // The event's JSON fields are copied into a queued packet, and variablesCount 7 checks
        // that the last field was mapped.
        page.onProjectTelemetryEvent("project::save", "{\"projectName\":\"P\",\"language\":\"en\","
                + "\"spriteCount\":1,\"blocksCount\":2,\"costumesCount\":3,\"listsCount\":4,"
                + "\"scriptCount\":5,\"soundsCount\":6,\"variablesCount\":7}");
        AppHost.waitFor(() -> {
            try {
                List<Packet> queued = AppHost.background(() -> AppDatabase.getDatabase(app).packetDao().getAll());
                return queued.stream().anyMatch(p -> "project::save".equals(p.name)
                        && "P".equals(p.projectName) && p.variablesCount == 7);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void logoReturnsToTheLobbyAndPausingSaves() throws Exception {
        open("0", null);
        page.onClickLogo();
        assertEquals(Lobby.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Pausing makes the editor ask the page to save by evaluating its save trigger.
        controller.pause();
        assertTrue(webView().getLastEvaluatedJavascript().contains("window.triggerSave()"));
    }

    @Test
    public void newIntentLoadsAnotherProject() throws Exception {
        open("0", null);
        // A new intent switches the same activity to the other project, reloads the page and shows
        // the progress bar again.
        controller.newIntent(new Intent(app, Editor.class).putExtra(Editor.EXTRA_PROJECT_ID, "other"));
        assertEquals("other", page.getProjectId());
        assertEquals("file:///android_asset/www/index.html", webView().getLastLoadedUrl());
        assertEquals(android.view.View.VISIBLE, editor.findViewById(R.id.progressBar).getVisibility());
    }

    // Opens a chooser through the web chrome client with the given accept types. The callback
    // appends every answer, null included, to answers.
    private ValueCallback<Uri[]> chooser(List<Uri[]> answers, String... accept) {
        ValueCallback<Uri[]> callback = answers::add;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return accept; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        assertTrue(webView().getWebChromeClient().onShowFileChooser(null, callback, params));
        return callback;
    }

    @Test
    public void fileChooserMapsAcceptTypesAndHandsThePickBack() throws Exception {
        open("0", null);
        List<Uri[]> answers = new java.util.ArrayList<>();
        String[][] accepts = {{".png,.jpg"}, {".wav", ".mp3"}, {".sprite3"}, {"image/png"}};
        String[] types = {"image/*", "audio/*", "*/*", "*/*"};
        Intent get = null;
        for (int i = 0; i < accepts.length; i++) {
            chooser(answers, accepts[i]);
            get = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
            assertEquals(types[i], get.getType());
        }
        // Each new chooser answered the one before as cancelled.
        assertEquals(3, answers.size());
        // The first chooser was cancelled by the second, so its answer is null.
        assertNull(answers.get(0));

        // The fourth chooser's pick comes back as an activity result and must reach its callback
        // as a one-element array.
        Uri picked = Uri.parse("content://files/cat.png");
        shadowOf(editor).receiveResult(get, Activity.RESULT_OK,
                new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(3));
    }

    // A minimal PermissionRequest that records what the editor grants or denies.
    private static class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) { this.resources = resources; }
        public Uri getOrigin() { return Uri.parse("file:///android_asset/"); }
        public String[] getResources() { return resources; }
        public void grant(String[] r) { granted = r; }
        public void deny() { denied = true; }
    }

    @Test
    public void cameraAndMicrophoneRequestsFollowThePermissionAnswer() throws Exception {
        open("0", null);
        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        webView().getWebChromeClient().onPermissionRequest(camera);
        // A video capture request makes the editor ask for the CAMERA runtime permission. The
        // answer comes back with request code 2 and is applied to the pending web request.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        editor.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, camera.granted);

        Request microphone = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        webView().getWebChromeClient().onPermissionRequest(microphone);
        // Denying audio denies the web request and shows the audio denied message.
        editor.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(microphone.denied);
        assertEquals(app.getString(R.string.audio_denied_message), ShadowToast.getTextOfLatestToast());

        // Once granted, a new request is answered at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Request again = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        webView().getWebChromeClient().onPermissionRequest(again);
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, again.granted);
    }

    @Test
    public void userAgentHidesAndroidFromPaperJs() {
        open("0", null);
        String agent = ((WebView) editor.findViewById(R.id.activity_main_webview)).getSettings().getUserAgentString();
        // The rewrite covers the app element too.
        assertFalse(agent, agent.toLowerCase().contains("android"));
        // The agent has "Android" replaced by "Undroid" and ends with the app's own element.
        assertTrue(agent, agent.contains("Undroid"));
        assertTrue(agent, agent.endsWith("Scratch/3.0 (scratch-undroid; 3.0.66-minSdk26; 3d99772)"));
    }

    // Sets the device qualifiers before opening the editor, then reads the initial scale that
    // PageShadow recorded.
    private int scaleAt(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        open("0", null);
        return ((PageShadow) Shadow.extract(editor.findViewById(R.id.activity_main_webview))).initialScale;
    }

    @Test
    public void initialScaleFollowsTheDensity() {
        // At 1024dp wide the scale follows density: mdpi gives 100, xhdpi at twice the density
        // gives 200, and ldpi at 0.75 gives 75. The wider 1280dp mdpi screen gives 150, and 420dpi
        // gives 100.
        assertEquals(100, scaleAt("w1024dp-h768dp-mdpi"));
        assertEquals(150, scaleAt("w1280dp-h1100dp-mdpi"));
        assertEquals(200, scaleAt("w1024dp-h768dp-xhdpi"));
        assertEquals(75, scaleAt("w1024dp-h768dp-ldpi"));
        assertEquals(100, scaleAt("w1024dp-h768dp-420dpi"));
    }
}
