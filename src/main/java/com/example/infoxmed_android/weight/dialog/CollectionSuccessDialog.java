/*
 * Shows a confirmation dialog using the item_words layout. Tapping either the close icon or the
 * confirm text dismisses it.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class CollectionSuccessDialog extends BaseDialog implements View.OnClickListener {

    public CollectionSuccessDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ImageView iv_dismiss=mDialog.findViewById(R.id.iv_dismiss);
        TextView tv_sure=mDialog.findViewById(R.id.tv_sure);

        iv_dismiss.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.iv_dismiss||id==R.id.tv_sure){
            mDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_words;
    }

    @Override
    public int getMarginLeftRight() {
        // 200 is returned without the PixelUtil.dip2px conversion that CancelAccountDialog applies
        // to its margin.
        return 200;
    }

}
