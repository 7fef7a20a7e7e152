package com.example.infoxmed_android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.my.LaborRegistrationActivity;
import com.example.infoxmed_android.activity.my.MovablePosterActivity;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.my.MyFragmentAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.bean.TaskStatusBean;
import com.example.infoxmed_android.bean.my.MyFragmentBean;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.enums.CertificationType;
import com.example.infoxmed_android.enums.FunctionModule;
import com.example.infoxmed_android.manager.message.MessageManager;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.CheckInDialog;
import com.example.infoxmed_android.weight.dialog.SingleWindowDialog;
import com.example.infoxmed_android.weight.dialog.TaskManagementDialog;
import com.example.infoxmed_android.weight.view.DragFloatActionButton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "my" tab. Its list always holds five sections in a fixed order: 0 head, 1 banner, 2 common
 * functions, 3 area, 4 entry. refreshItem1, refreshItem2 and getCommon address sections by these
 * positions.
 */
public class MyFragment extends BasesFragment implements View.OnClickListener , MyView, MyFragmentAdapter.OnListener {
    private MyPresenterImpl presenter = new MyPresenterImpl(MyFragment.this);
    private DragFloatActionButton mDragFloat;
    private RecyclerView mRecycleView ;
    private HashMap<String, Object> map = new HashMap<>();
    private MyFragmentBean myFragmentBean = null;
    private MyFragmentAdapter myAdapter = null;
    private MyFragmentBean.HeadData headData;
    private MyFragmentBean.CommonData commonData;
    private List<Object> objects;
    private TaskStatusBean taskStatusBean;
    private RefreshLayout mSmartRefreshLayout;
    private int taskSign;
    private int messageNumber =0;

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(View view) {
        // Registered here so that update() receives MessageEvents on the main thread once the
        // views exist.
        EventBus.getDefault().register(this);
        mDragFloat = view.findViewById(R.id.drag_float);
        mRecycleView = view.findViewById(R.id.recycleView);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mDragFloat.setOnClickListener(this);
    }


    //常用功能模块
    private final List<FunctionModule> modules = Arrays.asList(FunctionModule.MEMBERS,FunctionModule.SCAN,FunctionModule.PDF
            ,FunctionModule.INVITE,FunctionModule.NOTES,FunctionModule.RECORDS,FunctionModule.COLLECTION
            ,FunctionModule.RECENT,FunctionModule.TOOLS,FunctionModule.FEEDBACK,FunctionModule.MESSAGE,FunctionModule.SETTING);
    private List<FunctionModule> data = new ArrayList<>(modules);

