/*
 * Shows a document's author line and, when address data is given, a row of clickable author names
 * with superscript address numbers plus a collapsible list of affiliations that can be switched
 * between English and a Chinese text fetched from the server. The data constructor runs init,
 * which either builds the name row through initAuthorLayout and gives the deduplicated, sorted
 * address list to AuthorAddressAdapter, or falls back to a single author text line. onClick opens
 * and closes the panel and switches the language. The first switch to Chinese calls getZhAuthor,
 * whose result is cached in zhAuthorContent so later switches only flip visibility.
 */
package com.example.infoxmed_android.weight.home;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PublicSearchActivity;
import com.example.infoxmed_android.adapter.AuthorAddressAdapter;
import com.example.infoxmed_android.bean.AuthorAddressBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.AuthorLayout;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class AuthorLayoutView extends LinearLayout  implements View.OnClickListener  {
    private AuthorLayout mAuthorLayout;
    private TextView mSpreadTextView,mTvAuthorTranslation,mTvTranslationTitle,mTvAhAuthor;
    private LinearLayout mLinExhibition;
    private RecyclerView mRecyclerview;
    /**
     * mAuthorData is the caller's list and delRepeat edits it in place, so after init dataBeans
     * refers to that same list object.
     */
    private List<AuthorAddressBean.DataBean> mAuthorData,dataBeans;
    /**
     * zhAuthorContent stays null until a fetch with code 0 succeeds; after that it holds the
     * cached Chinese address text.
     */
    private String mDocumentId,mAuthor,zhAuthorContent;
    private Context mContext;
    private AuthorAddressAdapter authorAddressAdapter;
    private HashMap<String, Object> map =  new HashMap<>();
    /**
     * Tracks whether the affiliation panel is open; the view starts collapsed.
     */
    private boolean isExpand=false;
    /**
     * One inflated name view per merged author, given to mAuthorLayout in display order.
     */
    private List<View> mViewList=new ArrayList<>();
    /**
     * Copy of the author entries, reduced to one entry per author name by initAuthorLayout; the
     * bean objects are shared with mAuthorData, so the index lists set on them are visible through
     * both lists.
     */
    private List<AuthorAddressBean.DataBean> mNewData=new ArrayList<>();
    private ArrayList<View> bottomView = new ArrayList<>();
    private LoadingDialog loadingDialog; //加载中工具提示框


    public AuthorLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public AuthorLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor inflates the layout and fills the views; the other constructors just
     * call super. author is a comma-separated name string, and authorData may be null or empty.
     */
    public AuthorLayoutView(Context context,String documentId,String author,List<AuthorAddressBean.DataBean> authorData){
        super(context);
        mContext=context;
        mDocumentId=documentId;
        mAuthor=author;
        mAuthorData=authorData;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_author, this);
        TextView tvAuthor=findViewById(R.id.tv_author);
        LinearLayout linAuthor=findViewById(R.id.linAuthor);
        mAuthorLayout=findViewById(R.id.authorlayout);
        mSpreadTextView=findViewById(R.id.spreadtextView);
        mLinExhibition=findViewById(R.id.linExhibition);
        mRecyclerview=findViewById(R.id.recyclerview);
        mTvAhAuthor=findViewById(R.id.tv_z_author);
        mTvTranslationTitle=findViewById(R.id.tv_translation_title);
        mTvAuthorTranslation=findViewById(R.id.tv_author_translation);
            //设置展示的列表
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            // initAuthorLayout must run before delRepeat: it copies every entry into mNewData
            // first, so entries that share an address still add their numbers to the name row
            // before delRepeat removes them from this list.
            if (mAuthorData!=null &&mAuthorData.size()>0){
                initAuthorLayout(mAuthorData);
                dataBeans=delRepeat(mAuthorData);
                // The order comes from DataBean's own compareTo.
                Collections.sort(dataBeans);
                authorAddressAdapter=new AuthorAddressAdapter(getContext(),dataBeans);
                mRecyclerview.setAdapter(authorAddressAdapter);
                tvAuthor.setVisibility(GONE);
                mAuthorLayout.setVisibility(VISIBLE);
                linAuthor.setVisibility(VISIBLE);

             }else {
                if (mAuthor!=null&&!mAuthor.isEmpty()){
                    SpannableString string=new SpannableString("作者："+mAuthor);
                    // Start offset 3 is the length of the "作者：" prefix, so only the names after it
                    // get the grey colour.
                    string.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_666666)), 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvAuthor.setText(string);

                }else {
                    tvAuthor.setText("作者：");

                }
                tvAuthor.setVisibility(VISIBLE);
                mAuthorLayout.setVisibility(GONE);
                linAuthor.setVisibility(GONE);
            }
        mAuthorLayout.setOnClickListener(this);
        mSpreadTextView.setOnClickListener(this);
        mTvAuthorTranslation.setOnClickListener(this);

    }

    /**
     * Removes, in place, every entry whose autAddr equals that of an earlier entry, keeps the
     * first occurrence, and returns the same list. The j-- after a removal re-checks the element
     * that shifted into slot j. Example: addresses A,B,A,C,B become A,B,C. The nested scan is
     * quadratic in the list size.
     */
    public static List<AuthorAddressBean.DataBean> delRepeat(List<AuthorAddressBean.DataBean> list){
        for(int i = 0;i < list.size(); i++) {
            for(int j = i+1;j < list.size(); j++) {
                if(i != j && list.get(i).getAutAddr().equals(list.get(j).getAutAddr())) {
                    list.remove(j); //删除元素
                    j--;
                }
            }
        }
        return list;
    }

    private void initAuthorLayout(List<AuthorAddressBean.DataBean> newData) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewList.clear();
        mNewData.addAll(newData);

        //合并同名作者，收集其上标序号
        int i,j;
        // For each remaining entry, collects its autIndex and the autIndex of every later entry
        // with the same autName into one list, then removes those later entries. The i++ before
        // the inner loop and the i-- at the end cancel out, so i-1 is the entry being merged and
        // each pass moves on by one. Example: Li(1), Wang(2), Li(3) becomes Li[1,3], Wang[2].
        for (i = 0; i< mNewData.size(); i++){
            String name = mNewData.get(i).getAutName();
            List<Integer> list =new ArrayList<>();
            list.add(mNewData.get(i).getAutIndex());
            mNewData.get(i).setIndex(list);
            i++;
            for (j= i; j< mNewData.size(); j++){
                String otherName = mNewData.get(j).getAutName();
               if (name.equals(otherName)){
                   list.add( mNewData.get(j).getAutIndex());
                   mNewData.get(i-1).setIndex(list);
                   mNewData.remove(j);
                   j--;
               }

            }
            // Drops 0, sorts ascending and removes repeats, so [3,0,1,3] ends as [1,3]; -1 is kept
            // and sorts first.
            List<Integer> arraymap = mNewData.get(i-1).getIndex()
                    .stream()
                    .filter(x -> (x!=0))
                    .sorted()
                    .collect(Collectors.toList());
            List<Integer> arraymap1 =new ArrayList<>();
            arraymap.forEach(e -> {
                if (!arraymap1.contains(e)){
                    arraymap1.add(e);
                }
            });
            mNewData.get(i-1).setIndex(arraymap1);
            i--;
        }

        // Orders the merged authors by their position in the comma-separated mAuthor, which must
        // be non-null here. Names are matched exactly, without trimming. A name that is not found
        // gets indexOf -1 and sorts ahead of every found name.
        ArrayList arrayList = new ArrayList<>(Arrays.asList(mAuthor.split(",")));
        Collections.sort(mNewData, (book1, book2) -> {
           return Integer.compare(arrayList.indexOf(book1.getAutName()), arrayList.indexOf(book2.getAutName()));
        });

       // index is advanced inside the body, after the superscripts are built, so from that point
       // it and finalIndex are the author's 1-based position.
       for (int index = 0;index < mNewData.size(); ) {
            View view = inflater.inflate(R.layout.author, mAuthorLayout, false);
           TextView textView = view.findViewById(R.id.message_tint);
            TextView tvSymbol=view.findViewById(R.id.tvSymbol);
            LinearLayout linLayout=view.findViewById(R.id.lin);
            bottomView.clear();
            linLayout.removeAllViews();
           //添加上标的值
            if ( mNewData.get(index).getIndex()!=null && mNewData.get(index).getIndex().size()>0){
                for (int k=0; k< mNewData.get(index).getIndex().size(); k++){
                    TextView mTextView= (TextView) LayoutInflater.from(getContext()).inflate(R.layout.author_text_layout, null);
                    if ( mNewData.get(index).getIndex().get(k)==-1){
                        mTextView.setText("#");
                    }else {
                       mTextView.setText(""+ mNewData.get(index).getIndex().get(k));
                    }
                    bottomView.add(mTextView);
                    linLayout.addView(mTextView); //虚线下面的View
                }
            }
           String autName=mNewData.get(index).getAutName();
           index++;
           // Only the first author gets the "作者：" label.
           if (index==1){
                textView.setText("作者："+autName);
           }else {
                textView.setText(autName);

           }
           int finalIndex = index;
           // Tapping a name opens PublicSearchActivity with this author name as "trim" and an
           // empty "field".
           textView.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                   Bundle bundle = new Bundle();
                   bundle.putString("field", "");
                   bundle.putString("trim", autName);
                   IntentUtils.getIntents().Intent(mContext, PublicSearchActivity.class, bundle);
               }
           });
           // The separator is hidden only after the last author.
           if (finalIndex==mNewData.size()){
               tvSymbol.setVisibility(GONE);
           }
           mViewList.add(view);
        }

        mAuthorLayout.setChildren(mViewList);
        mAuthorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAuthorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.spreadtextView:
                if (isExpand){
                    //收起
                    mLinExhibition.setVisibility(GONE);
                    mTvAuthorTranslation.setVisibility(GONE);
                    mSpreadTextView.setText("+ expand");
                    isExpand=false;
                }else {
                    //展开
                    isExpand=true;
                    mSpreadTextView.setText("- collapse");
                    mTvAuthorTranslation.setVisibility(VISIBLE);
                    mLinExhibition.setVisibility(VISIBLE);
                }
                break;

            // The button text names the language to switch to, and the title names the one shown.
            // From English, cached Chinese text is shown directly; otherwise a loading dialog
            // opens and getZhAuthor fetches it. From Chinese, the English list comes back. The
            // last branch covers any other visibility pair and fetches only when nothing is
            // cached.
            case R.id.tv_author_translation:
               if (mRecyclerview.getVisibility()==VISIBLE&&mTvAhAuthor.getVisibility()==GONE){
                   if (zhAuthorContent!=null&&!zhAuthorContent.isEmpty()){
                       mTvAuthorTranslation.setText("英文地址  ");
                       mTvTranslationTitle.setText("中文地址");
                       mTvAhAuthor.setVisibility(VISIBLE);
                       mRecyclerview.setVisibility(GONE);
                   }else {
                       loadingDialog = new LoadingDialog(mContext, "加载中");
                       loadingDialog.show();
                       getZhAuthor();
                   }
               }else if (mRecyclerview.getVisibility()==GONE&&mTvAhAuthor.getVisibility()==VISIBLE){
                    mTvAuthorTranslation.setText("中文地址  ");
                   mTvTranslationTitle.setText("英文地址");
                   mTvAhAuthor.setVisibility(GONE);
                   mRecyclerview.setVisibility(VISIBLE);
               } else if (zhAuthorContent==null||zhAuthorContent.isEmpty()){
                   loadingDialog = new LoadingDialog(mContext, "加载中");
                   loadingDialog.show();
                   getZhAuthor();
               }

                break;
        }
    }

    private void getZhAuthor() {
        StringBuilder stringBuilder =new StringBuilder();
        // The map field is reused, and documentId is overwritten on each call.
        map.put("documentId",mDocumentId);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getAuthorAddrCnById", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // The views and cache stay unchanged, so zhAuthorContent is still empty and the
                // next tap on the language button requests again.
                Log.e("TAG", "onResponse: "+e.toString() );
                if (loadingDialog!=null){
                    loadingDialog.close();
                }
            }

            @Override
            public void onResponse(String data) {
                // The views are only updated when code is 0; the loading dialog is closed either way.
                AuthorAddressBean bean=new Gson().fromJson(data,AuthorAddressBean.class);
                if (bean.getCode()==0) {
                    mTvAuthorTranslation.setText("英文地址  ");
                    mTvTranslationTitle.setText("中文地址 ");
                   // Uses the same autAddr dedup and sort as the English list in init.
                   List<AuthorAddressBean.DataBean> mData =delRepeat(bean.getData());
                    Collections.sort(mData);
                    for (int i=0;i<mData.size();i++){
                        int autIndex=mData.get(i).getAutIndex();
                        String autAddrCn=mData.get(i).getAutAddrCn();
                        // Each entry becomes its index, a dot, its Chinese address and a blank
                        // line; for example, index 2 with address X gives "2.X" followed by two
                        // newlines.
                        stringBuilder.append(autIndex+".");
                        stringBuilder.append(autAddrCn+"\n\n");
                    }
                // Caching the text lets later switches skip the request.
                zhAuthorContent=stringBuilder.toString();
                mTvAhAuthor.setText(zhAuthorContent);
                mTvAhAuthor.setVisibility(VISIBLE);
                mRecyclerview.setVisibility(GONE);
                }
                if (loadingDialog!=null){
                    loadingDialog.close();
                }
            }
        });

    }


}
