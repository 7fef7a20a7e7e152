package com.example.infoxmed_android.fragment.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.infoxmed_android.R;

/**
 * How to use the answer mode, shown over PatternsActivity: swipe to change question, tap the page
 * for the bottom bar. Any tap closes it.
 */
public class ExamUsedGuideDialogFragment extends DialogFragment {

    public static ExamUsedGuideDialogFragment newInstance() {
        return new ExamUsedGuideDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exam_used_guide, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
