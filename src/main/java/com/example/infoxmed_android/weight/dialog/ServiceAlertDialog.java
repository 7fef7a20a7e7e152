/*
 * Fills a shared two-button alert layout with caller-supplied text: a title, a message, an
 * optional sub-message and labels for both buttons. Both constructors store their arguments and
 * then call initView, which copies them into the views once. The positive button only closes the
 * dialog. The negative button first runs the listener from setListener and then closes it. The
 * listener field is read at click time, so setListener may be called after construction.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class ServiceAlertDialog extends BaseDialog {

    private Context mContext;
    private String mTitles,mMsg, mSubMsg;
    private final String mPositiveText,mNegativeText;
    private onListener listener;
    /**
     * Stays false under the first constructor, so the sub-message view keeps the visibility set in
     * the layout.
     */
    private boolean mIsSubMsg;

    public ServiceAlertDialog(Context context, String title, String message, String positivePassage, String negativPassage) {
        super(context);
        mContext = context;
        mTitles = title;
        mMsg = message;
        mPositiveText = positivePassage;
        mNegativeText = negativPassage;
        // initView must come after the fields are assigned, because it reads them only once; later
        // field changes would not reach the views.
        initView();
    }

    public ServiceAlertDialog(Context context, String title, String message, String mSubMessage, boolean mIsSubMsg, String positivePassage, String negativPassage) {
        super(context);
        mTitles = title;
        mMsg = message;
        this.mIsSubMsg = mIsSubMsg;
        mSubMsg = mSubMessage;
        mPositiveText = positivePassage;
        mNegativeText = negativPassage;
        initView();
    }

    /**
     * mDialog already exists here, since the constructors call this right after super(context).
     */
    private void initView() {
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView msg = (TextView) mDialog.findViewById(R.id.message);
        TextView sub_msg = (TextView) mDialog.findViewById(R.id.sub_message);
        View view = mDialog.findViewById(R.id.view);
        TextView positiveButton = (TextView) mDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) mDialog.findViewById(R.id.negativeButton);

        title.setText(mTitles);
        msg.setText(mMsg);
        if(mIsSubMsg){
            sub_msg.setVisibility(View.VISIBLE);
            sub_msg.setText(mSubMsg);
        }
        // The literal 隐藏 works as a flag rather than a label: it hides the positive button and the
        // view with id view. The positive text must not be null, because equals is called on it.
        if (mPositiveText.equals("隐藏")){
            positiveButton.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            positiveButton.setText(mPositiveText);
        }
        negativeButton.setText(mNegativeText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be used without a listener; the dialog then
                // simply closes.
                if (listener != null){
                    listener.OnListener();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getMarginLeftRight() {
        // Passed to the base class unchanged; its unit is decided there.
        return 250;
    }

    public interface onListener{
        void OnListener();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
