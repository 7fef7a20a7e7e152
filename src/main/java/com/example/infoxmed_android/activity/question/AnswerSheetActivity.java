/*
 * Shows the summary after a practice round. It reads the answer records shared through DataHelper
 * and counts answered and correct entries. It shows both totals and a percentage, lays out one
 * grid cell per record, and loads the user's avatar. The user can then go back, clear every record
 * and start over in PatternsActivity, or open CheckParsingActivity to review; every exit finishes
 * this screen.
 */
package com.example.infoxmed_android.activity.question;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.AnswerSheetAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.utile.DataHelper;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PercentUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.GlideCircleWithBorder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 答题卡
 *
 */

public class AnswerSheetActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerviewSheet;
    private  List<QuickExerciseOptionsBean> quickExerciseOptionsBean;
    private List<QuickExerciseBean.Data> questionList;//题目集合
    /**
     * Count of records whose isRight flag is 1, filled once in initView, so it must start at 0.
     */
    private  int rigint=0;//答对题数
    private CircleImageView ivHead;
    /**
     * Count of records with a non-empty result string; it is counted apart from rigint, so a
     * record can add to one counter and not the other.
     */
    private int  answerable=0;//总做题数
    @Override
    public void initView() {
        // Both lists come from the DataHelper store under keys "1" and "2". The options list must
        // be stored before this screen opens, because the loop below calls size() on it.
        quickExerciseOptionsBean= (List<QuickExerciseOptionsBean>) DataHelper.getInstance().getData("1");
       questionList= (List<QuickExerciseBean.Data>) DataHelper.getInstance().getData("2");
        ImageView titleLeftIco = findViewById(R.id.title_leftIco);
        TextView tvGrand = findViewById(R.id.tv_grand);
        TextView tvRight = findViewById(R.id.tv_right);
        TextView  tvCorrect = findViewById(R.id.tv_correct);
        recyclerviewSheet = findViewById(R.id.recyclerview_sheet);
        TextView tv_patterns = findViewById(R.id.tv_patterns);
        TextView tv_problem_model = findViewById(R.id.tv_problem_model);
        titleLeftIco.setOnClickListener(this);
        tv_patterns.setOnClickListener(this);
        tv_problem_model.setOnClickListener(this);

        // One pass fills both counters. For example, results "A", "" and "B" with isRight 1, 0 and
        // 0 give answerable 2 and rigint 1.
        for (int i = 0; i <quickExerciseOptionsBean.size(); i++) {
            if (quickExerciseOptionsBean.get(i).getIsRight()==1){
                rigint++;
            }
            if (quickExerciseOptionsBean.get(i).getResult()!=null && !quickExerciseOptionsBean.get(i).getResult().isEmpty()){
                answerable++;
            }
        }
        tvGrand.setText(answerable+"");
        tvRight.setText(rigint+"");
        // With no correct answers the text is set straight to 0%, so PercentUtil is only called
        // when rigint is at least 1; for example, 3 right of 4 answered is passed as (3, 4).
        if (rigint==0){
            tvCorrect.setText("0%");
        }else{
            tvCorrect.setText(PercentUtil.get(rigint,answerable));
        }
        //定义网格布局管理器
        GridLayoutManager manager=new GridLayoutManager(this,6);
        // Six columns with one cell per record: 14 records fill two full rows and two cells of a
        // third.
        recyclerviewSheet.setLayoutManager(manager);
        AnswerSheetAdapter adapter=new AnswerSheetAdapter(this,quickExerciseOptionsBean);
        recyclerviewSheet.setAdapter(adapter);
        ivHead = findViewById(R.id.iv_head);
          //设置头像
        String iv_head = SpzUtils.getString("header");
        // The avatar URL is read from SpzUtils under "header". When it is null or empty the
        // layout's own image stays; otherwise it is cropped to a circle and given a 2-wide #4B639F
        // border.
        if (iv_head!=null && !iv_head.isEmpty()){
            Glide.with(this).load(iv_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))//再转换成圆形图片
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#4B639F")))
                    .into(ivHead);
        }

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_leftIco:
                finish();
                break;
            case  R.id.tv_problem_model:
                //清空作答记录后重新答题
                for (int i = 0; i < quickExerciseOptionsBean.size(); i++) {
                    // Each record gets an empty result and isRight 0, so every record counts as
                    // unanswered in the next round.
                    quickExerciseOptionsBean.get(i).setResult("");
                    quickExerciseOptionsBean.get(i).setIsRight(0);
                }
                // No extras are passed, and finish() after each jump keeps this sheet from coming
                // back on Back.
                IntentUtils.getIntents().Intent(AnswerSheetActivity.this, PatternsActivity.class,null);
                finish();
                break;
            case R.id.tv_patterns:
                //查看解析
                IntentUtils.getIntents().Intent(AnswerSheetActivity.this, CheckParsingActivity.class,null);
                finish();
                break;
        }
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_answer_sheet;
    }

}
