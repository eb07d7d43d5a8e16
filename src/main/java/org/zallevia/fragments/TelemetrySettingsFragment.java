/*
 * Dialog that lets the user opt in to or out of telemetry with two radio buttons, writing each
 * choice straight to TelemetrySettings. Text inside the scroll view has its {privacyPolicyLink}
 * variable replaced by the privacy policy link text, backed by a clickable span that opens the
 * privacy policy dialog.
 */
package org.zallevia.fragments;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.zallevia.R;
import org.zallevia.telemetry.TelemetrySettings;

public class TelemetrySettingsFragment extends DialogFragment {
    public static final String TAG = TelemetrySettingsFragment.class.getSimpleName();

    private Map<String, Util.FormatMessageVariableValue> getTextReplacements() {
        Map<String, Util.FormatMessageVariableValue> textReplacements = new HashMap<>();
        // The lambda returns a new ClickableSpan each time it is called; a click on the span shows
        // a new PrivacyPolicyFragment through the hosting activity, passing the name
        // PrivacyPolicyFragment.
        textReplacements.put("{privacyPolicyLink}",
                new Util.FormatMessageVariableValue(getString(R.string.gui_telemetryOptIn_privacyPolicyLink),
                        () -> new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Util.showDialogFragment(requireActivity(), "PrivacyPolicyFragment",
                                        new PrivacyPolicyFragment());
                            }
                        }));
        return textReplacements;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telemetry_settings, container, false);
        Util.replaceFormatMessageVariables(view.findViewById(R.id.telemetrySettingsScrollView), getTextReplacements());
        TelemetrySettings settings = TelemetrySettings.getSettings(requireContext());
        RadioButton enable = view.findViewById(R.id.telemetrySettingsEnable);
        // A click writes the setting only if it leaves this button checked, so tapping Enable
        // stores true and tapping Disable below stores false.
        enable.setOnClickListener(view1 -> {
            if (enable.isChecked()) {
                settings.setOptedIn(true);
            }
        });
        RadioButton disable = view.findViewById(R.id.telemetrySettingsDisable);
        disable.setOnClickListener(view1 -> {
            if (disable.isChecked()) {
                settings.setOptedIn(false);
            }
        });
        // setChecked does not fire click listeners, so showing the stored value does not write it
        // back to the settings.
        Boolean optedIn = settings.optedIn();
        enable.setChecked(optedIn);
        disable.setChecked(!optedIn);
        return view;
    }

}
