/*
 * Shows a dialog once an export is ready, with two share buttons and a dismiss button, all handled
 * by this fragment's onClick. Dismiss goes through the activity-scoped LobbyViewModel and clears
 * the export. The two share buttons call the host activity, which is captured as the listener in
 * onAttach and dropped in onDetach.
 */
package org.zallevia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import org.zallevia.R;
import org.zallevia.viewmodels.LobbyViewModel;

/**
 * Share dialog shown once an export is ready: share to the community or to another app. Must be
 * attached to a context implementing OnFragmentInteractionListener.
 */
public class ExportShareFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Callers add the dialog under this tag and find it again in the fragment manager by it, as
     * the share tests do.
     */
    public static final String TAG = "ExportShareFragment";

    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_share, container, false);
        view.findViewById(R.id.exportDismiss).setOnClickListener(this);
        view.findViewById(R.id.scratchShareButton).setOnClickListener(this);
        view.findViewById(R.id.genericShareButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // The host activity is the only listener, so a host that does not implement the
            // interface fails here at attach time and not on a later click.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The fragment no longer holds the activity once detached, and onClick checks for null
        // before calling the listener.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismiss does not need mListener because it reaches the view model through
        // requireActivity, which throws if the fragment is not attached.
        if (id == R.id.exportDismiss) {
            // The lobby's sharing observer closes this dialog; the export is no longer needed.
            LobbyViewModel model = ViewModelProviders.of(requireActivity()).get(LobbyViewModel.class);
            model.setSharing(false);
            model.clearExport();
        } else if (mListener != null && id == R.id.scratchShareButton) {
            mListener.onCommunityShare();
        } else if (mListener != null && id == R.id.genericShareButton) {
            mListener.onGenericShare();
        }
    }

    public interface OnFragmentInteractionListener {
        void onCommunityShare();

        void onGenericShare();
    }
}
