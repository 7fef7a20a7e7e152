/*
 * Centered consent dialog with a title, agreement text and button labels supplied by the caller.
 * initView binds the layout views, appends a sentence with three colored, tappable document links
 * to the content text, and wires both buttons. Each button dismisses the dialog and then passes
 * the clicked TextView to the single View.OnClickListener, so the caller tells the two choices
 * apart by which view arrives.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.weight.ShuoMClickableSpan;

/**
 * 再次询问用户是否同意dialog
 */
public class AgainAgreementDialog extends BaseDialog {

    private Context context;
    private View.OnClickListener mClickListener;
    private TextView tv_dialog_ok;
    private TextView tv_content;
    private TextView tv_tittle;
    private TextView tv_agreement;
    private TextView tv_dialog_no;
    private String firstLinkText = "《用户协议》";
    private String secondLinkText = "《隐私政策》";
    private String thirdLinkText = "《第三方SDK列表》";
    private String agreement;
    private String title;
    private String btnName;
    private String no;


    /**
     * The fields are assigned before initView because it reads btnName, no, agreement and title.
     */
    public AgainAgreementDialog(Context context, String agreement, String title, String btnName, String no) {
        super(context);
        this.context = context;
        this.title = title;
        this.agreement = agreement;
        this.btnName = btnName;
        this.no = no;
        initView();

    }

    /**
     * Only runs the base constructor: initView is not called, so no view is bound and no listener
     * is attached.
     */
    public AgainAgreementDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained after construction. It works before or after show
     * because the buttons read mClickListener only when tapped.
     */
    public AgainAgreementDialog setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    private void initView() {
        tv_dialog_ok = mDialog.findViewById(R.id.tv_dialog_ok);
        tv_tittle = mDialog.findViewById(R.id.tv_sprint_title);
        tv_content = mDialog.findViewById(R.id.tv_sprint_content);
        tv_agreement = mDialog.findViewById(R.id.tv_agreement);
        tv_dialog_no = mDialog.findViewById(R.id.tv_dialog_no);
        SpannableString firstSpannable = new SpannableString(firstLinkText);
        SpannableString secondSpannable = new SpannableString(secondLinkText);
        SpannableString thirdSpannable = new SpannableString(thirdLinkText);
        ShuoMClickableSpan firstSpan = new ShuoMClickableSpan(1, firstLinkText, context);
        ShuoMClickableSpan secondSpan = new ShuoMClickableSpan(2, secondLinkText, context);
        ShuoMClickableSpan thirdSpan = new ShuoMClickableSpan(4, thirdLinkText, context);
        //为SpannableString中的协议链接设置点击事件
        firstSpannable.setSpan(firstSpan, 0, firstLinkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each span covers the whole link string, from 0 to its length, and the foreground color
        // span is layered over the clickable span.
        firstSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4B639F")), 0, firstLinkText.length(), 0);
        secondSpannable.setSpan(secondSpan, 0, secondLinkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        secondSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4B639F")), 0, secondLinkText.length(), 0);
        thirdSpannable.setSpan(thirdSpan, 0, thirdLinkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4B639F")), 0, thirdLinkText.length(), 0);

        // append adds after any text the layout already placed in the view, giving
        // 您可以阅读《用户协议》和《隐私政策》、《第三方SDK列表》.
        tv_content.append("您可以阅读");
        tv_content.append(firstSpannable);
        tv_content.append("和");
        tv_content.append(secondSpannable);
        tv_content.append("、");
        tv_content.append(thirdSpannable);

        //开启链接点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // An empty or null label leaves the button text defined in the layout.
        if (!TextUtils.isEmpty(btnName)) {
            tv_dialog_ok.setText(btnName);
        }
        if (!TextUtils.isEmpty(no)) {
            tv_dialog_no.setText(no);
        }

        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, so the callback runs while the dialog is already closing;
                // with no listener set, the tap only closes it.
                dismiss();
                if (mClickListener != null)
                    mClickListener.onClick(tv_dialog_ok);
            }
        });
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mClickListener != null)
                    mClickListener.onClick(tv_dialog_no);
            }
        });

        // Both branches pass agreement straight to setText, so an empty or null value gives an
        // empty label.
        if (!TextUtils.isEmpty(agreement)) {
            tv_agreement.setText(agreement);

        } else {
            tv_agreement.setText(agreement);
        }
        tv_tittle.setText(title);

    }


    @Override
    public int getLayoutId() {
        return R.layout.widget_sprint_user_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isTouchCancle() {
        // Returns false to the base dialog's touch-cancel hook, unlike the bottom sheets in this
        // package, which return true.
        return false;
    }

    @Override
    public int getMarginLeftRight() {
        return 250;
    }

}
