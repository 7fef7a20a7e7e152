/*
 * Compound search field that inflates a layout holding an edit box, a delete icon and a container,
 * and forwards user actions to one OnSearchBoxClickListener. Typing toggles the delete icon and
 * reports an emptied field as a delete. The keyboard search action hands over non-empty text or
 * shows a toast instead. Taps on the container or the icon are reported too. The listener is read
 * only when each event fires, so it can be set after construction.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.hjq.toast.ToastUtils;

public class CustomSearchBox extends LinearLayout{
    private Context mContext;
    private EditText editContent;
    private ImageView imDel;
    private LinearLayout mLinearLayout;
    public CustomSearchBox(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CustomSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CustomSearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Every constructor ends here, so each instance wires its children and callbacks once, at
     * creation.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true the children are added to this view and the returned view is this
        // view itself, so the lookups below search this view's own children.
        View searchBox = inflater.inflate(R.layout.custom_search_box_layout, this,true);
        mLinearLayout = searchBox.findViewById(R.id.linearlayout);
        editContent = searchBox.findViewById(R.id.et_content);
        imDel = searchBox.findViewById(R.id.iv_del);

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the icon. When the field becomes empty, by backspace,
                // by setText or through the icon, the icon hides and the listener gets
                // onDeleteClicked.
                if (s.length() > 0) {
                    imDel.setVisibility(VISIBLE);
                } else {
                    imDel.setVisibility(GONE);
                    if (listener != null) {
                        listener.onDeleteClicked();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; other
                // actions return false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text never reaches onSearch, and the user sees a toast asking for
                    // input instead; text of only spaces counts as non-empty because it is not
                    // trimmed.
                    if (editContent.getText().toString().length() > 0) {
                        if (listener != null) {
                            listener.onSearch(editContent.getText().toString());
                        }
                    } else {
                        ToastUtils.show("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLinearLayoutClicked();
                }
            }
        });
        imDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared only when a listener is set. setText("") also runs the text
                // watcher above, which hides the icon and reports onDeleteClicked before the
                // explicit call below.
                if (listener != null) {
                    editContent.setText("");
                    listener.onDeleteClicked();
                }
            }
        });
    }

    public void setHint(String hint) {
        editContent.setHint(hint);
    }

    public void setTextFont(Typeface typeface) {
        editContent.setTypeface(typeface);
    }

    /**
     * Passing false stops the container from delivering taps, so onLinearLayoutClicked no longer
     * fires.
     */
    public void setLinearLayoutClickable(boolean b) {
        mLinearLayout.setClickable(b);
    }

    public interface OnSearchBoxClickListener {
        void onSearch(String content);
        void onDeleteClicked();
        void onLinearLayoutClicked();
    }
    /**
     * This is the single receiver for all three callbacks. Each event checks it for null, so
     * without one, events only change icon visibility and show the empty-input toast.
     */
    private OnSearchBoxClickListener listener;
    public void setOnSearchBoxClickListener(OnSearchBoxClickListener listener) {
        this.listener = listener;
    }


}
