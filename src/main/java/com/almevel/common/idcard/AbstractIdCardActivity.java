/*
 * Reads the scan options from the launching intent, fills the scan layout and builds a back camera
 * for the preview view. onResume starts the camera and then TWIdCardApi.twStart; onPause stops
 * both in the same order, and onDestroy calls twRelease. If the camera cannot start, the screen
 * ends with the camera-error result and the scan is never started. Subclasses get the frames as
 * the Camera.PreviewCallback.
 */
package com.almevel.common.idcard;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivanex.srmmx.R;
import com.sensetime.senseid.sdk.ocr.common.type.Size;
import com.almevel.common.liveness.motion.ActivityUtils;
import com.almevel.common.liveness.motion.ui.camera.SenseCamera;
import com.almevel.common.liveness.motion.view.CameraPreviewView;
import com.almevel.common.liveness.motion.view.OverlayView;

/**
 * The ID card scan screen: the scan options from the intent, the back camera feeding this screen
 * its frames, and TWIdCardApi scanning while the screen is shown.
 */
public abstract class AbstractIdCardActivity extends Activity implements Camera.PreviewCallback {
    protected int mScanMode;
    /** 0 both sides, 1 the front, 2 the back. */
    protected int mScanSide;
    protected int mKeyRequires;
    protected boolean mOnlyNameNumber;
    protected CameraPreviewView mCameraPreview;
    protected OverlayView mOverlayView;
    protected TextView mTipsView;
    protected View mLoadingView;
    protected IdCardCamera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        // Each extra falls back to 0 or false when the launcher leaves it out, so an intent with
        // no extras asks for both sides.
        mScanMode = getIntent().getIntExtra("extra_scan_mode", 0);
        mScanSide = getIntent().getIntExtra("extra_scan_side", 0);
        mKeyRequires = getIntent().getIntExtra("extra_key_requires", 0);
        mOnlyNameNumber = getIntent().getBooleanExtra("extra_is_only_name", false);
        mCameraPreview = findViewById(R.id.camera_preview);
        mOverlayView = findViewById(R.id.overlay_idcard);
        mTipsView = findViewById(R.id.tips);
        mLoadingView = findViewById(R.id.img_loading);
        // Only side 2 shows the back-side tip; sides 0 and 1 both show the front tip.
        mTipsView.setText(mScanSide == 2 ? R.string.scan_tip_back_idcard : R.string.scan_tip_front_idcard);
        mCamera = new IdCardCamera(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start is false when no back camera exists or it cannot be opened; the return then skips
        // twStart, so the scan never begins on a finishing screen.
        if (!mCameraPreview.start(mCamera, this)) {
            setResult(ActivityUtils.RESULT_CODE_CAMERA_ERROR);
            finish();
            return;
        }
        TWIdCardApi.twStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping releases the camera, so the next onResume opens it again from the start.
        mCameraPreview.stop();
        TWIdCardApi.twStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TWIdCardApi.twRelease();
    }

    /** The back camera, giving its preview size in the SDK's type. */
    protected static class IdCardCamera extends SenseCamera {
        IdCardCamera(Context context) {
            // The area asked for is 1280 by 960, or 1,228,800 pixels; SenseCamera picks the
            // supported preview size whose area is nearest to this.
            super(context, Camera.CameraInfo.CAMERA_FACING_BACK, 1280, 960);
        }

        /**
         * Gives real values only after start; before that both sides are 0.
         */
        public Size getPreviewSize() {
            return new Size(getPreviewWidth(), getPreviewHeight());
        }
    }
}
