/*
 * Html.TagHandler that colours the text between an opening and a closing mxgsa tag.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.example.infoxmed_android.R;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml tag handler for the &lt;mxgsa&gt; tag that marks matched words in document titles:
 * the text inside it is shown in the app's accent colour. Other unknown tags are left as plain
 * text.
 */
public class MxgsaTagHandler implements Html.TagHandler {
    private static final String TAG = "mxgsa";

    private final Context context;
    /**
     * -1 means no tag is open. The value is kept between calls, so one instance serves one
     * fromHtml call at a time, and a nested opening tag replaces the saved start.
     */
    private int startIndex = -1;

    public MxgsaTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The tag name is compared case-insensitively.
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
        } else if (startIndex >= 0) {
            int endIndex = output.length();
            // An empty tag pair adds no span.
            if (endIndex > startIndex) {
                output.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_4B639F)),
                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A closing tag without an opening tag does nothing, because the index check fails.
            startIndex = -1;
        }
    }
}
