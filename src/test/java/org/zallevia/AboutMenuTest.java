/*
 * Robolectric tests for the lobby toolbar's menu dialogs. Each test opens a dialog through its
 * menu item, waits for the fragment under its tag and reads its views. The tests check that the
 * about dialog shows version and system fields and that the privacy policy has no template
 * placeholders left and carries the expected links. They also check that the telemetry settings
 * buttons store the choice and that their link opens the policy dialog.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.zallevia.fragments.Util;
import org.zallevia.telemetry.TelemetrySettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Every test runs on the same fixed screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AboutMenuTest {
    private Application app;
    private Lobby lobby;

    @Before
    public void setUp() throws Exception {
        // This has to run before the lobby is built, so the activity starts on fresh singletons
        // with the manifest's providers already created.
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        lobby = Robolectric.buildActivity(Lobby.class).setup().get();
    }

    /**
     * Runs the menu action the way a tap would. performIdentifierAction returns false when nothing
     * handles the id, which fails the test right away.
     */
    private View open(int itemId, String tag) throws Exception {
        Toolbar toolbar = lobby.findViewById(R.id.lobbyToolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        // The dialog is added through a fragment transaction, so it exists only after the main
        // looper has run.
        AppHost.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) lobby.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects every TextView under root so that tests can scan all the dialog's text in one list.
     */
    private static List<TextView> textViews(View root) {
        List<TextView> views = new ArrayList<>();
        Util.visitViewsRecursively(root, v -> {
            if (v instanceof TextView) views.add((TextView) v);
        });
        return views;
    }

    @Test
    public void aboutShowsVersionHashCodeTargetAndSystem() throws Exception {
        View about = open(R.id.aboutItem, "AboutDialogFragment");
        assertEquals("Version " + BuildConfig.VERSION_NAME, text(about, R.id.aboutAppVersion));
        assertEquals(BuildConfig.APP_VERSION_HASH, text(about, R.id.aboutVersionHash));
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), text(about, R.id.aboutVersionCode));
        assertEquals("26", text(about, R.id.aboutTarget));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), text(about, R.id.aboutSystem));
    }

    @Test
    public void privacyPolicyReplacesEveryPlaceholder() throws Exception {
        View policy = open(R.id.privacyItem, "PrivacyPolicyFragment");
        List<String> links = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (TextView tv : textViews(policy)) {
            all.append(tv.getText()).append('\n');
            if (tv.getText() instanceof Spanned) {
                Spanned s = (Spanned) tv.getText();
                // Link targets are read from the URLSpans, not from the displayed text.
                for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) links.add(span.getURL());
            }
        }
        // A leftover opening brace means a placeholder was not replaced, and the joined text is
        // used as the failure message so the broken one shows.
        assertFalse(all.toString(), all.toString().contains("{"));
        assertTrue(all.toString().contains("help@nonprofit.example"));
        assertTrue(all.toString().contains("100 Example Street"));
        assertTrue(links.contains("https://nonprofit.example/privacy_policy/"));
        assertTrue(links.contains("https://nonprofit.example/research/"));
        assertTrue(links.contains("https://nonprofit.example/terms_of_use/"));
        assertTrue(links.contains("mailto:help@nonprofit.example"));
    }

    @Test
    public void telemetrySettingsStoreTheChoiceAndLinkToThePolicy() throws Exception {
        View settings = open(R.id.telemetrySettingsItem, "TelemetrySettingsFragment");
        RadioButton enable = settings.findViewById(R.id.telemetrySettingsEnable);
        RadioButton disable = settings.findViewById(R.id.telemetrySettingsDisable);
        // Fresh settings start opted out, so the disable button is checked first.
        assertTrue(disable.isChecked());
        enable.performClick();
        assertTrue(TelemetrySettings.getSettings(app).optedIn());
        // Choosing enable also records that the telemetry modal has been shown.
        assertTrue(TelemetrySettings.getSettings(app).modalShown());

        // Reopening the dialog checks that it reads the stored choice back and does not fall back
        // to its default.
        settings = open(R.id.telemetrySettingsItem, "TelemetrySettingsFragment");
        assertTrue(((RadioButton) settings.findViewById(R.id.telemetrySettingsEnable)).isChecked());
        ((RadioButton) settings.findViewById(R.id.telemetrySettingsDisable)).performClick();
        assertFalse(TelemetrySettings.getSettings(app).optedIn());

        // Takes the first clickable span of each TextView that has one, so the last such view in
        // visiting order supplies the link.
        ClickableSpan link = null;
        for (TextView tv : textViews(settings)) {
            if (tv.getText() instanceof Spanned) {
                Spanned s = (Spanned) tv.getText();
                ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
                if (spans.length > 0) link = spans[0];
            }
        }
        assertNotNull(link);
        // The click must bring up the privacy policy dialog, and the wait below confirms it.
        link.onClick(settings);
        AppHost.waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyFragment") != null);
    }
}
