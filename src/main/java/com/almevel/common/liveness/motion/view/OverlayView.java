package com.almevel.common.liveness.motion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivanex.srmmx.R;

/**
 * Dims the screen around the area where the face or the card must be, ringed in the mask colour.
 * In a tall view the area is card-shaped, otherwise it is a circle.
 */
public class OverlayView extends View {
    private final Paint mDimPaint = new Paint();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x99000000);
        mMaskPaint.setStyle(Paint.Style.STROKE);
        mMaskPaint.setStrokeWidth(6);
        mMaskPaint.setColor(getResources().getColor(R.color.common_interaction_light_gray));
    }

    public void setMaskPathColor(int color) {
        mMaskPaint.setColor(color);
        invalidate();
    }

    /** The clear area, centred: four fifths of the narrower side wide. */
    public Rect getMaskBounds() {
        int width = Math.min(getWidth(), getHeight()) * 4 / 5;
        int height = getHeight() > getWidth() ? width * 63 / 100 : width;
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF mask = new RectF(getMaskBounds());
        float radius = mask.width() == mask.height() ? mask.width() / 2 : mask.width() / 20;
        mPath.reset();
        mPath.addRoundRect(mask, radius, radius, Path.Direction.CW);
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(mPath, mDimPaint);
        canvas.drawRoundRect(mask, radius, radius, mMaskPaint);
    }
}
