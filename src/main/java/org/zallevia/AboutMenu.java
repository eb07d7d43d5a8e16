/*
 * Turns toolbar menu clicks into dialogs: the listener compares the clicked item's id with the
 * about, privacy and telemetry-settings entries, and shows a new matching fragment on the parent
 * activity.
 */
package org.zallevia;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import org.zallevia.fragments.AboutDialogFragment;
import org.zallevia.fragments.PrivacyPolicyFragment;
import org.zallevia.fragments.TelemetrySettingsFragment;
import org.zallevia.fragments.Util;

public class AboutMenu {
    static class ClickListener implements Toolbar.OnMenuItemClickListener {
        final FragmentActivity mParent;
        public ClickListener(FragmentActivity parent) { mParent = parent; }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Each match builds a fresh fragment and returns true to mark the click handled. The
            // tag string it passes is the fragment's simple class name.
            if (item.getItemId() == R.id.aboutItem) {
                Util.showDialogFragment(mParent, "AboutDialogFragment", new AboutDialogFragment());
                return true;
            } else if (item.getItemId() == R.id.privacyItem) {
                Util.showDialogFragment(mParent, "PrivacyPolicyFragment", new PrivacyPolicyFragment());
                return true;
            } else if (item.getItemId() == R.id.telemetrySettingsItem) {
                Util.showDialogFragment(mParent, "TelemetrySettingsFragment", new TelemetrySettingsFragment());
                return true;
            }

            // Any other id returns false, reporting the click as unhandled.
            return false;
        }
    }
}
