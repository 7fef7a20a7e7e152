/*
 * Shows a bottom-sheet note editor for either the whole text or one quoted paragraph, and opens
 * the soft keyboard when it appears. The submit view appears only once something is typed. On
 * submit it hands the caller the mode, the paragraph and the trimmed note through onListener,
 * which also receives taps on the history entry. Neither action closes the dialog itself.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class NotesDialog extends BaseDialog {

    /**
     * True for a note on the whole text, which hides the paragraph view. False shows the paragraph
     * being annotated.
     */
    private   boolean  isFullText;
    private  String paragraph;
    private TextView  tvSubmit;
    private EditText etContent;
    private Context context;
    private  onListener onListener;
    public NotesDialog(Context context, boolean isFullText,String paragraph, onListener onListener) {
        super(context);
        this.onListener=onListener;
        this.isFullText=isFullText;
        this.paragraph=paragraph;
        initView();
        //弹出输入键盘
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The 200 ms delay lets the dialog window gain focus after it is shown. A
                // showSoftInput request made earlier may be ignored.
                etContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            }
        });
    }
    private void initView() {
        TextView tvHistorNotes = mDialog.findViewById(R.id.tv_histor_notes);
        TextView tvParagraph = mDialog.findViewById(R.id.tv_paragraph);
        TextView tvType = mDialog.findViewById(R.id.tv_type);
        tvSubmit = mDialog.findViewById(R.id.tv_submit);
        etContent = mDialog.findViewById(R.id.et_content);
        if (isFullText){
            tvType.setText("全文");
            tvParagraph.setVisibility(View.GONE);
        }else {
            tvType.setText("段落");
            tvParagraph.setText(paragraph);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim holds the text captured at the last non-empty change. It is null if no text
                // was ever typed, and the dialog stays open after the callback.
                onListener.complete(isFullText,paragraph,trim);

            }
        });
        tvHistorNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.historNotes();

            }
        });
        initListener();
    }
    /**
     * Latest trimmed note text, updated by the text watcher while the field is non-empty.
     */
    private String   trim;

    private void initListener() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Enter key events are reported as handled, so pressing Enter fires no further
                // editor action.
                if (event != null && event.getKeyCode() ==KeyEvent.KEYCODE_ENTER) {
                    handled = true;
                }
                return handled;
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes empty, the submit view is hidden but trim keeps its last
                // value. The submit view appears again only when text is typed, which refreshes
                // trim.
                if (s.toString().length() > 0) {
                    trim = etContent.getText().toString().trim();
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.notes_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    public interface  onListener{
        public void historNotes();
        /**
         * Receives the mode, the paragraph passed in (used as the position) and the trimmed note
         * text.
         */
        public void complete( boolean isFullText,String pposition,String contentyNotes);

    }


}
