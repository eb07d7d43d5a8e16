/*
 * Shows the result of a finished share: the project's title and thumbnail, plus two buttons that
 * hand control back to the host activity. newInstance packs the scratchProjectId, title and
 * thumbnail into the arguments, onCreate copies them into fields, and onCreateView binds them to
 * the views. Clicks go through onClick to the OnSharedListener captured in onAttach, which either
 * opens the project by its id or returns to the lobby.
 */
package org.zallevia.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.zallevia.R;
import org.zallevia.viewmodels.ShareViewModel;

/**
 * A simple Fragment subclass.
 * Activities that create an instance of this fragment must
 * implement the OnSharedListener
 * interface to handle interaction events.
 * Use the {@link SharedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SharedFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_SCRATCH_PROJECT_ID = "scratchProjectId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_THUMBNAIL = "thumbnail";

    private ShareViewModel model;
    private OnSharedListener mListener;

    private String scratchProjectId, title;
    private byte[] thumbnail;

    public SharedFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle keeps these three values when the fragment is recreated; onCreate reads
     * them back under the same keys.
     */
    public static SharedFragment newInstance(String scratchProjectId, String title, byte[] thumbnail) {
        SharedFragment fragment = new SharedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCRATCH_PROJECT_ID, scratchProjectId);
        args.putString(ARG_TITLE, title);
        args.putByteArray(ARG_THUMBNAIL, thumbnail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scratchProjectId = getArguments().getString(ARG_SCRATCH_PROJECT_ID);
            title = getArguments().getString(ARG_TITLE);
            thumbnail = getArguments().getByteArray(ARG_THUMBNAIL);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shared, container, false);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.seeOnScratchButton).setOnClickListener(this);
        view.findViewById(R.id.lobbyButton).setOnClickListener(this);
        TextView textView = view.findViewById(R.id.sharedProjectTitle);
        textView.setText(title);

        ImageView imageView = view.findViewById(R.id.sharedThumbnail);
        // The thumbnail is decoded and shown only when the layout contains the thumbnail view.
        if (imageView != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
            imageView.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * Ignores its uri argument and, like the lobby button, only calls onLobby while a listener is
     * attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onLobby();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other context throws at attach time, before any view is created.
        if (context instanceof OnSharedListener) {
            mListener = (OnSharedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSharedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The see-project button forwards the id received in newInstance; both branches do nothing
        // once onDetach has cleared the listener.
        if (id == R.id.seeOnScratchButton) {
            if (mListener != null) {
                mListener.onSeeProject(scratchProjectId);
            }
        } else if (id == R.id.lobbyButton) {
            if (mListener != null) {
                mListener.onLobby();
            }
        }
    }

    public interface OnSharedListener {
        void onSeeProject(String scratchProjectId);

        void onLobby();
    }
}
