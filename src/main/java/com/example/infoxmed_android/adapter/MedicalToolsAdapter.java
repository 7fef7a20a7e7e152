/*
 * Lists drug search results, showing for each the origin name with the search term highlighted,
 * the dosage form rendered from HTML and the company name. Tapping a row opens BaseWebViewActivity
 * with a drug-info URL that carries the item's id. The two constructors differ only in whether the
 * highlight term is set. setData1 replaces the list and addData1 appends to it in place, and each
 * triggers a full refresh. A private helper colors each regex match of a term in color_4B639F.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.SearchPharmaBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MedicalToolsAdapter extends RecyclerView.Adapter<MedicalToolsAdapter.MyVideoHodel> {

    private List<SearchPharmaBean.DataBean> data1;
    /**
     * Highlight term. It is null when the two-argument constructor is used, and nothing else sets
     * it, so it stays fixed for the adapter's life.
     */
    private String trim;
    private Context context;

    public MedicalToolsAdapter(Context context, List<SearchPharmaBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public MedicalToolsAdapter(@NotNull Context context, List<SearchPharmaBean.DataBean> data1, String trim) {
        this.context = context;
        this.data1 = data1;
        this.trim=trim;
    }

    public void setData1(List<SearchPharmaBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be non-null and mutable.
     */
    public void addData1(List<SearchPharmaBean.DataBean> data1) {
        this.data1.addAll(data1);
        notifyDataSetChanged();
    }


    @Override
    public MyVideoHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medication_search, parent, false);
        MyVideoHodel holder = new MyVideoHodel(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyVideoHodel hodel, int position) {
        hodel.tv_title.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getOrigin_name(),trim));
        // The form text is parsed as HTML, so any tags in it are rendered rather than shown
        // literally.
        hodel.tv_specification.setText(Html.fromHtml(data1.get(position).getForm()));
        hodel.tv_source.setText(data1.get(position).getCompany_name());
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item id is appended as the drugId query parameter of the page URL.
                bundle.putString("url", "https://apph5.example/drugInfo-h5/#/?entryMode=list&drugId=" + data1.get(position).getId());
                IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // size is called directly, so the list must never be null.
        return data1.size();
    }

    public class MyVideoHodel extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_specification;
        TextView tv_source;

        public MyVideoHodel(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_specification = view.findViewById(R.id.tv_specification);
            tv_source = view.findViewById(R.id.tv_source);

        }


    }

    /**
     * 高亮关键字
     *
     */
    private SpannableString getHighLightSs(String targetStr, String stringToReplace) {
        SpannableString spannableString = new SpannableString(targetStr);
        // The term is compiled as a regular expression, so its metacharacters act as pattern
        // syntax and are not matched literally.
        Pattern p = Pattern.compile(stringToReplace);
        Matcher m = p.matcher(spannableString);
        // Each match found in turn gets its own color span. Searching "ab" in "abcab" colors 0 to
        // 2 and 3 to 5.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_4B639F)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
