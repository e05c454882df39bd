package com.almevel.common.liveness.motion.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.almevel.common.liveness.motion.ui.camera.SenseCamera;

/**
 * The surface that shows a camera's preview; it maps rectangles of the screen onto its frames.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private SenseCamera mCamera;
    private boolean mSurfaceReady;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Starts the camera feeding callback; false when it cannot open. The preview shows once the surface exists. */
    public boolean start(SenseCamera camera, Camera.PreviewCallback callback) {
        mCamera = camera;
        if (!camera.start(callback)) {
            return false;
        }
        if (mSurfaceReady) {
            camera.setPreviewDisplay(getHolder());
        }
        return true;
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            mCamera.setPreviewDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    /** The rectangle in the coordinates of a frame turned upright as this view shows it. */
    public Rect convertViewRectToCameraPreview(Rect rect) {
        if (mCamera == null || getWidth() == 0 || getHeight() == 0) {
            return new Rect(rect);
        }
        boolean turned = mCamera.getRotationDegrees() % 180 != 0;
        float scaleX = (float) (turned ? mCamera.getPreviewHeight() : mCamera.getPreviewWidth()) / getWidth();
        float scaleY = (float) (turned ? mCamera.getPreviewWidth() : mCamera.getPreviewHeight()) / getHeight();
        return new Rect((int) (rect.left * scaleX), (int) (rect.top * scaleY), (int) (rect.right * scaleX), (int) (rect.bottom * scaleY));
    }
}
