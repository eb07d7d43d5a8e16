/*
 * Shows a login page whose button passes the username and password, as typed, to the attached host
 * through OnLoginListener. The host carries out the sign-in and reacts to the result. The listener
 * is set in onAttach and cleared in onDetach.
 */
package org.zallevia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.zallevia.R;

/**
 * Login page of the share flow. Must be attached to a context implementing OnLoginListener.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private OnLoginListener mListener;
    private EditText usernameEditText, passwordEditText;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, and
     * newInstance calls it.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        usernameEditText = view.findViewById(R.id.usernameEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        view.findViewById(R.id.loginButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnLoginListener is rejected with a RuntimeException when
        // the fragment attaches.
        if (context instanceof OnLoginListener) {
            mListener = (OnLoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginButton && mListener != null) {
            // Empty fields are passed on as empty strings, so the listener has to handle them.
            mListener.onLogin(usernameEditText.getText().toString(),
                    passwordEditText.getText().toString());
        }
    }

    public interface OnLoginListener {
        void onLogin(String username, String password);
    }
}
