/*
 * Renders a news item passed in the intent as a WebView page: a header with title, publish time,
 * source and view count, followed by the item's own HTML body with empty paragraphs removed. The
 * header comes from a String.format template whose four %s fill in that order, and each %% becomes
 * a literal %. Header values are HTML-escaped, while the body is appended unescaped so that its
 * markup renders.
 */
package com.example.infoxmed_android.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkDetailsActivity extends BaseActivity {


    private WebView webView;
    /**
     * The bracket part is a character class, so any run of <, b, r, /, >, p and whitespace between
     * the tags matches, such as "<p><br/></p >". The match ignores case, and the closing tag must
     * contain the space before >.
     */
    private static final String REGEX_SCRIPT = "<p>[<br/>\\s/p]*</p >"; /* 匹配空段落的正则表达式 */

    // HTML内容模板
    private String string = "<!DOCTYPE html>" +
            "<html lang=\"zh-CN\">" +
            "<head>" +
            "<meta charset=\"UTF-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
            "<title>zhangsan</title>" +
            "<style>" +
            "body{" +
            "background-color:#fff;" +
            "margin-left:15px;" +
            "margin-right:15px" +
            "}" +
            "img{border: 1px solid #ccc;" +
            "width:100%%;" +
            "height:100%%!important;}" +
            "p img{" +
            "margin-left:-2em" +
            "}" +
            "p{" +
            "word-break:break-all;" +
            "text-indent:2em;" +
            "font-size:15px;" +
            "margin-top:5px;" +
            "margin-bottom:0;" +
            "}" +
            ".meta-info{" +
            "color:#999;" +
            "font-size:12px" +
            "}" +
            ".publication-date,.author{" +
            "margin-right:15px" +
            "}" +
            ".title{" +
            "color:#000;" +
            "font-size:17px;" +
            "font-weight:700;" +
            "text-align:center;" +
            "margin-top:30px;" +
            "margin-bottom:30px" +
            "}" +
            "</style>" +
            "</head>" +
            "<body>" +
            "<div class=\"title\">%s</div>" +
            "<div class=\"meta-info\">" +
            "<span class=\"publication-date\">发表时间：%s</span>" +
            "<span class=\"author\">%s</span>" +
            "<span class=\"viewcount\">阅读量：%s</span>" +
            "</div>";

    @Override
    public void initView() {

        new TitleBuilder(this).setTitleText("资讯详情").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // 获取传递过来的数据
        ConsultingBean.DataBean dataBean = (ConsultingBean.DataBean)getIntent().getSerializableExtra("data");
        webView = findViewById(R.id.wb_id);
        // JavaScript is enabled so that scripts inside the body HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The "data" extra and its content HTML are dereferenced directly, so both must be
        // present.
        String detailContent = dataBean.getContentHtml();
        Pattern   pm   = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher   m    = pm.matcher(detailContent);
        detailContent  = m.replaceAll("");
        String times = dataBean.getPublishDate();
        // Drops the last three characters before DateUtils.times2 converts the value; a publish
        // date shorter than three characters would throw.
        String times1 = times.substring(0, times.length() - 3);

        // 格式化HTML内容
        String htmlContent = String.format(string,
                htmlText(dataBean.getTitle()),
                htmlText(DateUtils.times2(times1)),
                htmlText(dataBean.getSource()),
                htmlText(dataBean.getViewcount()));

        // 加载HTML内容
        webView.loadDataWithBaseURL(null, htmlContent + detailContent, "text/html", "UTF-8", null);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_work_details;
    }

    /**
     * String.valueOf turns a null field into the text "null" instead of failing, and htmlEncode
     * escapes characters such as <, > and & so that header values display as text rather than
     * markup.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
