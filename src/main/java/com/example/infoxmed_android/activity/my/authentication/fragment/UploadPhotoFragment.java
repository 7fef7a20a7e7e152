/*
 * Lets the user photograph or pick a certificate image, uploads it, and then submits the identity
 * details gathered earlier for one certification type. The type, department id and the list of
 * InformationBean entries come from the fragment arguments and decide both the placeholder images
 * and which fields the final request carries. A tap on the picture checks permissions and opens
 * PhotoDialog; the camera or gallery result comes back in onActivityResult, is usually compressed,
 * and is posted to "system/upload". The returned url is shown in the picture view and kept in a
 * field. Submit is rejected until that url exists, and a successful submit tells
 * AuthenticationActivity to switch fragments.
 */
package com.example.infoxmed_android.activity.my.authentication.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.InformationBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.UrlBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.MediaFileUtil;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.PhotoDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's MyView, so every network reply arrives in success() or error() on this
 * fragment, and also handles its own view clicks.
 */
public class UploadPhotoFragment extends Fragment implements MyView, View.OnClickListener {

    private View rootView;
    private LoadingDialog loadingDialog;
    private ImageView mIvPicture,mIvSamplePicture;
    private RelativeLayout mRvNoSuccess;
    private TextView mTvSample;
    private LinearLayout tvSubmit;
    /**
     * mType is the certification type; 1 to 8 have branches in initImparity and onClick, and any
     * other value (including the default 0) gets no type-specific images or fields.
     */
    private int mType,mDepartmentId;
    /**
     * mFilePath is set only by the camera choice and read back for request code 300; url stays
     * null until an upload reply with code 0 arrives, and submit checks it.
     */
    private String mFilePath,url;
    /**
     * Checked together when the picture is tapped; both must be granted before the photo dialog
     * opens.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Reused for both JSON bodies, so every user clears it before filling it; otherwise the upload
     * url request would carry stale identity fields.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this fragment as its view, so results of getpost and image calls come back
     * through success() and error().
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private List<InformationBean> informationBeans;
    /**
     * initView must run before initData, because initImparity sets images and text on views that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upload_photo, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity(), "正在上传");
        mIvPicture = rootView.findViewById(R.id.iv_picture);
        mIvSamplePicture = rootView.findViewById(R.id.iv_sample_picture);
        mTvSample = rootView.findViewById(R.id.tv_sample);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
        mIvPicture.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * With no arguments, informationBeans stays null and mType stays 0, so initImparity is skipped
     * and submit has no fields to read.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("key");
            informationBeans = (List<InformationBean>) arguments.getSerializable("data");
            mType = arguments.getInt("type",0);
            mDepartmentId = arguments.getInt("departmentId",0);
            initImparity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                // Only onHasPermission opens the photo dialog. The callback for an earlier refusal
                // shows a dialog whose confirm action opens app settings, and the callback for
                // refusal with "don't ask" requests both permissions again with request code 1.
                PermissionUtils.checkMorePermissions(getActivity(), permissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        initPhotoDialog();
                    }
                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        ServiceAlertDialog dialog = new ServiceAlertDialog(getActivity(), getString(R.string.tips),
                                getString(R.string.need_camera_photo), getString(R.string.cancel), getString(R.string.open_setting));
                        dialog.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                PermissionUtils.toAppSetting(getActivity());
                            }
                        });
                        dialog.show();
                    }
                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(getActivity(), permissions, 1);
                    }
                });
                break;
            case R.id.tv_submit:
                // url is filled only by a successful upload reply, so submit without a finished
                // upload only shows a toast.
                if (url == null || url.isEmpty()) {
                    ToastUtils.show("请上传证件");
                } else {
                    map.clear();
                    // Index 0 always holds the real name; the indexes read below depend on mType,
                    // so the list must hold at least four entries for types 1 to 4 and 7, three
                    // for types 5 and 6, and two for type 8.
                    map.put("trueName", informationBeans.get(0).getContent());
                    map.put("certificationType",mType);
                    switch (mType){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Prefers getShowHospital when it is non-null and non-empty, otherwise
                            // falls back to getContent; for example an empty showHospital sends
                            // the typed content. Index 2 is not read for these types, and the
                            // department comes from the departmentId argument instead.
                            map.put("hospital",informationBeans.get(1).getShowHospital()!= null
                                    && !informationBeans.get(1).getShowHospital().isEmpty()
                                    ? informationBeans.get(1).getShowHospital()
                                    : informationBeans.get(1).getContent());
                            map.put("departmentId",mDepartmentId);
                            map.put("title", informationBeans.get(3).getContent());
                            break;
                        case 5:
                        case 6:
                            map.put("hospital",informationBeans.get(1).getShowHospital() != null
                                    && !informationBeans.get(1).getShowHospital().isEmpty()
                                    ? informationBeans.get(1).getShowHospital()
                                    : informationBeans.get(1).getContent());
                            map.put("title", informationBeans.get(2).getContent());
                            break;
                        case 7:
                            // Type 7 sends school, major and education from indexes 1 to 3 and no
                            // hospital or department.
                            map.put("school", informationBeans.get(1).getContent());
                            map.put("major", informationBeans.get(2).getContent());
                            map.put("education", informationBeans.get(3).getContent());
                            break;
                        case 8:
                            map.put("hospital",informationBeans.get(1).getShowHospital()!= null
                                    && !informationBeans.get(1).getShowHospital().isEmpty()
                                    ? informationBeans.get(1).getShowHospital()
                                    : informationBeans.get(1).getContent());
                            break;
                    }
                    // The url goes in after the type-specific fields, so types outside 1 to 8 send
                    // just trueName, certificationType and url.
                    map.put("url", url);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(new JSONObject(map)));
                    // The reply is expected as SuccesBean, which success() uses to decide whether
                    // to move to the next fragment.
                    presenter.getpost("identity/uploadInfo", requestBody, SuccesBean.class);
                }
                break;
        }
    }


    /**
     * Picks the placeholder picture per type; type 7 alone uses a different sample image and
     * instruction text, and the other seven share the same sample.
     */
    public void initImparity(){
        switch (mType){
            case 1:
                mIvPicture.setImageResource(R.mipmap.icon_certificate2);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 2:
                mIvPicture.setImageResource(R.mipmap.icon_certificate8);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 3:
                mIvPicture.setImageResource(R.mipmap.icon_certificate5);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 4:
                mIvPicture.setImageResource(R.mipmap.icon_certificate4);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 5:
                mIvPicture.setImageResource(R.mipmap.icon_certificate7);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 6:
                mIvPicture.setImageResource(R.mipmap.icon_certificate6);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
            case 7:
                mIvPicture.setImageResource(R.mipmap.icon_certificate3);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate11);
                mTvSample.setText(R.string.upload_instructions1);
                break;
            case 8:
                mIvPicture.setImageResource(R.mipmap.icon_certificate1);
                mIvSamplePicture.setImageResource(R.mipmap.icon_certificate10);
                mTvSample.setText(R.string.upload_instructions);
                break;
        }
    }
    /**
     * Three routes come back through onActivityResult: request 3 for the gallery, 300 for a camera
     * shot written to mFilePath, and 123 for a camera shot returned only as a bitmap.
     */
    private void initPhotoDialog() {
        PhotoDialog photoDialog = new PhotoDialog(getActivity());
        photoDialog.setDialogClickListener(new PhotoDialog.DialogClickListener() {
            @Override
            public void camera() {
                // The path is the external storage root plus the current time in milliseconds,
                // e.g. "/storage/emulated/0/1700000000000.png".
                mFilePath = Environment.getExternalStorageDirectory().getPath();
                mFilePath = mFilePath + "/" + System.currentTimeMillis() + ".png";
                if (Build.VERSION.SDK_INT >= 24) {
                    if (isMIUI()) {
                        Intent pickIntent = new Intent();
                        pickIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(pickIntent, 123);
                    } else {
                        takePhotoBiggerThan7(new File(mFilePath).getAbsolutePath());
                    }
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
                    startActivityForResult(intent, 300);
                }
            }
            @Override
            public void photo() {
                // The picked content Uri is turned into a file path in onActivityResult before
                // compression.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 3);
            }
            @Override
            public void onCancelListener(boolean check) {
            }
        });
        photoDialog.show();
    }

    @Override
    public void success(Object data) {
        // An upload reply: on code 0 the url is stored, shown in the picture view and posted to
        // "identity/uploadCertification". The loading dialog closes whatever the code is.
        if (data instanceof UrlBean) {
            UrlBean urlBean = (UrlBean) data;
            if (urlBean.getCode() == 0) {
                url = urlBean.getData().getUrl();
                GlideUtils.loadImage(getActivity(), url, mIvPicture);
                map.clear();
                map.put("url", url);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map)));
                presenter.getpost("identity/uploadCertification", requestBody, CancelSuccesBean.class);
            }
            loadingDialog.close();
        } else if (data instanceof SuccesBean){
            // A submit reply: code 0 moves AuthenticationActivity to its next fragment, any other
            // code shows the server message. The cast assumes the host activity is
            // AuthenticationActivity.
            SuccesBean succesBean = (SuccesBean) data;
            if (succesBean.getCode() == 0) {
                AuthenticationActivity activity = (AuthenticationActivity) getActivity();
                if (activity != null) {
                    activity.showAnotherFragment();
                }
            } else {
                ToastUtils.show(succesBean.getMsg());
            }
        }
    }
    /**
     * Inserts a MediaStore row whose "_data" column is the target path and passes that content Uri
     * as the camera output, so the shot should land at mFilePath, which request 300 later reads.
     * If the insert returns null, the camera starts with no output extra.
     */
    private void takePhotoBiggerThan7(String filePath) {
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("mime_type", "image/png");
            contentValues.put("_data", filePath);

            Uri origUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            //照相机的Intent
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (origUri != null) {
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
                openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 设置成1体验当前手机的最高值
            }

            startActivityForResult(openCameraIntent, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves url and the picture view
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                Uri uri = data.getData();// 获得图片的uri
                //调用方法将Uri转换为文件路径
                String[] proj = {MediaStore.Images.Media.DATA};
                // Reads the DATA column of the picked image to get a real file path; a null path
                // or one MediaFileUtil does not accept as an image shows a toast and nothing is
                // uploaded.
                Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
                //获得图片路径列的索引值
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String path = cursor.getString(column_index);
                File file = path != null ? new File(path) : null;
                //图片格式
                if(file != null && MediaFileUtil.isImageFileType(file.getPath())){
                    //压缩图片。
                    compressWithRx(file);
                }else{
                    ToastUtils.show("不支持此类型");
                }
            } else if (requestCode == 300) {
                //压缩图片。
                compressWithRx(new File(mFilePath));
            }else if (requestCode ==123) {
                //获取MIUI手机返回intent
                Bitmap bitmap=(Bitmap) data.getExtras().get("data");
                // Stores the returned bitmap in the media store and looks up its file path the
                // same way as the gallery branch. This route uploads straight away without Luban
                // compression and shows the loading dialog itself.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
                //获得图片路径列的索引值
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String path = cursor.getString(column_index);
                File file = new File(path);
                //上传图片
                loadingDialog.show();
                HashMap<String, RequestBody> mp = new HashMap<>();
                mp.put("file0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                presenter.image("system/upload", mp, UrlBean.class);
            }
        }
    }

    /**
     * Compressed output goes into the app's private files directory. Upload starts only in
     * onSuccess, and onError is empty, so a failed compression shows nothing.
     */
    private void compressWithRx(File file) {
        Luban.with(getActivity())
                .load(file) //传入上传图片的路径
                .ignoreBy(3 * 1024)//不压缩的阈值，单位是kb
                .setTargetDir(getActivity().getFilesDir().getPath())//缓存压缩图片路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    // The loading dialog is shown only once an upload starts; it is closed by the
                    // UrlBean reply or by error().
                    @Override
                    public void onSuccess(File file) {
                        //上传图片
                        loadingDialog.show();
                        HashMap<String, RequestBody> mp = new HashMap<>();
                        mp.put("file0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                        presenter.image("system/upload", mp, UrlBean.class);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }



    /**
     * Closes the loading dialog for any failed request, including the submit, which never opened
     * it, then shows the error text.
     */
    @Override
    public void error(String error) {
        loadingDialog.close();
        ToastUtils.show(error);
    }

    /**
     * Wraps a single string as a text/plain part body.
     */
    public RequestBody toRequestBody(String value) {
        //告诉网络请求服务器这个参数的数据类型
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Returns true only when Build.MANUFACTURER equals a fixed name, ignoring case; this choice
     * sends the camera to request code 123 instead of 300.
     */
    public static boolean isMIUI()
    {
        String manu = Build.MANUFACTURER;
        if("Xiaomi".equalsIgnoreCase(manu))
        {
            return true;
        }
        return false;
    }
}
