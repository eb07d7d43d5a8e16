/*
 * Collects a title, description and instructions for a project being shared, prefilled with a
 * given title and thumbnail, and passes the three texts to the host's onShare when the share
 * button is tapped. newInstance stores the inputs in the arguments bundle, onCreate reads them
 * back, and onCreateView fills the views and observes the activity-scoped ShareViewModel. The view
 * model's error, network and loading values drive the field error states and which controls are
 * enabled, so the upload itself happens outside this fragment.
 */
package org.zallevia.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import org.zallevia.R;
import org.zallevia.viewmodels.ShareViewModel;

/**
 * Subactivity within the share project.
 * Lets the user add a title, description and
 * instructions to the project.
 * <p/>
 * Must be attached to a context implementing OnShareListener.
 */
public class ProjectInfoFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_TITLE = "title";
    private static final String ARG_THUMBNAIL = "thumbnail";

    private ShareViewModel model;
    private OnShareListener mListener;
    private byte[] thumbnail;
    private String title;

    private ImageView imageView;
    private EditText titleEditText, descriptionEditText, instructionsEditText;
    private Button shareButton;

    public ProjectInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the constructor; the values go into the arguments bundle so
     * onCreate can read them again when the system recreates the fragment.
     */
    public static ProjectInfoFragment newInstance(String title, byte[] thumbnail) {
        ProjectInfoFragment fragment = new ProjectInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putByteArray(ARG_THUMBNAIL, thumbnail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than to this fragment, so the same ShareViewModel instance
        // and its LiveData are shared with the host and the activity's other fragments.
        model = ViewModelProviders.of(getActivity()).get(ShareViewModel.class);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            thumbnail = getArguments().getByteArray(ARG_THUMBNAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_project_info, container, false);
        imageView = view.findViewById(R.id.shareThumbnail);
        titleEditText = view.findViewById(R.id.titleEditText);
        descriptionEditText = view.findViewById(R.id.descriptionEditText);
        instructionsEditText = view.findViewById(R.id.instructionsEditText);
        shareButton = view.findViewById(R.id.shareProjectButton);
        shareButton.setOnClickListener(this);

        if (title != null) titleEditText.setText(title);

        if (thumbnail != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
            imageView.setImageBitmap(bitmap);
        }

        TextInputLayout titleEditTextLayout = view.findViewById(R.id.titleEditTextLayout);
        TextInputLayout instructionsEditTextLayout = view.findViewById(R.id.instructionsEditTextLayout);
        TextInputLayout descriptionEditTextLayout = view.findViewById(R.id.descriptionEditTextLayout);

        // A non-null error code puts all three layouts in the error state, but only the
        // description carries the message; null clears all three.
        model.getError().observe(getViewLifecycleOwner(), errorCode -> {
            if (errorCode != null) {
                titleEditTextLayout.setError(" "); // This will set border color to error color
                instructionsEditTextLayout.setError(" "); // but we don't want errors over the top below EditText
                descriptionEditTextLayout.setError(getString(R.string.share_project_upload_error));
            }else{
                titleEditTextLayout.setError(null);
                instructionsEditTextLayout.setError(null);
                descriptionEditTextLayout.setError(null);
            }
        });

        // This observer and the loading one both set the share button's enabled state, so the most
        // recent emission of either decides it.
        model.getNetworkStatus().observe(getViewLifecycleOwner(), isConnected -> {
            shareButton.setEnabled(isConnected);
        });

        // While loading, the three inputs and the share button are disabled, so the texts cannot
        // be edited or sent again.
        model.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            titleEditTextLayout.setEnabled(!isLoading);
            instructionsEditTextLayout.setEnabled(!isLoading);
            descriptionEditTextLayout.setEnabled(!isLoading);
            shareButton.setEnabled(!isLoading);
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnShareListener) {
            mListener = (OnShareListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnShareListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the share button is registered with this listener, and the id check keeps any other
        // view from starting a share.
        int id = v.getId();
        if (id == R.id.shareProjectButton) {
            share();
        }
    }

    private void share() {
        // onDetach clears mListener, so a click after detaching sends nothing.
        if (mListener != null) {
            mListener.onShare(titleEditText.getText().toString(), descriptionEditText.getText().toString(),
                    instructionsEditText.getText().toString());
        }
    }

    public interface OnShareListener {
        void onShare(String title, String description, String instructions);
    }
}
