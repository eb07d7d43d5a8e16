/*
 * End-to-end Robolectric tests for sharing a project with the community server. A project is
 * stored through LobbyTest and exported from the lobby's card menu, and the share dialog's
 * community button starts CommunityShare. The test then fills in the login and project-info pages
 * against a local CommunityServer stub that records every upload. The tests check what reached the
 * stub, the telemetry packet that was queued, the toasts for sign-in and upload failures, and the
 * warning shown when connectivity is lost. The last test calls the session cookie jar directly.
 */
package org.zallevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.zallevia.api.ScratchSession;
import org.zallevia.fragments.ExportShareFragment;
import org.zallevia.fragments.LoginFragment;
import org.zallevia.fragments.ProjectInfoFragment;
import org.zallevia.fragments.SharedFragment;
import org.zallevia.stubs.CommunityServer;
import org.zallevia.telemetry.Packet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Deflater;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class CommunityShareTest {
    private Application app;
    private CommunityServer server;
    private CommunityShare share;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the stub pick a free port, and the stub knows a single account. Its address
        // reaches the app through the zallevia.serverUrl system property.
        server = new CommunityServer(0, Collections.singletonMap("maker", "secret"));
        System.setProperty("zallevia.serverUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("zallevia.serverUrl");
    }

    /** Exports a project from the lobby and follows the share dialog's community button. */
    private void startFromLobby(byte[] thumbnail) throws Exception {
        AssetManager assets = new AssetManager(app);
        // The stored project is titled "Robot". The thumbnail bytes written next are what the
        // upload has to deliver unchanged.
        Project p = LobbyTest.storeProject(AppDatabase.getDatabase(app), assets, "Robot", 1000, false);
        assets.thumbnails.write(p.id, new java.io.ByteArrayInputStream(thumbnail));
        Lobby lobby = Robolectric.buildActivity(Lobby.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = lobby.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Card menu entry 0 starts the export, and the lobby then shows the share dialog under
        // ExportShareFragment.TAG.
        LobbyTest.chooseFromCardMenu(list.findViewHolderForAdapterPosition(0), 0);
        AppHost.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag(ExportShareFragment.TAG) != null);
        ((ExportShareFragment) lobby.getSupportFragmentManager().findFragmentByTag(ExportShareFragment.TAG))
                .getView().findViewById(R.id.scratchShareButton).performClick();
        // The community button starts CommunityShare for a result. Building the activity from that
        // intent gives it the same extras the lobby passed.
        Intent intent = shadowOf(lobby).getNextStartedActivityForResult().intent;
        share = Robolectric.buildActivity(CommunityShare.class, intent).setup().get();
    }

    private static byte[] png() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("default_thumbnail.png")) {
            return in.readAllBytes();
        }
    }

    /**
     * CommunityShare swaps its pages in the communityContent container, so the fragment there is
     * the current step.
     */
    private Fragment page() {
        return share.getSupportFragmentManager().findFragmentById(R.id.communityContent);
    }

    private <T extends Fragment> T await(Class<T> type) throws Exception {
        // Waits until the wanted page is current and has a view, because the page changes only
        // after a server reply has been handled.
        AppHost.waitFor(() -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    private void logIn(String user, String password) throws Exception {
        View login = await(LoginFragment.class).getView();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private void awaitToast(int message) throws Exception {
        // Failure toasts arrive asynchronously. Resetting afterwards makes the next call wait for
        // a new toast instead of seeing this one.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private void fillAndShare() throws Exception {
        View info = await(ProjectInfoFragment.class).getView();
        // The info page starts with the project's stored title.
        assertEquals("Robot", ((EditText) info.findViewById(R.id.titleEditText)).getText().toString());
        ((EditText) info.findViewById(R.id.titleEditText)).setText("Robot Dance");
        ((EditText) info.findViewById(R.id.descriptionEditText)).setText("Made by me");
        ((EditText) info.findViewById(R.id.instructionsEditText)).setText("Press space");
        info.findViewById(R.id.shareProjectButton).performClick();
    }

    @Test
    public void logInDescribeAndShareThenSeeItAndGoBack() throws Exception {
        startFromLobby(png());
        logIn("maker", "secret");
        fillAndShare();
        View shared = await(SharedFragment.class).getView();
        assertEquals("Robot Dance", ((TextView) shared.findViewById(R.id.sharedProjectTitle)).getText().toString());

        // A single share creates exactly one stored project, keyed by the id the server assigned.
        assertEquals(1, server.projects.size());
        String id = server.projects.keySet().iterator().next();
        CommunityServer.StoredProject stored = server.projects.get(id);
        assertEquals("maker", stored.owner);
        // The uploaded archive must match, byte for byte, the export written to the cache
        // directory under the project title.
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "Robot.sb3").toPath()), stored.zip);
        // The stub records metadata as key=value text, so each edited field is matched as a
        // substring, and the failure message shows the whole record.
        assertTrue(stored.metadata, stored.metadata.contains("title=Robot Dance"));
        assertTrue(stored.metadata.contains("description=Made by me"));
        assertTrue(stored.metadata.contains("instructions=Press space"));
        assertArrayEquals(png(), stored.thumbnail);
        assertTrue(stored.shared);

        // The packet DAO is called off the main thread, as the app's database calls are.
        List<Packet> packets = AppHost.background(() -> AppDatabase.getDatabase(app).packetDao().getAll());
        // The upload packet carries the edited title, not the stored one.
        assertTrue(packets.stream().anyMatch(p -> "project::upload".equals(p.name) && "Robot Dance".equals(p.projectName)));

        shared.findViewById(R.id.seeOnScratchButton).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view button opens the project page on the build's server host, using the id the
        // server assigned.
        assertEquals("https://" + BuildConfig.SERVER_HOST + "/projects/" + id, view.getDataString());

        shared.findViewById(R.id.lobbyButton).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }

    @Test
    public void signInErrorsShowTheirMessages() throws Exception {
        startFromLobby(png());
        // Each failure shows its own message: an empty password, an unknown user and a wrong
        // password. The login page stays current throughout.
        logIn("maker", "");
        awaitToast(R.string.no_password);
        logIn("nobody", "secret");
        awaitToast(R.string.invalid_login);
        logIn("maker", "guess");
        awaitToast(R.string.invalid_password);
        assertTrue(page() instanceof LoginFragment);
    }

    @Test
    public void aFailingStepStopsTheChain() throws Exception {
        // After the metadata step has been stored, the thumbnail step fails, so the project is
        // never marked shared.
        startFromLobby(new byte[]{1, 2, 3}); // the server takes PNG thumbnails only
        logIn("maker", "secret");
        fillAndShare();
        awaitToast(R.string.cannot_reach_scratch_message);
        CommunityServer.StoredProject stored = server.projects.values().iterator().next();
        assertNotNull(stored.metadata);
        assertFalse(stored.shared);
        // After the failure the info page stays current and the overlay is hidden, so the user can
        // try again.
        assertTrue(page() instanceof ProjectInfoFragment);
        assertEquals(View.INVISIBLE, share.findViewById(R.id.communityOverlay).getVisibility());
    }

    @Test
    public void lostConnectivityShowsTheSnackbar() throws Exception {
        startFromLobby(png());
        // A connectivity broadcast carrying the no-connectivity extra must make the warning text
        // appear somewhere in the share window.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        String warning = app.getString(R.string.internet_disconnected_warning);
        AppHost.waitFor(() -> {
            List<TextView> found = new java.util.ArrayList<>();
            org.zallevia.fragments.Util.visitViewsRecursively(share.getWindow().getDecorView(), v -> {
                if (v instanceof TextView && warning.contentEquals(((TextView) v).getText())) found.add((TextView) v);
            });
            return !found.isEmpty();
        });
    }

    @Test
    public void sessionCookieCarriesTheToken() throws Exception {
        HttpUrl url = HttpUrl.get("https://example.org/");
        ScratchSession.ScratchCookieJar jar = new ScratchSession.ScratchCookieJar();
        // The session cookie value is URL-safe Base64 of a JSON object with a token, then a colon
        // and a signature. The jar takes the csrf value and the token out of the cookies it saves.
        String plain = android.util.Base64.encodeToString("{\"token\":\"t1\"}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        jar.saveFromResponse(url, Arrays.asList(
                Cookie.parse(url, "scratchcsrftoken=c1"),
                Cookie.parse(url, "scratchsessionsid=" + plain + ":sig")));
        assertEquals("c1", jar.csrf);
        assertEquals("t1", jar.token);
        // A later response with a new csrf cookie alone keeps the session cookie.
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "scratchcsrftoken=c2")));
        List<String> sent = new java.util.ArrayList<>();
        for (Cookie cookie : jar.loadForRequest(url)) sent.add(cookie.name() + "=" + cookie.value());
        assertEquals(Arrays.asList("scratchcsrftoken=c2", "scratchsessionsid=" + plain + ":sig"), sent);

        // A session value that starts with a dot holds deflated JSON instead. A 100-byte buffer is
        // enough to deflate this short input in one call.
        Deflater deflater = new Deflater();
        deflater.setInput("{\"token\":\"t2\"}".getBytes());
        deflater.finish();
        byte[] buffer = new byte[100];
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        zipped.write(buffer, 0, deflater.deflate(buffer));
        ScratchSession.ScratchCookieJar compressed = new ScratchSession.ScratchCookieJar();
        compressed.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "scratchsessionsid=."
                + android.util.Base64.encodeToString(zipped.toByteArray(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP) + ":sig")));
        assertEquals("t2", compressed.token);
        // The first token stays.
        compressed.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "scratchsessionsid=" + plain)));
        assertEquals("t2", compressed.token);
    }
}
