/*
 * Shows a literature interpretation built only from intent extras: a plain title and an HTML
 * article rendered through Html.fromHtml. When an id is present, the original-text button opens
 * LiteratureActivity with it; otherwise the button is hidden.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * One literature interpretation: its "title" and "data" (the article, HTML) as the interpretation
 * lists put them; "id" is the interpreted document, opened by the original-text button.
 */
public class ResearchActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_research;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("文献解读")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvOriginal = findViewById(R.id.tv_original);
        tvTitle.setText(getIntent().getStringExtra("title"));
        String article = getIntent().getStringExtra("data");
        // A null article shows empty text instead of being passed to Html.fromHtml.
        tvContent.setText(article == null ? "" : Html.fromHtml(article));
        // Declared final so the click listener below can capture it.
        final String id = getIntent().getStringExtra("id");
        // Without an id, the button is hidden and the method returns before any listener is
        // attached.
        if (TextUtils.isEmpty(id)) {
            tvOriginal.setVisibility(View.GONE);
            return;
        }
        tvOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is forwarded unchanged as a string under the same "id" key.
                bundle.putString("id", id);
                IntentUtils.getIntents().Intent(ResearchActivity.this, LiteratureActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
    }
}
