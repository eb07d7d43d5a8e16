/*
 * Shows the privacy policy layout in a dialog fragment and fills the placeholder tokens in its
 * scroll view with link text and plain text. Each time onCreateView inflates the layout it builds
 * the token map with getTextReplacements, and a shared helper applies that map.
 */
package org.zallevia.fragments;

import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.zallevia.R;

public class PrivacyPolicyFragment extends DialogFragment {
    public static final String TAG = "PrivacyPolicyFragment";

    /**
     * Keys are the literal tokens found in the text; each value holds the text to insert and, for
     * links, a supplier that creates a new URLSpan on each call.
     */
    private Map<String, Util.FormatMessageVariableValue> getTextReplacements() {
        Map<String, Util.FormatMessageVariableValue> map = new HashMap<>();
        map.put("{privacyPolicyLink}", new Util.FormatMessageVariableValue(
                getString(R.string.privacyApps_privacyPolicyLinkText),
                () -> new URLSpan("https://nonprofit.example/privacy_policy/"))
        );
        map.put("{researchPageLink}", new Util.FormatMessageVariableValue(
                getString(R.string.privacyApps_researchPageLinkText),
                () -> new URLSpan("https://nonprofit.example/research/"))
        );
        map.put("{termsOfUseLink}", new Util.FormatMessageVariableValue(
                getString(R.string.privacyApps_termsOfUseLinkText),
                () -> new URLSpan("https://nonprofit.example/terms_of_use/"))
        );
        map.put("{helpEmail}", new Util.FormatMessageVariableValue(
                "help@nonprofit.example",
                () -> new URLSpan("mailto:help@nonprofit.example"))
        );
        // This value has no span supplier, so the address goes in as plain multi-line text.
        map.put("{foundationAddress}", new Util.FormatMessageVariableValue(
                "Example Nonprofit\n"
                        + "ATTN: Privacy Policy\n"
                        + "100 Example Street\n"
                        + "Example City, EX  00000")
        );
        return map;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        // The replacements are applied to the scroll view inside the newly inflated view before
        // that view is returned.
        Util.replaceFormatMessageVariables(view.findViewById(R.id.privacyPolicyScrollView),
                getTextReplacements());
        return view;
    }

}
