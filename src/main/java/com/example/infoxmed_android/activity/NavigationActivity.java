package com.example.infoxmed_android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.ScanActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.MessageListBean;
import com.example.infoxmed_android.bean.StreamingInfoBean;
import com.example.infoxmed_android.fragment.CollegeFragment;
import com.example.infoxmed_android.fragment.HomeFragment;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.fragment.service.ServiceFragment;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.service.MessageService;
import com.example.infoxmed_android.utile.BadgeUtil;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.utile.SPUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.StatusBarUtil;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.weight.ShadowDrawable;
import com.example.infoxmed_android.weight.dialog.MyCommunityDialog;
import com.example.infoxmed_android.weight.dialog.PermissionsDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationActivity extends BaseActivity implements View.OnClickListener{

    private BottomNavigationView bottomNavigationView;
    private int lastfragment;
    private HomeFragment homeFragment;
    private Fragment[] fragments;
    private static RelativeLayout mRelativeStreaming;
    private ImageView mIvLiveStreaming;
    private PermissionsDialog permissionsDialog;
    private String mName;
    private StreamingInfoBean streamingInfoBean;
    private HashMap<String, Object> map=new HashMap<>();
    List<MessageListBean> myObject;
    List<MessageListBean> myObject1;
    List<MessageListBean> myObject2;
    private int mStatus=0;//0线上不直播,1线上直播

    @Override
    public int intiLayout() {
        return R.layout.activity_all;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }



    @Override
    public void initData() {

    }

    private int mNumberMessages=0;
    @Override
    public void initView() {
        JPushInterface.setBadgeNumber(this,0);
        EventBus.getDefault().register(this);
        // 通过链接启动时跳转
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (intent != null && Intent.ACTION_VIEW.equals(action)) {
                final Uri data = intent.getData();
                if (data != null) {
                    if (data.toString().contains("8888")){
                        mPath = data.toString().substring( 25,data.toString().length());
                    }else {
                        mPath = data.getQueryParameter("GOTO");
                    }

                    //延迟跳转
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            JumpUtil.mNewJump(NavigationActivity.this,mPath);
                        }
                    }, 1000);
                }
            } else if (intent != null){
                String path = intent.getStringExtra("GOTO");
                JumpUtil.mNewJump(this,path);
            }
        }

        bottomNavigationView = findViewById(R.id.bottomn_avigation);
        mRelativeStreaming = findViewById(R.id.relative_live_streaming);
        mIvLiveStreaming = findViewById(R.id.iv_live_streaming);
        mRelativeStreaming.setOnClickListener(this);
        //创建fragment
        homeFragment = new HomeFragment();
        CollegeFragment collegeFragment = new CollegeFragment();
        MyFragment myFragment = new MyFragment();

        if (SpzUtils.getString("enterpriseId").equals("0")||SpzUtils.getString("enterpriseId").equals("")){
            //0
            bottomNavigationView.getMenu().findItem(R.id.item_tab3).setVisible(true);
            ServiceFragment serviceFragment = new ServiceFragment();
            fragments = new Fragment[]{homeFragment,collegeFragment,serviceFragment,myFragment};
        }else{
            if (SpzUtils.getString("enterpriseId")!="0"){
                bottomNavigationView.getMenu().clear();
                bottomNavigationView.inflateMenu(R.menu.bottom_navigation_qiye);
                fragments = new Fragment[]{homeFragment,collegeFragment,myFragment};
            }
        }




        lastfragment = 0;
        //添加跟布局显示fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.main_view, homeFragment).show(homeFragment).commit();
        bottomNavigationView.setItemIconTintList(null);//取消着色
        closeAnimation(bottomNavigationView);
        //设置导航栏点击监听
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.item_tab1:
                        if (lastfragment!=0){
                            switchFragment(lastfragment,0);
                            lastfragment=0;
                            if (mStatus==1){
                                mRelativeStreaming.setVisibility(View.VISIBLE);
                            }else  mRelativeStreaming.setVisibility(View.GONE);
                            StatusBarUtil.setLightStatusBar(NavigationActivity.this,true,true);
                        }
                        break;
                    case R.id.item_tab1_qiye:
                        if (lastfragment!=0){
                            switchFragment(lastfragment,0);
                            lastfragment=0;
                            if (mStatus==1){
                                mRelativeStreaming.setVisibility(View.VISIBLE);
                            }else  mRelativeStreaming.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.item_tab2:
                        if (lastfragment!=1){
                            switchFragment(lastfragment,1);
                            lastfragment=1;
                            mRelativeStreaming.setVisibility(View.GONE);
                            DotUtile.addUserUA(NavigationActivity.this,"[APP]学院访问");
                            StatusBarUtil.setLightStatusBar(NavigationActivity.this,true,true);
                        }
                        break;
                    case R.id.item_tab2_qiye:
                        if (lastfragment!=1){
                            switchFragment(lastfragment,1);
                            lastfragment=1;
                            mRelativeStreaming.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.item_tab3:
                        if (lastfragment!=2){
                            switchFragment(lastfragment,2);
                            lastfragment=2;
                            mRelativeStreaming.setVisibility(View.GONE);
                            StatusBarUtil.setLightStatusBar(NavigationActivity.this,false,true);
                        }
                        break;
                    case R.id.item_tab4_qiye:
                        if (lastfragment!=2){
                            switchFragment(lastfragment,2);
                            lastfragment=2;
                            mRelativeStreaming.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.item_tab4:
                        if (lastfragment!=3){
                            switchFragment(lastfragment,3);
                            lastfragment=3;
                            mRelativeStreaming.setVisibility(View.GONE);
                            StatusBarUtil.setLightStatusBar(NavigationActivity.this,true,true);
                        }
                        break;
                }
                return true;
            }
        });



        //已登录时启动消息服务
        if (!SystemUtil.isNewUpdate(this)){
            if (!SpzUtils.getString("token").isEmpty()){
                Intent intentLogin = new Intent(this, MessageService.class);
                startService(intentLogin);
            }
        }

        //阴影及窗口显示
        setShadowDrawable();

        setLive();

        GlideUtils.loadGif(this,getResources().getDrawable(R.mipmap.icon_live_streaming),mIvLiveStreaming);

        initMessageFeedback();
    }

    //设置直播入口的阴影背景
    public static void setShadowDrawable() {
        ShadowDrawable shadowDrawable = new ShadowDrawable(1, Color.parseColor("#80000000"), 25, Color.parseColor("#80000000"), 25, 0, 0);
        ViewCompat.setBackground(mRelativeStreaming, shadowDrawable);
    }


    /*
    * 直播信息
    * */
    public void setLive(){
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/getStreamingInfo", new HashMap<String, Object>()).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String jsonData) {
                if (jsonData!=null){
                    streamingInfoBean = new Gson().fromJson(jsonData,StreamingInfoBean.class);
                    if (streamingInfoBean.getCode()==0){
                        if (streamingInfoBean.getData().getStatus()==1){
                            mRelativeStreaming.setVisibility(View.VISIBLE);
                            mStatus=1;
                        }else {
                            mRelativeStreaming.setVisibility(View.GONE);
                            mStatus=0;
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // 按下;
            case MotionEvent.ACTION_DOWN:
                break;

            // 移动;
            case MotionEvent.ACTION_MOVE:

                break;

            // 结束;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onTouchEvent(event);
    }

    int mOffset=0;
    public void setAnimation(int offset){
        if (!isShow){
            if (mOffset<offset){
                mRelativeStreaming.animate().translationX(150).setDuration(600).start();
                mOffset=offset;
                isShow =true;
            }
        }else {
            if (mOffset>offset){
                mRelativeStreaming.animate().translationX(0).setDuration(600).start();
                mOffset=offset;
                isShow =false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取当前是否为深色模式
        int mode = SpInfoUtil.getInt("isNightMode",3);
        if (mode==3){//系统切换深色模式,重绘
            finish();
            startActivity(new Intent(this, NavigationActivity.class));
            overridePendingTransition(0,0);
        }
    }

    boolean isShow =false;

    //切换Fragemnt
    private void switchFragment(int lastfragment, int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastfragment]);//隐藏上个Fragment
        if (fragments[i].isAdded() == false) {
            transaction.add(R.id.main_view, fragments[i]);
        }
        transaction.show(fragments[i]).commitAllowingStateLoss();
    }

    //APP已开启的时候使用  onNewIntent不走生命周期，不会走onStart()与onOnResume()方法
    private String mPath;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String vic = "android.intent.action.VIEW";
        if (vic.equals(action)) {
            Uri uri = intent.getData();
            Log.d(TAG, "onNewIntent: "+uri);
            if (uri != null) {
                String path = "";
                if (uri.toString().contains("8888")){
                    path = uri.toString().substring( 25,uri.toString().length());
                }else {
                    path = uri.getQueryParameter("GOTO");
                }

                Log.d(TAG, "onNewIntent---path: "+path);
                JumpUtil.mNewJump(this,path);
            }
        }
    }

    private boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (homeFragment.isTwoLevel()) {
            homeFragment.finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                Toast.makeText(NavigationActivity.this, "再按一次退出",
                        Toast.LENGTH_LONG).show();
                return true;
            } else {
                finish();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 3333) {
            finish();
        }else if (messageEvent.getId() == 1007){
            if (mNumberMessages>0){
                mNumberMessages-=1;
                setMessageNumber(mNumberMessages);
            }
        }else if (messageEvent.getId() == 1008){
            if (mNumberMessages>0){
                int messages = messageEvent.getMessages();
                setMessageNumber(mNumberMessages-messages);
            }
        }else if (messageEvent.getId() == 1009){
            setMessageNumber(mNumberMessages+1);
        }else if (messageEvent.getId() == 1000){//清除数字
            setMessageNumber(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * 底部导航栏设置
     */

    public void closeAnimation(BottomNavigationView navigationView) {

        // 取得菜单视图
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);

        // 遍历menuView 获取所需对象
        for(int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);

            // 通过反射获取TextView的字号大小
            Class<? extends BottomNavigationItemView> tabClass = itemView.getClass();
            TextView largeTextView = getField(tabClass, itemView, "largeLabel");
            TextView smallTextView = getField(tabClass, itemView, "smallLabel");
            float smallTextSize = smallTextView.getTextSize();

            // 通过反射关闭位移与缩放
            setField(tabClass, itemView, "shiftAmount", 0f);
            setField(tabClass, itemView, "scaleUpFactor", 1f);
            setField(tabClass, itemView, "scaleDownFactor", 1f);

            // 选中标签使用未选中标签的字号
            largeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        }
        menuView.updateMenuView();

    }

    /**
     * 通过反射获得属性值
     */
    private <T> T getField(Class<? extends BottomNavigationItemView> tabClass, Object target, String fieldName) {
        try {
            Field field = tabClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 通过反射赋值
     */
    private void setField(Class<? extends BottomNavigationItemView> tabClass, Object target, String fieldName, Object value) {
        try {
            Field field = tabClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==2){
            if (lastfragment!=0){
                switchFragment(lastfragment,0);
                lastfragment=0;
                bottomNavigationView.getMenu().getItem(0).setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.relative_live_streaming){
            if (isShow){
                mRelativeStreaming.animate().translationX(0).setDuration(600).start();
                isShow =false;
            }else {
                setLive();
                JumpUtil.mNewJump(this,streamingInfoBean.getData().getUrl());
            }
        }
    }


    /**
     * 消息反馈红点显示
     */
    private int messageNumber=0;
    private int messageNumber1=0;
    private int messageNumber2=0;
    private int messageNumber3=0;
    private void initMessageFeedback() {
        if (!SystemUtil.isLogin()){
            return;
        }
        messageNumber=0;
        map.clear();
        map.put("pageNum",1);
        map.put("pageSize",20);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/feedback/getMyFeedback", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String jsonData) {
                if (jsonData != null) {
                    MessageBean messageBean = new Gson().fromJson(jsonData,MessageBean.class);
                    if (messageBean.getData()!=null && messageBean.getData().size()>0){
                        for (int i = 0; i < messageBean.getData().size(); i++) {
                            if (messageBean.getData().get(i).getIsRead()==0){
                                messageNumber++;
                            }
                        }
                        initMessage();
                    }else initMessage();
                }
            }
        });
    }

    private void initMessage() {
        messageNumber1=0;
        messageNumber2=0;
        messageNumber3=0;
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/message/getReleasedMessage", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            private String message_info;
            private String article_express;
            private String activity_benefits;

            @Override
            public void onResponse(String jsonData) {
                if (jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(jsonData.indexOf("Info 团队")!=-1){
                            JSONArray info = data.getJSONArray("Info 团队");
                            message_info = String.valueOf(info);
                        }
                        if(jsonData.indexOf("数据库更新")!=-1){
                            JSONArray express = data.getJSONArray("数据库更新");
                            article_express = String.valueOf(express);
                        }
                        if(jsonData.indexOf("活动福利")!=-1){
                            JSONArray benefits = data.getJSONArray("活动福利");
                            activity_benefits = String.valueOf(benefits);
                        }
                        if(message_info!=null){
                            myObject = new Gson().fromJson(message_info,new TypeToken<List<MessageListBean>>(){}.getType());
                        }
                        if(article_express!=null){
                            myObject1 = new Gson().fromJson(article_express,new TypeToken<List<MessageListBean>>(){}.getType());
                        }
                        if(activity_benefits!=null){
                            myObject2 = new Gson().fromJson(activity_benefits,new TypeToken<List<MessageListBean>>(){}.getType());
                        }


                        if (myObject!=null){
                            if (myObject.size()>0){
                                long longUpdateTime = SPUtils.getLong("message_info",0);
                                for (int i = 0; i < myObject.size(); i++) {
                                    if (myObject.get(i).getModifiedTime()>longUpdateTime){
                                        messageNumber1++;
                                    }
                                }
                            }
                        }
                        if (myObject1!=null){
                            if (myObject1.size()>0){
                                long longUpdateTime = SPUtils.getLong("article_express",0);
                                for (int i = 0; i < myObject1.size(); i++) {
                                    if (myObject1.get(i).getModifiedTime()>longUpdateTime){
                                        messageNumber2++;
                                    }
                                }
                            }
                        }
                        if (myObject2!=null){
                            if (myObject2.size()>0){
                                long longUpdateTime = SPUtils.getLong("activity_benefits",0);
                                for (int i = 0; i < myObject2.size(); i++) {
                                    if (myObject2.get(i).getModifiedTime()>longUpdateTime){
                                        messageNumber3++;
                                    }
                                }
                            }
                        }

                        setMessageNumber(messageNumber+messageNumber1+messageNumber2+messageNumber3);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * 添加小铃铛数字
     */
    private void setMessageNumber(int messageNumber) {
        if (messageNumber>0){
            mNumberMessages=messageNumber;
            BadgeUtil.setCount(messageNumber, this);
            bottomNavigationView.getOrCreateBadge(R.id.item_tab4).setMaxCharacterCount(3);
            bottomNavigationView.getOrCreateBadge(R.id.item_tab4).setBackgroundColor(getColor(R.color.color_FC493A));
            bottomNavigationView.getOrCreateBadge(R.id.item_tab4).setBadgeTextColor(getColor(R.color.ffffff));
            bottomNavigationView.getOrCreateBadge(R.id.item_tab4).setNumber(messageNumber);
        }else {
            mNumberMessages=0;
            bottomNavigationView.removeBadge(R.id.item_tab4);
            BadgeUtil.setCount(0, this);
        }
    }


    public void getRequestPermission(String mName, String title, String content){
        this.mName = mName;

        int type = -1;
        switch (mName){
            case "相机":
                type = 0;
                break;
            case "电话":
                type = 1;
                break;
            case "info":
            case "咨询客服":
                type = 2;
                break;
        }
        String permission = null;
        int permissionInt = -1;
        switch (type){
            case 0:

                permission =  Manifest.permission.CAMERA;
                permissionInt = getPackageManager().checkPermission(
                        Manifest.permission.CAMERA, getPackageName());

                break;
            case 1:
                permission =  Manifest.permission.CALL_PHONE;
                permissionInt = getPackageManager().checkPermission(
                        Manifest.permission.CALL_PHONE, getPackageName());


                break;
            case 2:
                permission =  Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissionInt = getPackageManager().checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());


                break;

        }

        if (permissionInt== PackageManager.PERMISSION_GRANTED) {

            int permissionType = -1;
            switch (mName){
                case "相机":
                    permissionType = 0;
                    break;
                case "电话":
                    permissionType = 1;
                    break;
                case "info":
                    permissionType = 2;
                    break;
                case "咨询客服":
                    permissionType = 3;
                    break;
            }

            switch (permissionType){
                case 0:
                    IntentUtils.getIntents().Intent(this, ScanActivity.class,null);
                    break;
                case 1:
                    ServiceAlertDialog servicePhone = new ServiceAlertDialog(this,"拨打客服电话","400-000-0000","取消","拨打");
                    servicePhone.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            Intent intentPhone = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:400-000-0000");
                            intentPhone.setData(data);
                            startActivity(intentPhone);
                        }
                    });
                    servicePhone.show();
                    break;
                case 2:
                    MyCommunityDialog dialog7 = new MyCommunityDialog(this,"info社区");
                    dialog7.builder().show();
                    break;
                case 3:
                    MyCommunityDialog dialog6 = new MyCommunityDialog(this,"咨询客服");
                    dialog6.builder().show();
                    break;
            }


        } else  if (permissionInt == -1){
            //获取权限
            permissionsDialog = new PermissionsDialog(NavigationActivity.this,title,content);
            permissionsDialog.show();

            requestPermission(permission);

        }else {
            //获取权限
            permissionsDialog = new PermissionsDialog(NavigationActivity.this,title,content);
            permissionsDialog.show();
            requestPermission(permission);
        }
    }

    @Override
    public void onPermissionGranted(String permission) {
        if (permissionsDialog!=null) permissionsDialog.dismiss();


    }

    @Override
    public void onPermissionDenied(String permission) {
        if (permissionsDialog!=null) permissionsDialog.dismiss();
        int permissionType = -1;
        switch (mName){
            case "电话":
                permissionType = 0;
                break;
            case "info":
                permissionType = 1;
                break;
            case "咨询客服":
                permissionType = 2;
                break;
        }

        switch (permissionType){
            case 0:
                //权限被拒绝后的处理方式(弹框提示)
                ServiceAlertDialog PhoneServiceDialog = new ServiceAlertDialog(this,getString(R.string.tips),getString(R.string.need_phone),getString(R.string.cancel),getString(R.string.open_setting));
                PhoneServiceDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        PermissionUtils.toAppSetting(NavigationActivity.this);
                    }
                });
                PhoneServiceDialog.show();
                break;
            case 1:
            case 2:
                //权限被拒绝后的处理方式(弹框提示)
                ServiceAlertDialog camera = new ServiceAlertDialog(this,getString(R.string.tips),getString(R.string.need_photo),getString(R.string.cancel),getString(R.string.open_setting));
                camera.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        PermissionUtils.toAppSetting(NavigationActivity.this);
                    }
                });
                camera.show();
                break;
        }

    }


    public void hideButtons(){

        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, bottomNavigationView.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomNavigationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomNavigationView.startAnimation(animation);
    }

    public void showButtons(){
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                bottomNavigationView.getHeight(), Animation.ABSOLUTE, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bottomNavigationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        bottomNavigationView.startAnimation(animation);
    }

    public boolean getIsBirthday() {
        return isBirthday();
    }
}