    @Override
    public void loadData() {

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with a null bean. setItemData() on the next lines supplies the real
        // data.
        myAdapter = new MyFragmentAdapter(getActivity(),myFragmentBean);
        mRecycleView.setAdapter(myAdapter);
        myAdapter.mOnListener(this);
        // Order matters. setItemData() creates commonData and the five-entry objects list that
        // getCommon's callback writes into at index 2.
        setItemData();
        getCommon();
        initRefresh();
    }
 



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.drag_float){
            DotUtile.addUserUA(getActivity(),getResources().getString(R.string.BIRTHDAY_VIEW_GIFTS));
            JumpUtil.mNewJump(getActivity(), LinkWeb.birthday);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {

        if (event.getId() == 1) {
            SingleWindowDialog.singledialog(getActivity(), "提示", event.getMessage(), "我知道了", false, new SingleWindowDialog.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {

                }
            });
        } else if (event.getId() == 2){
            // Only the head data is updated in place here. Unlike 1005, this branch does not
            // notify the adapter.
            myFragmentBean.setVip(SpzUtils.getBoolean("ishy",false));
            headData.setName(SpzUtils.getString("name"));
            headData.setHeadUrl(SpzUtils.getString("header"));
            headData.setUserExpire(SpzUtils.getString("userExpire"));
        }else if(event.getId() == 3){//头像选择
            ((NavigationActivity)getActivity()).getRequestPermission(
                    "相机","Info X Med需要申请摄像头权限",
                    "Info X Med需要申请摄像头权限以便于您能通过扫一扫、上传头像照片。拒绝或取消授权不影响其它服务");
        }else if (event.getId() == 1001){
            // Clearing the bean makes setItemData() build a fresh one instead of reusing the old
            // state.
            myFragmentBean = null;
            setItemData();
            getCommon();
        }else if (event.getId() == 1004){//签到数据更新
            // A task_sign of 1 means today's check-in is done. Any other value leaves check-in
            // open.
            taskSign = SpzUtils.getInt("task_sign", 0);
            headData.setCheckIn(SpzUtils.getInt("task_sign", 0) == 1);//签到状态
            refreshItem1();
        }else if (event.getId() == 1007){
            // The count only goes down while it is above zero. For example, 3 unread becomes 2,
            // and 0 stays 0.
            if (myAdapter.getNumberMessages() >0){
                refreshNumber(myAdapter.getNumberMessages()-1);
            }
        }else if (event.getId() == 1008){//消息读取
            if (myAdapter.getNumberMessages() >0){

                // Subtracts the number of messages the event reports as read.
                refreshNumber(myAdapter.getNumberMessages()-event.getMessages());
            }
        }else if (event.getId() == 1005){
            myFragmentBean.setVip(SpzUtils.getBoolean("ishy",false));
            headData.setName(SpzUtils.getString("name"));
            headData.setHeadUrl(SpzUtils.getString("header"));
            headData.setUserExpire(SpzUtils.getString("userExpire"));

            refreshItem1();
        }else if (event.getId() == 1009){//消息+1
            refreshNumber(myAdapter.getNumberMessages()+1);
        }else if (event.getId() == 1010){
            refreshItem2();
        }else if (event.getId() == 1000){
            myFragmentBean = null;
            setItemData();
            getCommon();
        }else if (event.getId() == 1011){
            refreshItem2();
            // A full refresh after section 1 is notified redraws every section, not just the
            // banner.
            myAdapter.notifyDataSetChanged();
        }else if (event.getId() == 1015){
            OkHttpUtil.getUser(new NetworkCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The rebuild goes through mHandler. It therefore runs on the handler's looper
                    // rather than inside the network callback.
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onError(Exception exception) {

                }
            });
        }
    }

    /**
     * Responses arrive in a chain. Feedback (MessageBean) requests the task status, and a
     * successful task status (TaskStatusBean) then calls getMessage().
     */
    @Override
    public void success(Object data) {
        if (data instanceof PersonalBean){
            // Stores the fetched profile in local storage, where setItemData() reads it.
            SpzUtils.putUserInfo(((PersonalBean) data).getData());
        }else if (data instanceof MessageBean){
            MessageBean messageBean = (MessageBean) data;
            // The unread feedback count is recounted from zero on every response, so repeated
            // loads don't add up.
            messageNumber = 0 ;
            // The request body is built from the shared map, so it carries whatever that map holds
            // at this moment.
            presenter.getpost("sign/getTaskStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(map)), TaskStatusBean.class);
            if (messageBean.getData() !=null){
                if (messageBean.getData().size() >0){
                    for (int i=0; i<messageBean.getData().size(); i++){
                        // An isRead of 0 marks unread feedback. That count is added to the message
                        // badge in getMessage().
                        if (messageBean.getData().get(i).getIsRead() ==0){
                            messageNumber ++;
                        }
                    }
                }
            }
        }else if (data instanceof TaskStatusBean){//签到
            taskStatusBean = (TaskStatusBean) data;
            // Only code 0 with non-null data updates the check-in state. Any other response leaves
            // taskSign unchanged and skips the message fetch.
            if (taskStatusBean.getCode() ==0){
                if (taskStatusBean.getData() !=null){
                    taskSign = taskStatusBean.getData().getDailyTask().getTaskSign();
                    headData.setCheckIn(taskStatusBean.getData().getDailyTask().getTaskSign() == 1);
                    refreshItem1();
                    getMessage();
                }
            }
        }
    }

    @Override
    public void error(String error) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner section is only redrawn for a logged-in user, that is, when a token is
        // stored.
        if (!SpzUtils.getString("token").isEmpty()){
            refreshItem2();
        }

    }
    /**
     * 刷新 item1
     */
    private void refreshItem1() {
        myAdapter.notifyItemChanged(0);
    }

    /**
     * 刷新 item2
     * */
    private void refreshItem2() {
        myAdapter.notifyItemChanged(1);
    }

    private void refreshNumber(int notifyItem){
        myAdapter.mNumberMessages(notifyItem);
    }

    /**
     * 扫一扫
     * */
    @Override
    public void onScan() {
        ((NavigationActivity)getActivity()).getRequestPermission(
                "相机","Info X Med需要申请摄像头权限",
                "Info X Med需要申请摄像头权限以便于您能通过扫一扫、上传头像照片。拒绝或取消授权不影响其它服务");
    }
    /**
     * 签到
     * */
    @Override
    public void onCheckIn() {
        // Nothing happens until the task status has loaded, because the dialog needs
        // taskStatusBean.
        if (taskStatusBean != null){
            if (SpzUtils.getString("token").isEmpty()){
                startActivity(LoginActivity.class);
            }else {
                // A taskSign of 0 opens the check-in dialog. Once checked in, the tap opens the
                // poster screen instead.
                if (taskSign == 0){
                    DotUtile.addUserUA(getActivity(),getResources().getString(R.string.ua_my_sign));
                    CheckInDialog checkInDialog = new CheckInDialog(getActivity(),taskStatusBean);
                    checkInDialog.mOnListener(new CheckInDialog.OnListener(){
                        @Override
                        public void onChecked() {
                            // Event 1004 goes back through update(), which rereads task_sign from
                            // storage and redraws the head section.
                            MessageEvent messageEvent = new MessageEvent(null,1004);
                            EventBus.getDefault().post(messageEvent);
                        }
                    });
                    checkInDialog.show();
                }else {
                    IntentUtils.getIntents().Intent(getActivity(),MovablePosterActivity.class,null);
                }
            }
        }
    }

    @Override
    public void onAuthentication() {
        //认证跳转
        IntentUtils.getIntents().Intent(getActivity(),AuthenticationActivity.class,null);
    }

    //任务管理
    @Override
    public void onTaskManagement() {

        // Any non-zero certificationType counts as certified.
        if (SpzUtils.getString("certificationType") != null
                && Integer.parseInt(SpzUtils.getString("certificationType")) != 0){//已认证
            IntentUtils.getIntents().Intent(getActivity(), LaborRegistrationActivity.class,null);
        }else {//未认证
            TaskManagementDialog taskManagementDialog = new TaskManagementDialog(getActivity());
            taskManagementDialog.mOnListener(new TaskManagementDialog.OnListener() {
                @Override
                public void onChecked() {
                    IntentUtils.getIntents().Intent(getActivity(),AuthenticationActivity.class,null);
                }
            });
            taskManagementDialog.show();
        }
    }
    //信息社区
    @Override
    public void onInFoCommunity() {
        ((NavigationActivity)getActivity()).getRequestPermission(
                "info","Info X Med需要申请本地储存权限",
                "Info X Med需要申请本地储存权限以便于您能保存照片到本地。拒绝或取消授权不影响其它服务");
    }

    /**
     * 咨询客服
     * */
    @Override
    public void onAdvisoryService() {
        ((NavigationActivity)getActivity()).getRequestPermission(
                "咨询客服","Info X Med需要申请拨打电话权限",
                "Info X Med需要申请本地储存权限以便于您能保存照片到本地。拒绝或取消授权不影响其它服务");
    }

    /**
     * 联系电话
     * */
    @Override
    public void onContactNumber() {
        ((NavigationActivity)getActivity()).getRequestPermission(
                "电话","Info X Med需要申请拨打电话权限",
                "Info X Med需要申请拨打电话权限以便于您能通过电话联系到我司。拒绝或取消授权不影响其它服务");

    }


    private void setItemData(){

        // The bean is reused unless a caller has set it to null first.
        if (myFragmentBean == null) {
            myFragmentBean = new MyFragmentBean();
        }
        myFragmentBean.setLogin(!SpzUtils.getString("token").isEmpty());//登录状态
        // Fresh section objects are made on every call. The head and common data fields then point
        // to the new instances.
        headData = new MyFragmentBean.HeadData();
        commonData = new MyFragmentBean.CommonData();
        MyFragmentBean.AreaData areaData = new MyFragmentBean.AreaData();
        MyFragmentBean.EntryData entryData = new MyFragmentBean.EntryData();

            if (myFragmentBean.isLogin()){//已登录
                myFragmentBean.setVip(SpzUtils.getBoolean("ishy",false));
                myFragmentBean.setCertification(Integer.parseInt(SpzUtils.getString("certificationType")));
                // The stored certification number is used as an index into
                // CertificationType.values(), so it must fall within that enum's range.
                myFragmentBean.setCertificationTypes(CertificationType.values()[myFragmentBean.getCertification()]);

                mDragFloat.setVisibility(SpInfoUtil.getBoolean("isBirthday",false)?View.VISIBLE:View.GONE);
                headData.setName(SpzUtils.getString("name"));
                headData.setHeadUrl(SpzUtils.getString("header"));
                headData.setUserExpire(SpzUtils.getString("userExpire"));

                initCommonFunction();

                // The map is cleared so this request carries only the paging, page 1 with 20
                // items.
                map.clear();
                map.put("pageNum", 1);
                map.put("pageSize",20);
                presenter.getpost("system/feedback/getMyFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), MessageBean.class);
            }else {
                // The birthday button is only shown to a logged-in user whose stored isBirthday
                // flag is set.
                mDragFloat.setVisibility(View.GONE);
            }
        // The section order set here is the positional contract described on the class.
        objects = new ArrayList<>();
        objects.add(headData);
        objects.add(new MyFragmentBean.BannerData());
        // The common section starts from the local module list. getCommon() later adds the server
        // menu as data1.
        commonData.setData(data);
        objects.add(commonData);
        objects.add(areaData);
        objects.add(entryData);
        myFragmentBean.setData(objects);
        myAdapter.setmData(myFragmentBean);
    }

    private void initCommonFunction(){
        // A non-zero enterpriseId changes the module list, and both paths end without INVITE. For
        // an admin, MEMBERS is removed, ENTERPRISE is put at 0, giving ENTERPRISE, SCAN, PDF,
        // INVITE, and then index 3 (INVITE) is removed. For an employee, removing MEMBERS gives
        // SCAN, PDF, INVITE, and index 2 (INVITE) is removed. Each build starts from the full list.
        data = new ArrayList<>(modules);
        if (Integer.parseInt(SpzUtils.getString("enterpriseId")) !=0){//有数据
            data.remove(0);
            if (SpzUtils.getString("enterpriseAdmin").equals("1")){//企业管理员
                data.add(0,FunctionModule.ENTERPRISE);
                data.remove(3);
            }else {//员工
                data.remove(2);
            }

        }
    }

    /**
     * 获取常用功能菜单
     * */
    private void getCommon(){
        // category is added to the shared map without clearing it, so any earlier keys in the map
        // are sent too.
        map.put("category","2");
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/getHomeCustomMenu2", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null){
                    HomeCustomMenuBean homeCustomMenuBean = new Gson().fromJson(response, HomeCustomMenuBean.class);
                    if (homeCustomMenuBean.getData() != null) {
                        List<HomeCustomMenuBean.DataBean> dataBeans = homeCustomMenuBean.getData();
                        commonData.setData1(dataBeans);
                        // Replaces position 2, the common section, so objects must already hold at
                        // least three entries.
                        objects.set(2,commonData);

                        myFragmentBean.setData(objects);
                        myAdapter.setmData(myFragmentBean);
                        // The pull-to-refresh spinner stops when menu data arrives or the request
                        // fails.
                        mSmartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    private void getMessage(){
        // The map is cleared so this request is sent with an empty parameter set.
        map.clear();
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/message/getReleasedMessage", map).setCallback(new OkHttpUtils.OkHttpCallback() {//获取消息信息
            @Override
            public void onResponse(String response) {
                if (response != null){//消息
                    JSONObject object = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        object = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MessageManager messageManager = new MessageManager();
                    // If parsing failed, object is still null, and String.valueOf turns it into
                    // the text "null" for the manager.
                    messageManager.loadMessages(String.valueOf(object));

                    // The badge counts unread info, data and activity messages plus unread
                    // feedback. For example, 2 + 0 + 1 + 3 feedback gives 6.
                    int notifyItem = messageManager.getUnreadCount("info")+messageManager.getUnreadCount("data")
                            +messageManager.getUnreadCount("activity") + messageNumber;
                    refreshNumber(notifyItem);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }




    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh first reloads the user profile, then rebuilds the whole page
                // through mHandler.
                OkHttpUtil.getUser(new NetworkCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Exception exception) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * Any message rebuilds the page from stored user data and reloads the common menu. The
     * message's what value is not checked.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            myFragmentBean = null;
            setItemData();
            getCommon();
        }
    };


}
