/*
 * Shows one question passed in the intent extra "data": its type label drawn as a tag image at the
 * start of the title, the correct answer, the answer parse and the options in a vertical list.
 * Tapping the collect icon posts an add-collect request. The presenter reports back through
 * success: a zero code shows the collected icon, and any other code sends a remove request with
 * the same map, whose zero reply restores the plain icon. TagSpan reserves room for the tag in the
 * title text and paints it by turning its inflated view into a bitmap through view2Bitmap.
 */
package com.example.infoxmed_android.activity.question;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.QuestionDetailsSearchAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.bean.QuestionBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 题库搜索详情
 */
public class QuestionSearchActivity extends BaseActivity implements View.OnClickListener, MyView {

    private TextView tvTitle,tvAnalysis;
    /**
     * 题目类型
     */
    private String tikuType;
    private SpannableString spannableStr;
    /**
     * 收藏按钮
     */
    private ImageView title_rightIco;
    /**
     * Read once in initView; initView and onClick dereference it without a null check, so the
     * activity needs the "data" extra to start.
     */
    private QuestionBean.DataBean dataBean;
    /**
     * Request body shared by both calls: the remove request in success re-serializes whatever
     * onClick last put here.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view, so every reply arrives in success or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);


    @Override
    public void initView() {
        dataBean = (QuestionBean.DataBean) getIntent().getSerializableExtra("data");
        tvTitle =  findViewById(R.id.tv_title);
        TextView tv_rightAnswers =  findViewById(R.id.tv_right_answers);
        RecyclerView recyclerView =  findViewById(R.id.recyclerview);
        ImageView title_leftIco =  findViewById(R.id.title_leftIco);
        tvAnalysis =  findViewById(R.id.tv_analysis);
        title_rightIco =  findViewById(R.id.title_rightIco);
        title_leftIco.setOnClickListener(this);
        title_rightIco.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        //设置题目类型
        switch (dataBean.getQuestion_type()) {
            // Only types 1, 2 and 3 give tikuType a label, and the title and tag span below depend
            // on it.
            case 1:
                tikuType = "单选题";
                break;
            case 2:
                tikuType = "多选题";
                break;
            case 3:
                tikuType = "判断题";
                break;
            default:
                tikuType = "";
                break;
        }
        //设置题目标题
        String title = tikuType + dataBean.getQuestion_title();
        spannableStr = new SpannableString(title);
        // With an empty label there is nothing to replace, so the title is shown as plain text.
        if (!tikuType.isEmpty()) {
            spannableStr.setSpan(new TagSpan(tikuType), title.indexOf(tikuType), title.indexOf(tikuType) + tikuType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTitle.setText(spannableStr);
        tv_rightAnswers.setText("正确答案："+dataBean.getAnswer_key());
        tvAnalysis.setText(dataBean.getAnswer_parse());
        // 选項
        List<String> options = dataBean.getOptions();
        QuestionDetailsSearchAdapter adapter = new QuestionDetailsSearchAdapter(this,options);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void initData() {


    }

    @Override
    public int intiLayout() {
        return R.layout.activity_question_search;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_rightIco:
                // Cleared so the body holds only category and itemId; category "7" is the same
                // value the collect list screen queries.
                map.clear();
                map.put("category","7");
                map.put("itemId",dataBean.getQuestion_id());
                presenter.getpost("system/addCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)),CollectStatusBean.class);
                break;
        }
    }

    @Override
    public void success(Object data) {
        if(data instanceof  CollectStatusBean){
            // Code 0 means the add worked. Any other code is taken to mean the question is already
            // collected, and the same body is sent to the remove endpoint, so one tap toggles the
            // state.
            if (((CollectStatusBean) data).getCode() == 0) {
                ToastUtils.show("收藏成功");
                isTag(true);
            } else{
                // The reply is parsed as PharmacopoeiaBean, which is how success tells it apart
                // from the add reply.
                presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PharmacopoeiaBean.class);

            }
        }else if (data instanceof PharmacopoeiaBean) {
            if (((PharmacopoeiaBean) data).getCode() == 0) {
                ToastUtils.show("取消成功");
                isTag(false);
            } }
    }


    @Override
    public void error(String result) {


    }

    /**
     * 是否收藏设置图标
     */
    private void isTag(boolean isTag) {
        // True means collected, so the icon offered is the "cancel collection" one.
        if (isTag) {
            title_rightIco.setImageResource(R.mipmap.icon_cancel_collection);
        } else {
            title_rightIco.setImageResource(R.mipmap.icon_collections);

        }

    }

    /**
     * Inner class so the constructor can inflate with the activity as context.
     */
    public  class TagSpan extends ReplacementSpan {

        /**
         * Gap after the tag in pixels; at density 2.0, 5dp gives 10.
         */
        private final int marginEnd = dp2px(5);
        private final View view;
        private final int mWidth;

        public TagSpan(String name) {
            view = LayoutInflater.from(QuestionSearchActivity.this).inflate(R.layout.layout_tag, null);
            TextView tv_name_tag = view.findViewById(R.id.tv_name_tag);
            tv_name_tag.setText(name);
            // Measured once with no limits, so mWidth is the tag's natural width.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mWidth = view.getMeasuredWidth();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Space taken in the line is the tag plus the gap, e.g. 120 + 10 = 130 px. fm is left
            // unchanged, so the line height still comes from the text font.
            return mWidth + marginEnd;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setAntiAlias(true);
            // ascent is negative, so y + ascent lifts the bitmap's top to the top of the font. A
            // new bitmap is made on every draw.
            canvas.drawBitmap(view2Bitmap(view), x, y + paint.ascent(), paint);
        }
    }

    /**
     * Uses the system display density; the 0.5 rounds to nearest, e.g. 5dp at 2.75 gives 13.75 +
     * 0.5 = 14.25, cast to 14.
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds a bitmap of the view's drawing. It tries the existing drawing cache first, then
     * measures, lays out and rebuilds the cache, and as a last resort draws the view onto a new
     * canvas. Returns null only for a null view.
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // Both cache flags are saved here and put back before returning, so the view's own
        // settings are unchanged after the call.
        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setDrawingCacheEnabled(true);
        view.setWillNotCacheDrawing(false);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (null != drawingCache && !drawingCache.isRecycled()) {
            bitmap = Bitmap.createBitmap(drawingCache);
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                // RGB_565 has no alpha channel, so transparent parts of the view come out opaque
                // in this fallback.
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            } else {
                bitmap = Bitmap.createBitmap(cacheBitmap);
            }
        }
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        return bitmap;
    }

}
