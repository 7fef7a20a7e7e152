/*
 * Shows a meeting playback page. initView reads a numeric id from the Intent and asks for the
 * playback by id, and success fills in the title, start time and images when the PlaybackByIdBean
 * arrives. When the stored "ishy" flag is true the video player is set up; otherwise only the
 * cover is shown. For logged-in users that reply also starts a subscribe-status request and a
 * collect-status request, each subscribe-status reply asks for collect status again, and onRestart
 * repeats the subscribe check. Click handlers subscribe, collect, uncollect and share, and every
 * request is built from the one map, cleared first.
 */
package com.example.infoxmed_android.activity.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.GetCodeBean;
import com.example.infoxmed_android.bean.MeetingListBean;
import com.example.infoxmed_android.bean.PlaybackBean;
import com.example.infoxmed_android.bean.PlaybackByIdBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.example.infoxmed_android.weight.dialog.MmemberDialog;
import com.example.infoxmed_android.weight.dialog.ShareDialog;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PlaybackDetailsActivity extends BaseActivity implements MyView, View.OnClickListener {
    private JzvdStd jzVideoPlayerStandard;
    private ImageView ivCover;
    private ImageView iv_id;
    private ImageView iv_trailer;
    private TextView tv_title,tv_subtitle;
    private TextView tv_appointment;
    /**
     * One builder for every request body. Each body is turned into a string before the map is
     * cleared for the next one, so back-to-back requests in success don't alter each other.
     */
    private HashMap<String, Object> map= new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView titleLeftIco;
    /**
     * Starts as the Intent's id and is replaced by the server's id once the playback reply
     * arrives; later requests send it as meetingId or itemId.
     */
    private int id;
    private ImageView titleRightIco;
    private ImageView titleYesRightIco,ivTransmit;
    /**
     * Last subscribe-status reply, kept so that a successful subscription can flip its data flag.
     */
    private PlaybackBean playbackBean;
    private  RelativeLayout rlCover;
    private  TextView tv_link;
    private ImageView titleRightShare;

    @Override
    public int intiLayout() {
        return R.layout.activity_playback_details;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this,getResources().getString(R.string.ua_Conference_playback_details_page));
        MeetingListBean.DataBean serializableExtra = (MeetingListBean.DataBean) getIntent().getSerializableExtra("data");
        jzVideoPlayerStandard = (JzvdStd) findViewById(R.id.jz_video);
        iv_id = (ImageView) findViewById(R.id.iv_id);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        iv_trailer = (ImageView) findViewById(R.id.iv_trailer);
        tv_appointment = (TextView) findViewById(R.id.tv_appointment);
        titleLeftIco =  findViewById(R.id.title_leftIco);
        titleRightIco = findViewById(R.id.title_rightIco);
        titleYesRightIco = findViewById(R.id.title_yes_rightIco);
        rlCover = findViewById(R.id.rl_cover);
        ivCover = findViewById(R.id.iv_cover);
        ivTransmit = findViewById(R.id.iv_transmit);
        titleRightShare = findViewById(R.id.title_right_share);
        // The "id" extra must be a numeric string; it is parsed once, here.
        id = Integer.parseInt(getIntent().getStringExtra("id"));
        tv_appointment.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);
        titleRightShare.setOnClickListener(this);
        map.clear();
        map.put("playbackId", id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("college/meeting/getPlaybackById",requestBody, PlaybackByIdBean.class);
        // This button only opens MmemberDialog and sends no request.
        ivTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MmemberDialog mmemberDialog = new MmemberDialog(PlaybackDetailsActivity.this);
                mmemberDialog.builder().show();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Each return to this screen re-reads the subscribe status, and that reply in turn refreshes
     * the collect status; guests are skipped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(SpzUtils.getString("token").isEmpty()){
            return;
        }
        getSubscribeStatus();
    }

    /**
     * The reply arrives in success as a PlaybackBean.
     */
    private void getSubscribeStatus() {
        map.clear();
        map.put("meetingId",this.id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("college/meeting/getSubscribeStatus",requestBody,PlaybackBean.class);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player handled the back press itself, and in that
        // case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the screen goes to the background.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void success(Object data) {
        if(data instanceof PlaybackBean){
            playbackBean = (PlaybackBean) data;
            // Only the subscribed case changes the text. Otherwise only the background changes,
            // and the label keeps its layout text.
            if(playbackBean.isData()){
                tv_appointment.setBackgroundResource(R.color.color_4D4B639F);
                tv_appointment.setText("已预约");
            }else {
                tv_appointment.setBackgroundResource(R.color.radiobuttonselet);
            }
            map.clear();
            // The status check that follows a subscription result uses category "6", like
            // everything else on this screen.
            map.put("category", "6");
            map.put("itemId", id);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("system/getCollectStatus",requestBody, CollectStatusBean.class);
        }else if(data instanceof SuccesBean){
            if(((SuccesBean) data).getCode()==0){
                ToastUtils.show("预约成功");
                // playbackBean is still null if the subscription succeeds before any status reply
                // has come back.
                if(playbackBean != null){
                    playbackBean.setData(true);
                }
                tv_appointment.setBackgroundResource(R.color.color_4D4B639F);
                tv_appointment.setText("已预约");
            }
        }else if(data instanceof PlaybackByIdBean){
            // dataBean is kept for the share button, and id becomes the server's id before the
            // follow-up requests are sent.
            dataBean = ((PlaybackByIdBean) data).getData();
            id = dataBean.getId();
            // With the flag false, the cover layout is shown and the player is never given a url.
            if(SpzUtils.getBoolean("ishy",false)){
                jzVideoPlayerStandard.setVisibility(View.VISIBLE);//横屏
                jzVideoPlayerStandard.setUp(dataBean.getMeetingUrl(),dataBean.getTitle());
            }else {
                rlCover.setVisibility(View.VISIBLE);
                Glide.with(this).load(dataBean.getMeetingPic()).into(ivCover);
            }
            tv_title.setText(dataBean.getTitle());
            // The last three digits are cut off before formatting: a meetingTime of 1690000000123
            // becomes "1690000000" for DateUtils.times.
            String times = String.valueOf(dataBean.getMeetingTime());
            String a = times.substring(0,times.length()-3);
            tv_subtitle.setText("开播时间："+ DateUtils.times(a));
            // The poster is loaded into the player's image view whichever branch ran above.
            Glide.with(this).load(dataBean.getMeetingPic()).into(jzVideoPlayerStandard.posterImageView);
            Glide.with(this).load(dataBean.getMeetingIntroductionPic()).into(iv_id);
            // Guests stop here, so no subscribe or collect status is fetched and the icons keep
            // their layout state.
            if(SpzUtils.getString("token").isEmpty()){
                return;
            }
            // Both requests go out together, and the subscribe-status reply then triggers another
            // collect-status request, so on this path collect status is fetched twice.
            getSubscribeStatus();
            map.clear();
            map.put("category", "6");
            map.put("itemId", id);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("system/getCollectStatus",requestBody, CollectStatusBean.class);
        }else if(data instanceof CollectStatusBean){
            // True shows the collected icon and removes the uncollected one from the layout; false
            // does the reverse.
            if(((CollectStatusBean) data).isData()){
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.GONE);
            }else {
                titleYesRightIco.setVisibility(View.GONE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }else if(data instanceof GetCodeBean){
            // A GetCodeBean with code 0 counts as a successful collect and swaps the icons.
            if(((GetCodeBean) data).getCode()==0){
                ToastUtil.showImageToas(this,"收藏成功");
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.GONE);
            }
        }else if(data instanceof CancelSuccesBean){
            if(((CancelSuccesBean) data).getCode()==0){
                ToastUtil.showImageToas(this,"已取消收藏");
                titleYesRightIco.setVisibility(View.GONE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String error) {

    }

    private PlaybackByIdBean.DataBean dataBean;

    public void onClick(View v) {
        switch (v.getId()){
            // Subscribing needs a token, so guests go to login; the SuccesBean reply marks the
            // button as subscribed.
            case R.id.tv_appointment:
                if(SpzUtils.getString("token").isEmpty()){
                    IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                }else {
                    map.clear();
                    map.put("meetingId", id);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    presenter.getpost("college/meeting/subscribeMeeting", requestBody, SuccesBean.class);
                }
                break;
            case R.id.title_leftIco:
                finish();
                break;
                case R.id.title_rightIco:
                if(SpzUtils.getString("token").isEmpty()){
                    IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                }else {
                    // The dialog gets category 6 and the current id. Its listener only swaps the
                    // icons.
                    AddFolderDialog addFolderDialog = new AddFolderDialog(this,6,id);
                    addFolderDialog.setListener(new AddFolderDialog.onListener() {
                    @Override
                    public void OnListener() {
                        titleYesRightIco.setVisibility(View.VISIBLE);
                        titleRightIco.setVisibility(View.INVISIBLE);
                    }
                });
                    addFolderDialog.show();
                }
                break;
            case R.id.title_yes_rightIco:
                // Removal uses the same category "6" and id, and the reply arrives as a
                // CancelSuccesBean.
                map.clear();
                map.put("category", "6");
                map.put("itemId", id);
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("system/removeCollect",requestBody,CancelSuccesBean.class);
                break;
            case R.id.title_right_share:
                // The share tap is logged even when dataBean has not loaded yet.
                DotUtile.addUserUA(this,getString(R.string.CONFERENCE_PLAYBACK));
                // dataBean is null until the getPlaybackById response arrives, so tapping share
                // before then does nothing.
                if(dataBean == null){
                    break;
                }
                // The title is fixed text plus the playback title, the link is share_playback
                // followed by id, and the image is the introduction picture.
                ShareDialog shareDialog = new ShareDialog(this,
                        this,"超干货直播！"+dataBean.getTitle(),
                        "Info X Med-深耕医生领域的医学知识平台，助力医生成长",
                        getString(R.string.share_playback)+id,"",  dataBean.getMeetingIntroductionPic(),false);
                shareDialog.builder().show();
                break;
        }
    }

}
