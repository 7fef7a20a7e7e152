/*
 * Lets the user photograph or pick a certificate image for one of eight certification types,
 * upload it, and submit the profile details that came with the launching intent. Tapping the
 * picture checks the camera and storage permissions, then opens PhotoDialog for camera or gallery.
 * onActivityResult either sends the file through Luban compression or uploads it directly, and
 * presenter.image posts it to system/upload. A code-0 UrlBean reply stores the image address in
 * url, which the submit button needs before it builds a JSON map from informationBeans and posts
 * it to identity/uploadInfo. A code-0 SuccesBean reply sets isUpload and swaps in the success
 * panel, after which back navigation returns RESULT_OK to the caller.
 */
package com.example.infoxmed_android.activity.my;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.InformationBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.UrlBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.MediaFileUtil;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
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
 * Implements MyView so that every presenter reply lands in success or error; the single shared map
 * field is cleared and refilled before each request body is built.
 */
public class StudentCertificationSubmissionActivity extends BaseActivity implements MyView, View.OnClickListener {
    private ImageView mIvPicture;
    private ImageView mIvSamplePicture;
    private TextView mTvSample;
    private LinearLayout tvSubmit;
    /**
     * Certification type 1 to 8 from the "type" extra; it selects the images in initImparity and
     * which informationBeans indices go into the submit body.
     */
    private int mType;
    private int mDepartmentId;
    /**
     * Taken from the "data" extra; index 0 is always the true name, and what indices 1 to 3 hold
     * depends on mType (see the submit branch of onClick).
     */
    private List<InformationBean> informationBeans;
    /**
     * Reused for the uploadCertification and uploadInfo bodies; each use calls clear() first so
     * that keys from one request do not end up in the other.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view, so results come back through success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private LoadingDialog loadingDialog;
    /**
     * Set only by a code-0 UrlBean reply; while it is null or empty the submit button refuses to
     * send anything.
     */
    private String url;
    private LinearLayout mLinSucces;
    private RelativeLayout mRvNoSuccess;
    private TextView mTvTitle;

    @Override
    public int intiLayout() {
        return R.layout.activity_harvard;
    }

    /**
     * Checked before the photo dialog opens, and requested again with request code 1, which
     * onRequestPermissionsResult matches.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Camera target path built in camera(); it must still hold the same value when
     * onActivityResult handles request 300, which reads the photo from here.
     */
    private String mFilePath;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("认证").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isUpload is true only after identity/uploadInfo has succeeded, so the caller
                // sees RESULT_OK only in that case.
                if (isUpload) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
        loadingDialog = new LoadingDialog(this, "正在上传");
        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        mIvSamplePicture = findViewById(R.id.iv_sample_picture);
        mTvSample = findViewById(R.id.tv_sample);
        tvSubmit = findViewById(R.id.tv_submit);
        mLinSucces = findViewById(R.id.lin_succes);
        TextView tvgot = findViewById(R.id.tv_got);
        mRvNoSuccess = findViewById(R.id.rv_no_success);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPicture.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvgot.setOnClickListener(this);
        // Exactly one of the two panels is made visible here; success() later hides the form panel
        // and shows the success panel.
        boolean isShowSucces = getIntent().getBooleanExtra("isShowSucces", false);
        if (isShowSucces) {
            mLinSucces.setVisibility(View.VISIBLE);
        } else {
            mRvNoSuccess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        informationBeans = (List<InformationBean>) getIntent().getSerializableExtra("data");
        mType = getIntent().getIntExtra("type", 0);
        mDepartmentId = getIntent().getIntExtra("departmentId", 0);
        // Runs after mType has been read, because the switch depends on it.
        initImparity();
    }

