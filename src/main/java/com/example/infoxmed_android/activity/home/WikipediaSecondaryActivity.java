/*
 * Sets up a back-button title bar and two vertical lists, rv_stair and rv_second_level, for a
 * two-level category screen. Neither list gets an adapter here and initData loads nothing, so both
 * lists stay empty.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

public class WikipediaSecondaryActivity extends BaseActivity {



    private RecyclerView rv_stair;
    private RecyclerView rv_second_level;

    @Override
    public void initView() {

        // The title text is a fixed string rather than a value read from the intent.
        new TitleBuilder(this).setTitleText("内科").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });


        rv_stair = findViewById(R.id.rv_stair);
        rv_second_level = findViewById(R.id.rv_second_level);

        rv_stair.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_second_level.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));


    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_wikipedia_secondary;
    }
}
