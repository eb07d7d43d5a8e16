/*
 * Builds the about dialog: inflates its layout, fills five text views with the app version,
 * version hash, version code, the build config's MIN_SDK_VERSION and the device's SDK level, then
 * sizes the logo once the details table has been laid out.
 */
package org.zallevia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.MessageFormat;

import org.zallevia.BuildConfig;
import org.zallevia.R;

/**
 * Fragment shown to provide information over the version, system...
 */
public class AboutDialogFragment extends DialogFragment {

    public static final String TAG = AboutDialogFragment.class.getSimpleName();

    private TextView getTextView(View parent, int textViewId) {
        return parent.findViewById(textViewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // The about_app_version string is used as a MessageFormat pattern, with the app_version
        // string as its only argument.
        getTextView(view, R.id.aboutAppVersion)
                .setText(MessageFormat.format(getString(R.string.about_app_version), getString(R.string.app_version)));
        getTextView(view, R.id.aboutVersionHash).setText(getString(R.string.app_version_hash));
        getTextView(view, R.id.aboutVersionCode).setText(String.valueOf(BuildConfig.VERSION_CODE));
        getTextView(view, R.id.aboutTarget).setText(String.valueOf(BuildConfig.MIN_SDK_VERSION));
        getTextView(view, R.id.aboutSystem).setText(String.valueOf(Build.VERSION.SDK_INT));
        final View appLogoView = view.findViewById(R.id.aboutAppLogo);
        final View detailsTable = view.findViewById(R.id.aboutDetailsTable);
        // Measured sizes are known only after layout, so the listener waits for it, makes the logo
        // at least as wide and as tall as the table, then removes itself so this runs only on the
        // first layout pass.
        detailsTable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = detailsTable.getMeasuredWidth();
                appLogoView.setMinimumWidth(measuredWidth);
                appLogoView.setMinimumHeight(measuredWidth);
                detailsTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return view;
    }

}
