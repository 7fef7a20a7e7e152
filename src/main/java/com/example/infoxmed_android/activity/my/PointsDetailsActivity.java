/*
 * Shows one reward product passed in as the "data" extra, with its image, name, point price and
 * description, next to the user's point balance stored under SpzUtils key "signScore", and lets
 * the user spend points on it. The confirm button only gets a click listener when the balance
 * covers the price. Confirming in a dialog posts the product id to "sign/exchangeProduct" through
 * the presenter, which calls success back with a SuccesBean. On code 0 the balance is lowered by
 * the price, saved back and shown. Leaving by the title icon or the back key then returns the new
 * balance to the caller as "number".
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ProductListBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.ButtonUtils;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PointsDetailsActivity extends BaseActivity implements View.OnClickListener, MyView {

    private TextView tv_remaining_points;
    /**
     * Balance read from "signScore" in initView and kept equal to the stored value after each
     * successful exchange.
     */
    private int mRemainingPoints;

    private ProductListBean.DataBean dataBean;
    /**
     * Request body fields; each exchange overwrites "productId" with the same id.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_points_details;
    }

    @Override
    public void initData() {

    }

    /**
     * Balance after the latest successful exchange; while it is 0 no result is set on leaving.
     */
    private int number;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("积分详情")
                .setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a balance of 500 and one exchange at price 200 give number 300,
                        // which is put on the launching intent with RESULT_OK before finishing.
                        if (number != 0) {
                            Intent intent = getIntent();
                            intent.putExtra("number", number);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                });
    mRemainingPoints =SpzUtils.getInt("signScore",0);
        // The caller must supply the product as a serializable "data" extra; every field shown
        // below is read from it.
        dataBean = (ProductListBean.DataBean) getIntent().getSerializableExtra("data");
        ImageView iv_id = findViewById(R.id.iv_id);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_points = findViewById(R.id.tv_points);
        TextView tv_shuoming = findViewById(R.id.tv_shuoming);
        tv_remaining_points = findViewById(R.id.tv_remaining_points);
        TextView tv_confirm_exchange = findViewById(R.id.tv_confirm_exchange);
        GlideUtils.loadRoundCircleImage(this, dataBean.getImg(), iv_id);
        tv_title.setText(dataBean.getName());
        tv_points.setText(dataBean.getPriceScore() + "积分");
        tv_remaining_points.setText("账户剩余" + mRemainingPoints + "积分");
        tv_shuoming.setText(dataBean.getIntroduction());
        // Example: a balance of 150 and a price of 200 show the shortage label with the
        // confirm_exchange_shape background and attach no listener, so taps do nothing; equal
        // values still allow an exchange.
        if (mRemainingPoints < dataBean.getPriceScore()) {
            tv_confirm_exchange.setText("积分不足");
            tv_confirm_exchange.setBackgroundResource(R.drawable.confirm_exchange_shape);
        } else {
            tv_confirm_exchange.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_exchange://确认兑换
                //防止快速重复点击
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_confirm_exchange)) {
                    // The request is sent only from the dialog's confirm callback, never directly
                    // from the tap.
                    ServiceAlertDialog servicealertdialog = new ServiceAlertDialog(
                            this, "兑换提示", "确认是否兑换", "取消", "确定");
                    servicealertdialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            map.put("productId", dataBean.getId());
                            // The map is serialized to JSON such as {"productId": id} and posted
                            // as a UTF-8 JSON body; the reply comes back through success as a
                            // SuccesBean.
                            presenter.getpost("sign/exchangeProduct",
                                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                            String.valueOf(new JSONObject(map))), SuccesBean.class);
                        }
                    });
                    servicealertdialog.show();
                }
                break;
        }
    }

    @Override
    public void success(Object t) {
        if (t instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) t;
            if (succesBean.getCode() == 0) {
                ToastUtil.showImageToas(this, succesBean.getMsg());
                // The assignment inside the call sets number first, so the stored value, the field
                // and the label all get the same new balance, e.g. 500 - 200 = 300; a further
                // exchange subtracts from this updated balance.
                SpzUtils.putInt("signScore", number = mRemainingPoints-dataBean.getPriceScore());
                mRemainingPoints = number;
                tv_remaining_points.setText("账户剩余" + number+"积分");
            } else {
                // A nonzero code leaves the balance untouched and shows the server message.
                ToastUtil.showTextErrorToast(this, succesBean.getMsg());
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    /**
     * Mirrors the title back icon, so the hardware back key returns the same result; other keys go
     * to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (number != 0) {
                Intent intent = getIntent();
                intent.putExtra("number", number);
                setResult(RESULT_OK, intent);
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
