/*
 * Shows why an authentication attempt failed and offers one button that sends the hosting
 * AuthenticationActivity back to its unauthenticated view. The reason text is passed to the
 * constructor and written into the layout's reason TextView. It is also stored in the saved-state
 * bundle, so it survives when the fragment is recreated.
 */
package com.example.infoxmed_android.activity.my.authentication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;

public class AuthenticationFailedFragment extends Fragment {
    /**
     * Failure reason shown to the user. It is set by the one-argument constructor or restored from
     * saved state. It stays null when the fragment is built with the empty constructor and has no
     * saved state.
     */
    private String mFailedContent;
    View rootView;

    public AuthenticationFailedFragment() {
    }

    public AuthenticationFailedFragment(String failedContent) {
        mFailedContent = failedContent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("failedContent", mFailedContent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreation goes through the no-argument constructor, so without this restore the
            // reason would be lost. The default argument keeps the current value when the key is
            // absent.
            mFailedContent = savedInstanceState.getString("failedContent", mFailedContent);
        }
        rootView = inflater.inflate(R.layout.fragment_authentication_failed, container, false);

        TextView tv = rootView.findViewById(R.id.tv_failure_reason);
        rootView.findViewById(R.id.tv_got).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is AuthenticationActivity. getActivity() returns null
                // once the fragment is detached, hence the check before switching screens.
                AuthenticationActivity activity = (AuthenticationActivity) getActivity();
                if (activity != null) {
                    activity.showNoAuthentication();
                }
            }
        });
        tv.setText(mFailedContent);
        return rootView;
    }
}
