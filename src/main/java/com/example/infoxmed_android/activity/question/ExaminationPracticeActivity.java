/*
 * Settings screen shown before a key-point practice run. It shows the title and the user's avatar,
 * and lets two radio groups choose where explanations appear and whether the layout is full or
 * split screen. On start it passes these choices, with the id and question count, to
 * ExaminationPracticePageActivity. The radio listeners only update the two boolean fields, which
 * are read when the start button is tapped.
 */
package com.example.infoxmed_android.activity.question;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.GlideCircleWithBorder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExaminationPracticeActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView ivHead;
    private RadioGroup nextRadioGroup;
    private RadioGroup fullScreenRadioGroup;
    /**
     * This default is sent if next_radiogroup never fires a checked-change event; only such an
     * event moves it.
     */
    private boolean inNext = true;
    /**
     * Starts false, so split screen is sent unless a full-screen button gets checked.
     */
    private boolean inFullScreen = false;
    private String id;
    /**
     * Kept as the string received and passed on unchanged; it is not parsed here.
     */
    private String count;

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        count = getIntent().getStringExtra("count");
        String title = getIntent().getStringExtra("title");
        ivHead = findViewById(R.id.iv_head);
        String head = SpzUtils.getString("header");
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvStart = findViewById(R.id.tv_start);
        ImageView leftIco = findViewById(R.id.title_leftIco);
        tvTitle.setText(title);
        leftIco.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        // 头像
        if (head != null && !head.isEmpty()){
            // A null or empty header preference skips loading and leaves the view's default image;
            // otherwise the picture is cropped to a circle and given a border of width 2 in
            // #4B639F.
            Glide.with(this).load(head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#4B639F")))
                    .into(ivHead);

        }
        nextRadioGroup = findViewById(R.id.next_radiogroup);
        fullScreenRadioGroup = findViewById(R.id.full_screenradiogroup);
        // Runs after both groups are looked up, since it sets listeners on them.
        initListener();

    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_examination_practice;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //左侧图片点击
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_start:
                // The bundle is built at tap time, so it carries the current radio choices.
                Bundle bundle = new Bundle();
                // 考点练习的id
                bundle.putString("id",id);
                // 题的数量
                bundle.putString("count",count);
                // 全屏还是分屏
                bundle.putBoolean("inFullScreen",inFullScreen);
                // 解析在下一页
                bundle.putBoolean("isNext",inNext);
                IntentUtils.getIntents().Intent(this,ExaminationPracticePageActivity.class,bundle);
                break;
        }
    }

    private void initListener() {
        nextRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids from other buttons match no case and leave inNext as it was.
                switch (checkedId) {
                    case R.id.next_rb:
                        inNext = true;
                        break;
                    case R.id.next_rb1:
                        inNext = false;
                        break;
                }
            }
        });

        fullScreenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same pattern as the group above: only the two known buttons change inFullScreen,
                // any other id leaves it unchanged.
                switch (checkedId) {
                    case R.id.screenradiogroup_rb:
                        inFullScreen = true;
                        break;
                    case R.id.screenradiogroup_rb1:
                        inFullScreen = false;
                        break;
                }
            }
        });

    }
}