    /**
     * Maps mType to a placeholder image, a sample image and instruction text; any value outside 1
     * to 8, including the default 0, changes nothing. Only type 7 uses a different sample image
     * and instruction string and retitles the prompt.
     */
    public void initImparity() {
        switch (mType) {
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
                mTvTitle.setText("请上传您的学生证");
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
     * Set only in success() after a code-0 SuccesBean; read by both back paths to decide whether
     * to return RESULT_OK.
     */
    private boolean isUpload = false;

    @Override
    public void success(Object result) {
        // One presenter serves both the image upload and the info submission, so the reply is told
        // apart by its bean class: UrlBean for system/upload, SuccesBean for identity/uploadInfo.
        if (result instanceof UrlBean) {
            UrlBean v = (UrlBean) result;
            // On code 0 the uploaded image URL is shown at once and posted to
            // identity/uploadCertification. The dialog closes whatever the code is, and error()
            // closes it if the request fails.
            if (v != null && v.getCode() == 0) {
                url = v.getData().getUrl();
                GlideUtils.loadImage(this, url, mIvPicture);
                map.clear();
                map.put("url", url);
                presenter.getpost("identity/uploadCertification", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map).toString())), CancelSuccesBean.class);
            }
            loadingDialog.close();

        } else if (result instanceof SuccesBean) {
            SuccesBean v = (SuccesBean) result;
            // Code 0 means the submission was accepted; any other code leaves the form in place
            // and shows the server message.
            if (v != null && v.getCode() == 0) {
                isUpload = true;
                mLinSucces.setVisibility(View.VISIBLE);
                mRvNoSuccess.setVisibility(View.GONE);
            } else {
                ToastUtils.show(v.getMsg());
            }
        }
    }

    @Override
    public void error(String s) {
        // Closes the loading dialog so that a failed upload does not leave it on screen; the
        // message is also shown to the user.
        Log.e(TAG, "error: " + s);
        loadingDialog.close();
        ToastUtils.show(s);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_picture) {
            // Three outcomes: all permissions held opens the photo dialog; an earlier refusal
            // shows an alert whose confirm button opens the app settings; the third callback
            // requests the permissions again.
            PermissionUtils.checkMorePermissions(StudentCertificationSubmissionActivity.this, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    initPhotoDialog();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    final ServiceAlertDialog dialog = new ServiceAlertDialog(StudentCertificationSubmissionActivity.this, getString(R.string.tips), getString(R.string.need_camera_photo)
                            , getString(R.string.cancel), getString(R.string.open_setting));
                    dialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            PermissionUtils.toAppSetting(StudentCertificationSubmissionActivity.this);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // Request code 1 must match the check in onRequestPermissionsResult, or the
                    // dialog will not open after the user grants the permissions.
                    PermissionUtils.requestMorePermissions(StudentCertificationSubmissionActivity.this, permissions, 1);
                }
            });
        } else if (id == R.id.tv_submit) {
            // Submission needs an uploaded image; url stays null until system/upload has replied
            // with code 0.
            if (url != null && !url.isEmpty()) {
                map.clear();
                // Field layout per type: types 1 to 4 send hospital from index 1 and title from
                // index 3, plus mDepartmentId, and index 2 is not sent; types 5 and 6 take title
                // from index 2; type 7 sends school, major and education from indices 1, 2 and 3;
                // type 8 sends only hospital.
                map.put("trueName", informationBeans.get(0).getContent());
                map.put("certificationType", mType);
                switch (mType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // A non-empty showHospital wins over the typed content; for example, if
                        // showHospital is "" the content of index 1 is used.
                        map.put("hospital", informationBeans.get(1).getShowHospital() != null && !informationBeans.get(1).getShowHospital().isEmpty() ? informationBeans.get(1).getShowHospital() : informationBeans.get(1).getContent());
                        map.put("departmentId", mDepartmentId);
                        map.put("title", informationBeans.get(3).getContent());
                        break;
                    case 5:
                    case 6:
                        // As for types 1 to 4: showHospital is used when non-empty, otherwise the
                        // typed content.
                        map.put("hospital", informationBeans.get(1).getShowHospital() != null && !informationBeans.get(1).getShowHospital().isEmpty() ? informationBeans.get(1).getShowHospital() : informationBeans.get(1).getContent());
                        map.put("title", informationBeans.get(2).getContent());
                        break;
                    case 7:
                        map.put("school", informationBeans.get(1).getContent());
                        map.put("major", informationBeans.get(2).getContent());
                        map.put("education", informationBeans.get(3).getContent());
                        break;
                    case 8:
                        map.put("hospital", informationBeans.get(1).getShowHospital() != null && !informationBeans.get(1).getShowHospital().isEmpty() ? informationBeans.get(1).getShowHospital() : informationBeans.get(1).getContent());
                        break;
                }
                // Added after the switch, so every type, including any value outside 1 to 8, sends
                // the image address.
                map.put("url", url);
                // The reply is parsed as SuccesBean and handled by the second branch of success().
                presenter.getpost("identity/uploadInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map).toString())), SuccesBean.class);
            } else {
                ToastUtils.show("请上传证件");
            }
        } else if (id == R.id.tv_got) {
            // Unlike the back paths, this button returns RESULT_OK whether or not isUpload is set.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void initPhotoDialog() {
        final PhotoDialog photoDialog = new PhotoDialog(this);
        photoDialog.setDialogClickListener(new PhotoDialog.DialogClickListener() {
            @Override
            public void onCancelListener(boolean isOut) {

            }

            @Override
            public void camera() {
                mFilePath = Environment.getExternalStorageDirectory().getPath();
                // Each capture gets a fresh name from the current time in milliseconds, in the
                // form <external root>/<millis>.png.
                mFilePath = mFilePath + "/" + System.currentTimeMillis() + ".png";
                if (Build.VERSION.SDK_INT >= 24) {
                    if (isMIUI()) {
                        Intent intent = new Intent();
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 123);

                    } else {
                        takePhotoBiggerThan7(new File(mFilePath).getAbsolutePath());
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
                    // Request 300 is shared with takePhotoBiggerThan7; both expect the full photo
                    // at mFilePath.
                    startActivityForResult(intent, 300);
                }
            }

            @Override
            public void photo() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request 3 is the gallery pick; its content URI is resolved to a file path in
                // onActivityResult.
                startActivityForResult(intent, 3);
            }
        });
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is dereferenced only when RESULT_OK is
        // returned.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {// 相册
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a filesystem path through the DATA column. A
                // null path or a path that is not an image file only shows a toast.
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                File file = img_path != null ? new File(img_path) : null;
                if (file != null && MediaFileUtil.isImageFileType(file.getPath())) {
                    compressWithRx(file);
                } else {
                    ToastUtils.show("不支持此类型");
                }

            } else if (requestCode == 300) {
                // The camera wrote to mFilePath directly (pre-24) or through the MediaStore row
                // whose DATA column points at it.
                File file = new File(mFilePath);
                compressWithRx(file);
            } else if (requestCode == 123) {
                // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra.
                // It is inserted into MediaStore to get a file path, then uploaded without Luban
                // compression.
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                ContentResolver cr = getContentResolver();
                String u = MediaStore.Images.Media.insertImage(cr, bm, null,
                        null);
                Uri uri = Uri.parse(u);
                // 创建表示 所要查询的数据 的数组
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String imgpath = cursor.getString(column_index);
                File file = new File(imgpath);
                // Shown before the request; success() and error() both close it.
                loadingDialog.show();
                HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
                // The key ends the part name after file0 and appends a quoted filename, a pattern
                // for giving a multipart part a file name through its map key.
                requestBodyHashMap.put("file0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                presenter.image("system/upload", requestBodyHashMap, UrlBean.class);
            }

        }
    }

    /**
     * 7.0以上调用相机
     */
    private void takePhotoBiggerThan7(String path) {
        // Inserts a MediaStore row whose DATA column is the target path and hands its content URI
        // to the camera with read and write grants. If insert returns null, the camera still
        // starts, but without EXTRA_OUTPUT.
        try {
            ContentValues photoContentValues = new ContentValues(1);
            photoContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            photoContentValues.put(MediaStore.Images.Media.DATA, path);
            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoContentValues);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (uri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // EXTRA_VIDEO_QUALITY 1 is the high-quality setting.
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            startActivityForResult(cameraIntent, 300);
        } catch (Exception e) {
            // Any exception is only printed, and the camera is not started.
            e.printStackTrace();
        }
    }

    /**
     * Wraps a string as a text/plain request body, for example a form field sent alongside a
     * multipart upload.
     */
    public RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from requestMorePermissions above. All permissions are checked
        // again, and the dialog opens only when none are still missing.
        if (requestCode == 1) {
            List<String> permissionlist = PermissionUtils.checkMorePermissions(this, permissions);
            if (permissionlist.size() == 0) {
                initPhotoDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Luban writes its output into the app files directory. ignoreBy is in KB, so 3 * 1024 leaves
     * files up to about 3 MB uncompressed: a 2 MB photo passes through as is, while a 5 MB one is
     * compressed.
     */
    private void compressWithRx(File file) {
        Luban.with(StudentCertificationSubmissionActivity.this)
                .load(file)
                .ignoreBy(3 * 1024)
                .setTargetDir(getFilesDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed (or passed-through) file the same way as request
                        // 123.
                        loadingDialog.show();
                        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
                        requestBodyHashMap.put("file0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                        presenter.image("system/upload", requestBodyHashMap, UrlBean.class);
                    }

                    // If compression fails, nothing is shown and nothing is uploaded.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title back button: RESULT_OK only after a successful submission. Returning
        // false after finish() skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpload) {
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //判断是否为小米手机
    public static boolean isMIUI() {
        // Case-insensitive match on Build.MANUFACTURER; only "Xiaomi" counts.
        String manu = android.os.Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manu)) {
            return true;
        }
        return false;
    }

}
