/*
 * Renders one of six daily lists held in a single TodayBean (hot documents, hot journals, latest
 * journals, guides, news, drugs) as RecyclerView rows, with one layout and holder class per list.
 * The bean's type code picks the list: getItemCount takes its size from the matching list,
 * getItemViewType returns that same code for every row, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder picks its branch by holder class, fills the views
 * from the same list at the bound position, and attaches a click listener that builds a Bundle for
 * a detail screen. setTodayBean swaps the shared bean and rebinds all rows.
 */
package com.example.infoxmed_android.adapter.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ConsultingDetailsActivity;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.activity.home.LatestIssueActivity;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.activity.home.PperationActivity;
import com.example.infoxmed_android.bean.selection.TodayBean;
import com.example.infoxmed_android.bean.selection.TodayDrugsBean;
import com.example.infoxmed_android.bean.selection.TodayHotDocumentBean;
import com.example.infoxmed_android.bean.selection.TodayHotJournalBean;
import com.example.infoxmed_android.bean.selection.TodayLatestGuideBean;
import com.example.infoxmed_android.bean.selection.TodayLatestJournalBean;
import com.example.infoxmed_android.bean.selection.TodayLatestNewsBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.Arrays;

public class SelectionTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These six codes serve both as the values compared against todayBean.getType() and as
     * RecyclerView view types. Adding a section therefore needs a new code here plus a branch in
     * onCreateViewHolder, onBindViewHolder, getItemViewType and getItemCount.
     */
    private final int TODAY_HOT_DOCUMENT = 1;//今日热门文献
    private final int TODAY_HOT_JOURNAL = 2;//今日热门期刊
    private final int TODAY_LATEST_JOURNAL = 3;//今日最新期刊
    private final int TODAY_LATEST_GUIDE = 4;//今日指南
    private final int TODAY_LATEST_NEWS = 5;//今日咨讯
    private final int TODAY_DRUGS = 6;//今日的药品数据
    /**
     * Used to inflate layouts, load covers through Glide, read the string resources passed to
     * DotUtile, and as the starting context handed to IntentUtils.
     */
    private Context mContext;
    /**
     * The one source that row count, view type and bound data are all read from. getItemCount and
     * getItemViewType call getType() on it without a null check, so it must be non-null before the
     * adapter is attached.
     */
    private TodayBean todayBean;

    public SelectionTodayAdapter(Context mContext, TodayBean todayBean) {
        this.mContext = mContext;
        this.todayBean = todayBean;
    }

    /**
     * Replaces the whole bean rather than one list. The type code, and with it every row's view
     * type, can change, so a full notifyDataSetChanged is used to rebind all rows.
     */
    public void setTodayBean(TodayBean todayBean) {
        this.todayBean = todayBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, so the parent supplies layout params and
        // RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType==TODAY_HOT_DOCUMENT){
            View view = inflater.inflate(R.layout.item_selection_today1, parent, false);
            return new ViewHolderType1(view);
        }else if (viewType==TODAY_HOT_JOURNAL){
            View view = inflater.inflate(R.layout.item_selection_today2, parent, false);
            return new ViewHolderType2(view);
        }else if (viewType==TODAY_LATEST_JOURNAL){
            View view = inflater.inflate(R.layout.item_selection_today3, parent, false);
            return new ViewHolderType3(view);
        }else if (viewType==TODAY_LATEST_GUIDE){
            View view = inflater.inflate(R.layout.item_selection_today4, parent, false);
            return new ViewHolderType4(view);
        }else if (viewType==TODAY_LATEST_NEWS) {
            View view = inflater.inflate(R.layout.item_selection_today5, parent, false);
            return new ViewHolderType5(view);
        }else if (viewType==TODAY_DRUGS){
            View view = inflater.inflate(R.layout.item_selection_today6, parent, false);
            return new ViewHolderType6(view);
        }
        // Reached only for a viewType outside 1 to 6. It falls back to the hot-document layout and
        // holder.
        View view = inflater.inflate(R.layout.item_selection_today1, parent, false);
        return new ViewHolderType1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ViewHolderType1){
            ViewHolderType1 viewHolderType1= (ViewHolderType1) holder;
            viewHolderType1.tv_title.setText(todayBean.getDataBean().get(position).getDocTitle());
            viewHolderType1.tv_if.setText("IF："+todayBean.getDataBean().get(position).getDocIf());
            viewHolderType1.tv_time.setText("发表时间："+ DateUtils.getDateToMinuteStrings(todayBean.getDataBean().get(position).getDocPublishTime()));
            viewHolderType1.tv_author.setText("作者："+todayBean.getDataBean().get(position).getDocAuthor());
            viewHolderType1.tv_qikan.setText("来源期刊："+todayBean.getDataBean().get(position).getDocSourceJournal());
            viewHolderType1.tv_hot.setText("热度值："+todayBean.getDataBean().get(position).getHotIndex());
            // An empty keyword or abstract string is replaced by the "暂无数据" placeholder, so the
            // label never appears with nothing after it. The same check is used for hit rate and
            // audit cycle in the journal rows.
            viewHolderType1.tv_keyword.setText("关键词："+(!todayBean.getDataBean().get(position).getDocKeywords().isEmpty()?todayBean.getDataBean().get(position).getDocKeywords():"暂无数据"));
            viewHolderType1.tv_summary.setText("摘要："+(!todayBean.getDataBean().get(position).getDocAbstract().isEmpty()?todayBean.getDataBean().get(position).getDocAbstract():"暂无数据"));
            viewHolderType1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加用户行为
                    DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_popular_literature));
                    Bundle bundle=new Bundle();
                    // The id is concatenated with an empty string, so it is sent as a String under
                    // "id". The receiving screen must read it with getString, not getInt.
                    bundle.putString("id",""+todayBean.getDataBean().get(position).getId());
                    IntentUtils.getIntents().Intent(mContext,LiteratureActivity.class,bundle);
                }
            });
        }else if (holder instanceof ViewHolderType2){
            ViewHolderType2 viewHolderType2= (ViewHolderType2) holder;
            viewHolderType2.tv_title.setText(todayBean.getDataBean1().get(position).getFullName());
            // The cover URL and target ImageView go to GlideUtils together with the context, which
            // loads the image into the row's image view.
            GlideUtils.loadRoundCircleImagethere(mContext,todayBean.getDataBean1().get(position).getCover(),viewHolderType2.image);
            viewHolderType2.tv_jc.setText("简称："+todayBean.getDataBean1().get(position).getShortName());
            viewHolderType2.tv_ly.setText("领域："+todayBean.getDataBean1().get(position).getFirstSubject()+" | "+todayBean.getDataBean1().get(position).getSecondSubject());
            viewHolderType2.tv_issn.setText("ISSN："+todayBean.getDataBean1().get(position).getIssn());
            // yearsCount is read as space-separated "key:count" tokens, and the counts after each
            // colon are summed. For example, "2021:10 2022:5" gives 10 + 5 = 15. A token without a
            // colon, or with a non-numeric count, throws during binding.
            int totalNum = Arrays.stream(todayBean.getDataBean1().get(position).getYearsCount().split(" "))
                    .mapToInt(part -> Integer.valueOf(part.split(":")[1]))
                    .sum();
            viewHolderType2.tv_number.setText("文献数量："+totalNum);
            viewHolderType2.tv_if.setText("IF："+todayBean.getDataBean1().get(position).getImportFactor());
            viewHolderType2.tv_zh_name.setText("中文译名："+todayBean.getDataBean1().get(position).getFullCname());
            // The partition line joins the JCR area with both subject fields, so the subjects
            // appear again after the domain line above.
            viewHolderType2.tv_fq.setText("分区："+todayBean.getDataBean1().get(position).getJcrArea()+"  |  "+todayBean.getDataBean1().get(position).getFirstSubject()+"  |  "+todayBean.getDataBean1().get(position).getSecondSubject());
            // An empty hit rate or audit cycle shows the placeholder text instead of a bare label.
            viewHolderType2.tv_mzl.setText("投稿命中率："+(!todayBean.getDataBean1().get(position).getHitRate().isEmpty()?todayBean.getDataBean1().get(position).getHitRate():"暂无数据"));
            viewHolderType2.tv_zq.setText("审稿周期："+(!todayBean.getDataBean1().get(position).getAuditCycle().isEmpty()?todayBean.getDataBean1().get(position).getAuditCycle():"暂无数据"));
            viewHolderType2.tv_fwl.setText("中文发文量："+todayBean.getDataBean1().get(position).getChinesePublishVol());
            viewHolderType2.tv_hot.setText("热度值："+todayBean.getDataBean1().get(position).getHotIndex());
            viewHolderType2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加用户行为
                    DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_popular_journals));
                    Bundle bundle=new Bundle();
                    bundle.putString("id",""+todayBean.getDataBean1().get(position).getId());
                    IntentUtils.getIntents().Intent(mContext, JournalDetailsActivity.class,bundle);
                }
            });
        }else if (holder instanceof ViewHolderType3){
            ViewHolderType3 viewHolderType3= (ViewHolderType3) holder;
            viewHolderType3.tv_title.setText(todayBean.getDataBean2().get(position).getFullName());
            GlideUtils.loadRoundCircleImagethere(mContext,todayBean.getDataBean2().get(position).getCover(),viewHolderType3.image);
            viewHolderType3.tv_jc.setText("简称："+todayBean.getDataBean2().get(position).getShortName());
            viewHolderType3.tv_ly.setText("领域："+todayBean.getDataBean2().get(position).getFirstSubject()+" | "+todayBean.getDataBean2().get(position).getSecondSubject());
            viewHolderType3.tv_issn.setText("ISSN："+todayBean.getDataBean2().get(position).getIssn());
            // The count is summed only when yearsCount contains ':', meaning at least one
            // token. Otherwise tv_number is not set here, so it keeps whatever text the
            // view already had.
            if (todayBean.getDataBean2().get(position).getYearsCount().contains(":")){
                int totalNum = Arrays.stream(todayBean.getDataBean2().get(position).getYearsCount().split(" "))
                        .mapToInt(part -> Integer.valueOf(part.split(":")[1]))
                        .sum();
                viewHolderType3.tv_number.setText("文献数量："+totalNum);
            }
            // The remaining fields mirror the hot-journal row, because both lists expose the same
            // journal getters.
            viewHolderType3.tv_if.setText("IF："+todayBean.getDataBean2().get(position).getImportFactor());
            viewHolderType3.tv_zh_name.setText("中文译名："+todayBean.getDataBean2().get(position).getFullCname());
            viewHolderType3.tv_fq.setText("分区："+todayBean.getDataBean2().get(position).getJcrArea()+"  |  "+todayBean.getDataBean2().get(position).getFirstSubject()+"  |  "+todayBean.getDataBean2().get(position).getSecondSubject());
            viewHolderType3.tv_mzl.setText("投稿命中率："+(!todayBean.getDataBean2().get(position).getHitRate().isEmpty()?todayBean.getDataBean2().get(position).getHitRate():"暂无数据"));
            viewHolderType3.tv_zq.setText("审稿周期："+(!todayBean.getDataBean2().get(position).getAuditCycle().isEmpty()?todayBean.getDataBean2().get(position).getAuditCycle():"暂无数据"));
            viewHolderType3.tv_fwl.setText("中文发文量："+todayBean.getDataBean2().get(position).getChinesePublishVol());
            // In this layout tv_hot is labelled as latest publications and shows getDocCount,
            // unlike the hot-journal row, where the same view id shows the hot index.
            viewHolderType3.tv_hot.setText("最新发表："+todayBean.getDataBean2().get(position).getDocCount());
            viewHolderType3.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_latest_release));
                    Bundle bundle=new Bundle();
                    // The list element is cast to Serializable and put in whole under "data", next
                    // to its id and a fixed title. Its class must implement Serializable, or the
                    // cast throws when the row is tapped.
                    bundle.putSerializable("data",(Serializable) todayBean.getDataBean2().get(position));
                    bundle.putString("id",""+todayBean.getDataBean2().get(position).getId());
                    bundle.putString("title","最新发表");
                    IntentUtils.getIntents().Intent(mContext,LatestIssueActivity.class,bundle);
                }
            });
        }else if (holder instanceof ViewHolderType4){
            ViewHolderType4 viewHolderType4= (ViewHolderType4) holder;
            // The English title goes in the main title view and the Chinese title in the view
            // below it.
            viewHolderType4.tv_title.setText(todayBean.getDataBean3().get(position).getTitleEn());
            viewHolderType4.tv_zh_title.setText(todayBean.getDataBean3().get(position).getTitleCn());
            viewHolderType4.tv_time.setText("发表时间："+DateUtils.getDateToMinuteStrings(todayBean.getDataBean3().get(position).getDocPublishTime()));
            viewHolderType4.tv_author.setText("制定者："+todayBean.getDataBean3().get(position).getFramer());
            // Provenance is checked for both null and empty. Either case shows "----" after the
            // label instead of an empty value.
            viewHolderType4.tv_source.setText(todayBean.getDataBean3().get(position).getProvenance()!=null&&!todayBean.getDataBean3().get(position).getProvenance().isEmpty()?"出处："+todayBean.getDataBean3().get(position).getProvenance():"出处：----");
            viewHolderType4.tv_approximate_number.setText("概述："+todayBean.getDataBean3().get(position).getDocAbstract());
                    viewHolderType4.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加用户行为
                            DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_featured_guide));
                            Bundle bundle=new Bundle();
                            // Unlike the other sections, the guide id is passed as an int under
                            // "guide_id", so the guide screen must read it with getInt.
                            bundle.putInt("guide_id",todayBean.getDataBean3().get(position).getId());
                            IntentUtils.getIntents().Intent(mContext, GuideDetailsActivity.class,bundle);
                        }
                    });
        }else if (holder instanceof ViewHolderType5){
            ViewHolderType5 viewHolderType5= (ViewHolderType5) holder;
            viewHolderType5.tv_title.setText(todayBean.getDataBean4().get(position).getTitle());
            viewHolderType5.tv_hot.setText("阅读量："+todayBean.getDataBean4().get(position).getViewcount());
            viewHolderType5.tv_time.setText("发表时间："+DateUtils.getDateToMinuteStrings(todayBean.getDataBean4().get(position).getCreatedTime()));
            viewHolderType5.tv_context.setText(todayBean.getDataBean4().get(position).getContentText());
            viewHolderType5.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加用户行为
                    DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_information_express));
                    Bundle bundle=new Bundle();
                    // The news id is stringified under "id", and the title is passed with it under
                    // "title".
                    bundle.putString("id",String.valueOf(todayBean.getDataBean4().get(position).getId()));
                    bundle.putString("title",todayBean.getDataBean4().get(position).getTitle());
                    IntentUtils.getIntents().Intent(mContext, ConsultingDetailsActivity.class,bundle);
                }
            });
        }else if (holder instanceof ViewHolderType6){
            ViewHolderType6 viewHolderType6 = (ViewHolderType6) holder;
            viewHolderType6.tv_title.setText(todayBean.getDataBean5().get(position).getOrigin_name());
            // Html.fromHtml parses the markup into a Spanned, and string concatenation then calls
            // toString on it. Tags are stripped and only plain text is shown, without styling.
            viewHolderType6.tv_gg.setText("规格："+Html.fromHtml(todayBean.getDataBean5().get(position).getForm()));
            viewHolderType6.tv_cj.setText("生产厂家："+Html.fromHtml(todayBean.getDataBean5().get(position).getCompany_name()));
            viewHolderType6.tv_gn.setText("主治功能："+Html.fromHtml(todayBean.getDataBean5().get(position).getIndication()));
            viewHolderType6.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加用户行为
                    DotUtile.addUserUA(mContext,mContext.getResources().getString(R.string.ua_home_drug_knowledge));
                    Bundle bundle = new Bundle();
                    // The drug id is appended as the last query parameter of a fixed H5 page
                    // address. That address is passed under "url" to the screen that hosts it.
                    bundle.putString("url","https://apph5.app-vendor.example/drugInfo-h5/#/?entryMode=list&drugId="+todayBean.getDataBean5().get(position).getId());
                    IntentUtils.getIntents().Intent(mContext, PperationActivity.class,bundle);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same code for every position, because a bean carries one section only. The
        // position argument plays no part, so one adapter never mixes layouts.
        switch (todayBean.getType()){
            case TODAY_HOT_DOCUMENT://今日热门文献
                return 1;
            case TODAY_HOT_JOURNAL://今日热门期刊
                return 2;
            case TODAY_LATEST_JOURNAL://今日最新期刊
                return 3;
            case TODAY_LATEST_GUIDE://今日指南
                return 4;
            case TODAY_LATEST_NEWS://今日咨讯
                return 5;
            case TODAY_DRUGS:
                return 6;
        }
        // An unrecognised type gives 0, which onCreateViewHolder would map to the hot-document
        // holder. getItemCount also returns 0 rows for such a type.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Each type code is matched to its list, offset by one: type 1 uses getDataBean, type 2
        // getDataBean1, and so on up to type 6 with getDataBean5. For example, type 3 with four
        // latest journals gives four rows.
        switch (todayBean.getType()){
            case TODAY_HOT_DOCUMENT://今日热门文献
                // A null or empty list counts as zero rows, so onBindViewHolder is never called
                // for that section.
                if (todayBean.getDataBean()!=null&&todayBean.getDataBean().size()>0){
                    return todayBean.getDataBean().size();
                }else {
                    return 0;
                }
            case TODAY_HOT_JOURNAL://今日热门期刊
                if (todayBean.getDataBean1()!=null&&todayBean.getDataBean1().size()>0){
                    return todayBean.getDataBean1().size();
                }else {
                    return 0;
                }
            case TODAY_LATEST_JOURNAL://今日最新期刊
                if (todayBean.getDataBean2()!=null&&todayBean.getDataBean2().size()>0){
                    return todayBean.getDataBean2().size();
                }else {
                    return 0;
                }
            case TODAY_LATEST_GUIDE://指南
                if (todayBean.getDataBean3()!=null&&todayBean.getDataBean3().size()>0){
                    return todayBean.getDataBean3().size();
                }else {
                    return 0;
                }
            case TODAY_LATEST_NEWS://今日咨讯
                if (todayBean.getDataBean4()!=null&&todayBean.getDataBean4().size()>0){
                    return todayBean.getDataBean4().size();
                }else {
                    return 0;
                }
            case TODAY_DRUGS:
                if (todayBean.getDataBean5()!=null&&todayBean.getDataBean5().size()>0){
                    return todayBean.getDataBean5().size();
                }else {
                    return 0;
                }
        }
        return 0;
    }

    /**
     * Holds the views of the hot-document layout. They are looked up once here so that binding
     * does not repeat findViewById for every row.
     */
    public class ViewHolderType1 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private TextView tv_hot;//热度值
        private TextView tv_if;//IF
        private TextView tv_time;//发表时间
        private TextView tv_author;//作者
        private TextView tv_qikan;//来源期刊
        private TextView tv_keyword;//关键词
        private TextView tv_summary;//摘要

        public ViewHolderType1(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_hot=itemView.findViewById(R.id.tv_hot);
            tv_if=itemView.findViewById(R.id.tv_if);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_author=itemView.findViewById(R.id.tv_author);
            tv_qikan=itemView.findViewById(R.id.tv_qikan);
            tv_keyword=itemView.findViewById(R.id.tv_keyword);
            tv_summary=itemView.findViewById(R.id.tv_summary);
        }
    }

    /**
     * Holder for the hot-journal layout. It uses the same view ids as ViewHolderType3, but it is
     * inflated from a different layout file.
     */
    public class ViewHolderType2 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private ImageView image;//图片
        private TextView tv_jc;//简称
        private TextView tv_ly;//领域
        private TextView tv_issn;//ISSN
        private TextView tv_number;//文献数量
        private TextView tv_if;//if
        private TextView tv_zh_name;//中文译名
        private TextView tv_fq;//分区；
        private TextView tv_mzl;//投稿命中率
        private TextView tv_zq;//审稿周期
        private TextView tv_fwl;//发文量
        private TextView tv_hot;//热门值

        public ViewHolderType2(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            image=itemView.findViewById(R.id.image);
            tv_jc=itemView.findViewById(R.id.tv_jc);
            tv_ly=itemView.findViewById(R.id.tv_ly);
            tv_issn=itemView.findViewById(R.id.tv_issn);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_if=itemView.findViewById(R.id.tv_if);
            tv_zh_name=itemView.findViewById(R.id.tv_zh_name);
            tv_fq=itemView.findViewById(R.id.tv_fq);
            tv_mzl=itemView.findViewById(R.id.tv_mzl);
            tv_zq=itemView.findViewById(R.id.tv_zq);
            tv_fwl=itemView.findViewById(R.id.tv_fwl);
            tv_hot=itemView.findViewById(R.id.tv_hot);
        }
    }
    /**
     * Holder for the latest-journal layout. The ids are the same as in the hot-journal holder, but
     * tv_hot carries the latest-publication count here.
     */
    public class ViewHolderType3 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private ImageView image;//图片
        private TextView tv_jc;//简称
        private TextView tv_ly;//领域
        private TextView tv_issn;//ISSN
        private TextView tv_number;//文献数量
        private TextView tv_if;//if
        private TextView tv_zh_name;//中文译名
        private TextView tv_fq;//分区；
        private TextView tv_mzl;//投稿命中率
        private TextView tv_zq;//审稿周期
        private TextView tv_fwl;//发文量
        private TextView tv_hot;//最新发表

        public ViewHolderType3(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            image=itemView.findViewById(R.id.image);
            tv_jc=itemView.findViewById(R.id.tv_jc);
            tv_ly=itemView.findViewById(R.id.tv_ly);
            tv_issn=itemView.findViewById(R.id.tv_issn);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_if=itemView.findViewById(R.id.tv_if);
            tv_zh_name=itemView.findViewById(R.id.tv_zh_name);
            tv_fq=itemView.findViewById(R.id.tv_fq);
            tv_mzl=itemView.findViewById(R.id.tv_mzl);
            tv_zq=itemView.findViewById(R.id.tv_zq);
            tv_fwl=itemView.findViewById(R.id.tv_fwl);
            tv_hot=itemView.findViewById(R.id.tv_hot);
        }
    }

    /**
     * Holder for guide rows. tv_author shows the guide's framer, and tv_approximate_number shows
     * its abstract.
     */
    public class ViewHolderType4 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private TextView tv_zh_title;//中文标题
        private TextView tv_time;//发表时间；
        private TextView tv_author;//作者；
        private TextView tv_source;//出处；
        private TextView tv_approximate_number;//概述

        public ViewHolderType4(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_zh_title=itemView.findViewById(R.id.tv_zh_title);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_author=itemView.findViewById(R.id.tv_author);
            tv_source=itemView.findViewById(R.id.tv_source);
            tv_approximate_number=itemView.findViewById(R.id.tv_approximate_number);
        }
    }
    /**
     * Holder for news rows: title, publish time, view count and plain content text.
     */
    public class ViewHolderType5 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private TextView tv_time;//发布时间
        private TextView tv_hot;//阅读量
        private TextView tv_context;//正文内容


        public ViewHolderType5(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_hot=itemView.findViewById(R.id.tv_hot);
            tv_context=itemView.findViewById(R.id.tv_context);
        }
    }
    /**
     * Holder for drug rows. The specification, manufacturer and indication views receive text
     * parsed from HTML.
     */
    public class ViewHolderType6 extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private TextView tv_sub_title;//子标题
        private TextView tv_gg;//规格
        private TextView tv_cj;//厂家
        private TextView tv_gn;//功能


        public ViewHolderType6(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_sub_title=itemView.findViewById(R.id.tv_sub_title);
            tv_gg=itemView.findViewById(R.id.tv_gg);
            tv_cj=itemView.findViewById(R.id.tv_cj);
            tv_gn=itemView.findViewById(R.id.tv_gn);
        }
    }
}
