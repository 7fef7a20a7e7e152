/*
 * Draws a clear icon at the end of the edit field whenever it has text, and empties the field when
 * a tap is released over that icon. init decodes the icon once, from the cet_clear_drawable
 * attribute or a default mipmap. It also adds a text watcher that forces a redraw after each edit,
 * so the icon appears and disappears with the text. onLayout computes the icon's draw rectangle
 * and a larger hit rectangle, which onDraw and onTouchEvent then read, so both rely on a layout
 * pass having run first.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.example.infoxmed_android.R;

public class ClearableEditText extends AppCompatEditText {

    /**
     * Applied to both axes by the matrix in init; at 1.0 the copied bitmap keeps its decoded size,
     * while 0.5 would turn a 48x48 icon into 24x24.
     */
    private static final float ICON_SCALE_FACTOR = 1.0f; // 可以根据需要调整缩放比例
    private BitmapDrawable clearBitmap;
    private final Paint paint = new Paint();
    private final RectF clearRectF = new RectF();

    /**
     * Pixels added on every side of the drawn icon to form the touch target, so a 40x40 icon gets
     * an 80x80 hit area.
     */
    private static final int CLICK_EXPAND = 20;
    //用于点击图标
    private final RectF clickDetectRectF = new RectF();

    public ClearableEditText(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * 初始化
     */
    private void init(@NonNull Context context,@Nullable AttributeSet attrs){
        // Only one attribute is requested, so index 0 in getResourceId refers to
        // cet_clear_drawable; with null attrs (the one-argument constructor) nothing is found and
        // the default icon is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.cet_clear_drawable
        });
        // -1 means the attribute was not set, which selects the default icon below.
        int clearId = typedArray.getResourceId(0, -1);
        Bitmap bitmap;
        if(clearId == -1){
            //设置默认图标
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_et_del);
        }else{
            bitmap = BitmapFactory.decodeResource(getResources(), clearId);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ICON_SCALE_FACTOR, ICON_SCALE_FACTOR);
        // Makes a filtered, scaled copy of the decoded bitmap; its intrinsic size drives the
        // rectangle math in onLayout.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        clearBitmap = new BitmapDrawable(getResources(), scaledBitmap);
        typedArray.recycle();
        //添加文本改变监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Redrawing after every edit lets onDraw show or hide the icon as the text turns
            // non-empty or empty.
            @Override
            public void afterTextChanged(Editable s) {
                //重新绘制
                postInvalidate();
            }
        });
    }



    /**
     * 监听用户点击
     * @param event  事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked, and only while there is text, matching when the
        // icon is drawn; taps on an empty field go straight to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && !getText().toString().isEmpty() ) {
            float x = event.getX();
            float y = event.getY();
            if (clickDetectRectF.contains(x, y)) {
                //清除文本内容
                setText(null);
                // Returning true consumes the tap, so the superclass never handles it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the base layout, the icon is aligned against the end padding and centred
        // vertically: width 600, end padding 30, icon 40x40 and height 100 give left 530, top 30,
        // right 570, bottom 70, and the hit area becomes 510,10 to 590,90.
        super.onLayout(changed, left, top, right, bottom);
        //设置图标的大小
        clearRectF.set(
                getMeasuredWidth() - getPaddingEnd() - clearBitmap.getIntrinsicWidth(),
                (getMeasuredHeight() - clearBitmap.getIntrinsicHeight()) / 2f,
                getMeasuredWidth() - getPaddingEnd(),
                (getMeasuredHeight() + clearBitmap.getIntrinsicHeight()) / 2f
        );

        //设置点击的图标大小
        clickDetectRectF.set(
                clearRectF.left - CLICK_EXPAND, clearRectF.top - CLICK_EXPAND,
                clearRectF.right + CLICK_EXPAND, clearRectF.bottom + CLICK_EXPAND
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same emptiness test as onTouchEvent, so the icon is drawn exactly when a tap on
        // it can clear the text.
        if(!getText().toString().isEmpty()){
            canvas.drawBitmap(clearBitmap.getBitmap(), clearRectF.left, clearRectF.top, paint);
        }
    }
}
