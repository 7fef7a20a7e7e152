/*
 * Fetches enterprise information from the enterprise/getEnterpriseInfo endpoint and shows its
 * logo, name and VIP expiry. initView builds a title bar whose back icon closes the screen, and it
 * looks up the views. initData sends the request through the presenter, and the reply comes back
 * through success. Only a reply of type EnterpriseInfoBean whose code is 0 changes the views.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.EnterpriseInfoBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MyEnterpriseActivity extends BaseActivity implements MyView {
    private ImageView mLg;
    private TextView mOwnedEnterpeise;
    private TextView mTitle;
    private TextView mTime;
    /**
     * Nothing is ever put into this map, so the request body built from it in initData is the JSON
     * object {}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Created with this activity as its view, so the presenter delivers the reply to success or
     * error here.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_my_enterprise;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("我的")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mLg = (ImageView) findViewById(R.id.iv_lg);
        mOwnedEnterpeise = (TextView) findViewById(R.id.tv_owned_enterprise);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTime = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    public void initData() {
        // The EnterpriseInfoBean class tells the presenter which type to parse the reply into, and
        // success then matches on that same type.
        presenter.getpost("enterprise/getEnterpriseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),EnterpriseInfoBean.class);
    }

    @Override
    public void success(Object obj) {
        // success receives a plain Object, so the type check comes before the cast.
        if (obj instanceof EnterpriseInfoBean){
            EnterpriseInfoBean enterpriseInfoBean = (EnterpriseInfoBean) obj;
            // Any other code leaves the views as the layout set them, and no message is shown.
            if (enterpriseInfoBean.getCode() == 0){
                GlideUtils.loadImage(this,enterpriseInfoBean.getData().getLogo(),mLg);
                mOwnedEnterpeise.setText("归属企业：" +enterpriseInfoBean.getData().getName());
                // The expiry value goes through DateUtils before it is shown after the VIP label.
                mTime.setText("VIP有效期：" + DateUtils.getDateToMinuteStrings(enterpriseInfoBean.getData().getVipExpireDate()));
            }
        }
    }

    @Override
    public void error(String msg) {

    }


}
