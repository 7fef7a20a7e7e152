/*
 * Shows the success screen after certification. Its title is chosen from the certification type
 * kept in SpzUtils under "certificationType". Its one button hands control to the host activity's
 * back handling.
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
import com.example.infoxmed_android.utile.SpzUtils;

public class AuthenticationSuccessFragment extends Fragment {
    View rootView;
    public AuthenticationSuccessFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authentication_success, container, false);

        TextView titleTv = rootView.findViewById(R.id.tv_success_title);
        // Closing goes through the activity's back handling, so the host decides which screen
        // comes next.
        rootView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The stored string is parsed as an int, and codes 1 to 8 each pick one fixed role title.
        // For example, "3" selects the case 3 text. Any other number leaves the title from the
        // layout unchanged.
        switch (Integer.parseInt(SpzUtils.getString("certificationType"))) {
            case 1:
                titleTv.setText("您已成功认证为医生！");
                break;
            case 2:
                titleTv.setText("您已成功认证为药师！");
                break;
            case 3:
                titleTv.setText("您已成功认证为护士！");
                break;
            case 4:
                titleTv.setText("您已成功认证为技师！");
                break;
            case 5:
                titleTv.setText("您已成功认证为研究员！");
                break;
            case 6:
                titleTv.setText("您已成功认证为教学！");
                break;
            case 7:
                titleTv.setText("您已成功认证为学生！");
                break;
            case 8:
                titleTv.setText("您已成功认证为企业！");
                break;
        }
        return rootView;
    }
}
