/*
 * Displays a dialog anchored at the top of the window showing a title and subtitle passed to the
 * constructor; it has no buttons or callbacks of its own.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class PermissionsDialog extends BaseDialog {
String mTitle ,mSubTitle;
    public PermissionsDialog(Context context,String title,String subTitle) {
        super(context);
        mTitle = title;
        mSubTitle = subTitle;

            initView();


    }

    /**
     * Runs from the constructor after both strings are stored, since it reads mTitle and
     * mSubTitle.
     */
    private void initView() {
        TextView title = mDialog.findViewById(R.id.tv_title);
        TextView subTitle = mDialog.findViewById(R.id.tv_sub_title);
        title.setText(mTitle);
        subTitle.setText(mSubTitle);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_permissions_dialog;
    }
}
