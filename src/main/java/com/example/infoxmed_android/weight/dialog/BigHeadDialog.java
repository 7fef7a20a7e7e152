/*
 * Shows one image full size in a dialog, loading it with Glide from the string passed to the
 * constructor and fading it in.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class BigHeadDialog extends BaseDialog {
    private String mImage;

    public BigHeadDialog(Context context, String image) {
        super(context);
        mImage = image;
        initView();
    }

    private void initView(){
        ImageView imageView = mDialog.findViewById(R.id.image);
        // mImage is set before initView runs, so Glide receives the given image and not null.
        Glide.with(mContext).load(mImage).transition(new DrawableTransitionOptions().crossFade()).into(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.full_image;
    }
}
