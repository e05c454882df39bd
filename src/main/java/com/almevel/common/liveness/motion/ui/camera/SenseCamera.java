/*
 * Wraps one android.hardware.Camera of a fixed facing. start finds the first camera with that
 * facing and opens it. It then chooses the supported preview size whose pixel area is nearest to
 * the requested area, records the size the camera really applied, and starts feeding the callback.
 * setPreviewDisplay attaches a surface, and stop releases the camera. getRotationDegrees combines
 * the sensor orientation found in start with the display rotation.
 */
package com.almevel.common.liveness.motion.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * The device camera of one facing, previewing at the supported size nearest the one asked for,
 * its frames going to a preview callback.
 */
public class SenseCamera {
    private final Context mContext;
    private final int mFacing;
    /**
     * Only the area is kept, so 1280x960 and 960x1280 ask for the same size.
     */
    private final int mRequestedArea;
    private Camera mCamera;
    /**
     * Stays -1 until start finds a camera; once set, later starts reuse this id without searching
     * again.
     */
    private int mCameraId = -1;
    private int mOrientation;
    private int mPreviewWidth;
    private int mPreviewHeight;

    protected SenseCamera(Context context, int facing, int width, int height) {
        mContext = context;
        mFacing = facing;
        mRequestedArea = width * height;
    }

    /** Opens the camera and starts its preview; false when no camera of that facing opens. */
    public boolean start(Camera.PreviewCallback callback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop ends at the first matching id, because mCameraId is then no longer negative.
        for (int id = 0; id < Camera.getNumberOfCameras() && mCameraId < 0; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == mFacing) {
                mCameraId = id;
                mOrientation = info.orientation;
            }
        }
        if (mCameraId < 0) {
            return false;
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Strict less-than keeps the earlier size on ties. With 1,228,800 requested, 1280x720
            // (307,200 away) beats 1440x1080 (326,400 away).
            if (best == null || Math.abs(size.width * size.height - mRequestedArea) < Math.abs(best.width * best.height - mRequestedArea)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            mCamera.setParameters(parameters);
        }
        // The size is read back after setting, so the recorded size is the one the camera applied,
        // even when no size was chosen.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        mCamera.setPreviewCallback(callback);
        mCamera.startPreview();
        return true;
    }

    /** Shows the preview on this surface; a started camera takes it once. */
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (mCamera != null) {
            // The callback is cleared before release, so no frame reaches it after stop.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** How far the frames are turned from the screen as it is held now. */
    public int getRotationDegrees() {
        // getRotation gives quarter turns from 0 to 3; multiplying by 90 turns them into degrees.
        int display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        // mOrientation is 0 before start. For a back sensor at 90 with the display at 90, the
        // result is (90-90+360)%360 = 0. For a front sensor at 270 with the display at 90, it is
        // (270+90)%360 = 0.
        return mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (mOrientation + display) % 360 : (mOrientation - display + 360) % 360;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Without setters, the Builder makes a back camera asking for 640 by 480.
         */
        private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int mWidth = 640;
        private int mHeight = 480;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFacing(int facing) {
            mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(mContext, mFacing, mWidth, mHeight);
        }
    }
}
