/*
 * Shows the system's companion-device chooser and hands the chosen device, or null, to a
 * CDMSession. makeRequest creates a headless fragment that adds itself to the activity, then asks
 * CompanionDeviceManager to associate. When a device is found, the chooser is started from the
 * fragment, whose onActivityResult removes the fragment and reports the result. On failure the
 * fragment is removed and null is reported at once.
 */
package org.zallevia.link;

import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.zallevia.Editor;

/**
 * Has no view; it exists to receive the chooser's activity result.
 */
public class SessionAssociateFragment extends Fragment {
    private static final String TAG = "SessionAssociateFragment";

    private final AppCompatActivity mParentActivity;
    private final CDMSession mSession;

    /**
     * The fragment is created, and its add committed, before associate is called, so it can be
     * attached by the time onDeviceFound launches the chooser.
     */
    public static void makeRequest(final AppCompatActivity parentActivity, AssociationRequest associationRequest, final CDMSession session) {
        final CompanionDeviceManager deviceManager = (CompanionDeviceManager) parentActivity.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        final SessionAssociateFragment associateFragment = new SessionAssociateFragment(parentActivity, session);

        final CompanionDeviceManager.Callback callback = new CompanionDeviceManager.Callback() {
            @Override
            public void onDeviceFound(IntentSender chooserLauncher) {
                try {
                    // Launched through the fragment so the result comes back to its
                    // onActivityResult.
                    associateFragment.startIntentSenderForResult(chooserLauncher,
                            Editor.REQUEST_ASSOCIATE_CDM, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    // The chooser never opened, so no activity result will come; the fragment is
                    // removed here and null is reported instead.
                    e.printStackTrace();
                    parentActivity.getSupportFragmentManager().beginTransaction().remove(associateFragment).commit();
                    session.cdmDidSelectDevice(null);
                }
            }
            @Override
            public void onFailure(CharSequence charSequence) {
                // The failure text is only logged; the session sees the same null as a cancelled
                // choice.
                Log.d(TAG, charSequence.toString());
                parentActivity.getSupportFragmentManager().beginTransaction().remove(associateFragment).commit();
                session.cdmDidSelectDevice(null);
            }
        };

        deviceManager.associate(associationRequest,
                callback, null);
    }
    /**
     * Used by the fragment manager when it recreates the activity. The session that asked was
     * closed with the old activity, so this fragment only removes itself when the result comes.
     */
    public SessionAssociateFragment() {
        mParentActivity = null;
        mSession = null;
    }

    /**
     * Adds itself with no container or tag, since it has no view.
     */
    SessionAssociateFragment(AppCompatActivity parentActivity, CDMSession session) {
        mParentActivity = parentActivity;
        mSession = session;
        FragmentTransaction fragmentTransaction = mParentActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(this, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Editor.REQUEST_ASSOCIATE_CDM:
                // Removed first, so every result, including a cancel, leaves no fragment behind.
                getParentFragmentManager().beginTransaction().remove(this).commit();
                if (mSession == null) break;
                // A cancelled chooser, or a result without data, reports null, the same as a
                // failure.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // EXTRA_DEVICE holds the chosen device as a Parcelable whose type depends on
                    // the request, so it is passed on without a cast.
                    Parcelable selectedDevice = data.getParcelableExtra(
                            CompanionDeviceManager.EXTRA_DEVICE);
                    mSession.cdmDidSelectDevice(selectedDevice);
                }
                else {
                    mSession.cdmDidSelectDevice(null);
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Headless fragment, so no view is created.
        return null;
    }
}
