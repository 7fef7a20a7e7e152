/*
 * Shows a read-only bottom sheet for a note: its content, plus a label telling whether it belongs
 * to the full text or to a paragraph.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class ViewNotesDialog extends BaseDialog {
    private String content;
    private String paragraph;
    private String title;
    private int type;

    public ViewNotesDialog(Context context, String content, int type, String paragraph, String title) {
        super(context);
        this.content = content;
        this.type = type;
        this.paragraph = paragraph;
        this.title = title;
        initView();
    }

    private void initView() {
        TextView mTextParagraph = mDialog.findViewById(R.id.tv_paragraph);
        TextView mTextType = mDialog.findViewById(R.id.tv_type);
        TextView mTextContent = mDialog.findViewById(R.id.tv_content);
        mTextContent.setText(content);
        // Type 1 shows the 全文 label with title; any other value, 0 included, shows 段落 with
        // paragraph, so only one of title and paragraph is ever read.
        if (type == 1) {
            mTextType.setText("全文");
            mTextParagraph.setText(title);
        } else {
            mTextType.setText("段落");
            mTextParagraph.setText(paragraph);
        }
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_notes_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }
}
