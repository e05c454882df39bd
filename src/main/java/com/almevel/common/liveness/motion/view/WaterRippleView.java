/*
 * Draws a bitmap icon centred in the view. While running, it also draws two stroked circles whose
 * radii grow from the icon's edge out to half the shorter side, fading as they grow. Each onDraw
 * moves a shared phase forward by mSpeed thousandths and asks for another frame, so the animation
 * runs until stop. stop sets the phase back to 0.
 */
package com.almevel.common.liveness.motion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivanex.srmmx.R;

/**
 * A step icon; while started, two rings spread from it to the view's edge and fade.
 */
public class WaterRippleView extends View {
    private final Paint mRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mIcon;
    private float mImageRatio = 1f;
    private int mSpeed = 10;
    private float mPhase;
    private boolean mRunning;

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRipplePaint.setStyle(Paint.Style.STROKE);
        mRipplePaint.setColor(getResources().getColor(R.color.common_interaction_ginger_yellow));
    }

    public void setCenterIconResource(int resId) {
        mIcon = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /** The icon's share of the view's half-width. */
    public void setCenterImageRatio(float ratio) {
        mImageRatio = ratio;
        invalidate();
    }

    /** Thousandths of the spread per frame. */
    public void setRippleSpeed(int speed) {
        mSpeed = speed;
    }

    public void setRippleStrokeWidth(int width) {
        mRipplePaint.setStrokeWidth(width);
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings reach half of the shorter side, so they stay inside a view that is not square.
        float outer = Math.min(cx, cy);
        // The icon's half-size is 0.6 times the ratio times outer. With ratio 1 in a 200-pixel
        // square view, it is 60, drawn 120 pixels across.
        float icon = outer * mImageRatio * 0.6f;
        if (mRunning) {
            for (int ring = 0; ring < 2; ring++) {
                // The two rings are half a cycle apart. At phase 0.7, ring 0 is at 0.7 with alpha
                // 76 and radius 60+40*0.7 = 88, while ring 1 is at 0.2 with alpha 204.
                float spread = (mPhase + ring * 0.5f) % 1f;
                mRipplePaint.setAlpha((int) (255 * (1 - spread)));
                canvas.drawCircle(cx, cy, icon + (outer - icon) * spread, mRipplePaint);
            }
            // With the default speed of 10, a ring takes 100 frames to cross from the icon to the
            // edge.
            mPhase = (mPhase + mSpeed / 1000f) % 1f;
            postInvalidateOnAnimation();
        }
        if (mIcon != null) {
            canvas.drawBitmap(mIcon, null, new RectF(cx - icon, cy - icon, cx + icon, cy + icon), null);
        }
    }
}
