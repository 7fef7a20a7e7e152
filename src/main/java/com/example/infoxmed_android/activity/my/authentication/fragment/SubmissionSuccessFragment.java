/*
 * Shows a confirmation screen once authentication details have been submitted. Its single control
 * is the "back" view, which hands off to the host activity's back handling. The host activity
 * therefore decides what screen follows after the user leaves this confirmation.
 */
package com.example.infoxmed_android.activity.my.authentication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.R;

/**
 * 提交成功
 */
public class SubmissionSuccessFragment extends Fragment {
    View rootView;
    public SubmissionSuccessFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_submission_success, container, false);
        // The view must be inflated and stored in rootView before initView looks up the back
        // control.
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed lets the host activity decide which screen the
                // user returns to after submitting.
                getActivity().onBackPressed();
            }
        });
    }
}
