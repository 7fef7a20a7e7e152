// Stand-in for Huawei Scan Kit's RemoteView: the live camera scanner view. There is no camera
// scanner here: the view is a plain dark area with the scan frame outlined, finds no codes, and
// only keeps the torch and scanning states it is given.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {

    private final Rect mBoundingBox;
    private final Paint mPaint = new Paint();
    private OnResultCallback mResultCallback;
    private OnLightVisibleCallBack mLightCallback;
    private boolean mLightOn;
    private boolean mScanning = true;

    private RemoteView(Context context, Rect boundingBox) {
        super(context);
        mBoundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private Activity mContext;
        private Rect mBoundingBox;

        public Builder setContext(Activity context) {
            mContext = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            mBoundingBox = rect;
            return this;
        }

        /**
         * Formats are ignored here; the library scans only the barcode types given.
         */
        public Builder setFormat(int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mContext, mBoundingBox);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * Never called here; the library calls it as the ambient light changes.
     */
    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        mLightCallback = callback;
    }

    /**
     * Empty here, as are the other lifecycle calls; the library opens, pauses and releases the
     * camera through them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public boolean getLightStatus() {
        return mLightOn;
    }

    public void switchLight() {
        mLightOn = !mLightOn;
    }

    public void pauseContinuouslyScan() {
        mScanning = false;
    }

    public void resumeContinuouslyScan() {
        mScanning = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBoundingBox != null) {
            canvas.drawRect(mBoundingBox, mPaint);
        }
    }
}
