/*
 * Shared base of the liveness screens: a subclass sets the views, the camera and mStartInputData.
 * This class opens the camera in onResume, releases it in onPause, and frees the voice player and
 * TWInteractiveLivenessApi in onDestroy. While mStartInputData is true, each preview frame is
 * passed on as NV21, together with the overlay's mask mapped into frame coordinates. onFailDetect
 * sorts failure codes: retryable ones go to the subclass's rebegin, and any other ends the screen
 * with a converted result.
 */
package com.almevel.common.liveness.motion;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivanex.srmmx.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.almevel.common.liveness.TWInteractiveLivenessApi;
import com.almevel.common.liveness.motion.fragment.MotionStepControlFragment;
import com.almevel.common.liveness.motion.type.StepBean;
import com.almevel.common.liveness.motion.ui.camera.SenseCamera;
import com.almevel.common.liveness.motion.util.MediaController;
import com.almevel.common.liveness.motion.view.CameraPreviewView;
import com.almevel.common.liveness.motion.view.OverlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * The liveness screen's common part: its state, the front camera feeding TWInteractiveLivenessApi
 * while input is on, the motion texts, saving the images, and what a failed attempt does.
 */
public abstract class AbstractCommonMotionLivingActivity extends FragmentActivity implements Camera.PreviewCallback {
    /**
     * Gates onPreviewFrame; frames that arrive while this is false are dropped.
     */
    protected boolean mStartInputData;
    protected TextView mTipsView;
    protected OverlayView mOverlayView;
    protected View mLoadingView;
    protected CameraPreviewView mCameraPreviewView;
    protected boolean mIsVoiceOn;
    protected MotionStepControlFragment mMotionStepControlFragment;
    protected int mCurrentMotionIndex = -1;
    /**
     * Four motion codes, 0 to 3: the same range that getMotionName, getMotionDescription and
     * MediaController.playNotice index by.
     */
    protected int[] mSequences = {0, 1, 2, 3};
    protected int mDifficulty;
    protected List<StepBean> mCurrentStepBeans = new ArrayList<>();
    protected SenseCamera mSenseCamera;

    @Override
    protected void onResume() {
        super.onResume();
        // A false start, meaning no camera of its facing or a failed open, finishes with the
        // camera-error result; nothing else in this method runs after it.
        if (!mCameraPreviewView.start(mSenseCamera, this)) {
            setResult(ActivityUtils.RESULT_CODE_CAMERA_ERROR);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraPreviewView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaController is one shared instance for the process, so this also stops any notice
        // still playing when the screen goes.
        MediaController.getInstance().release();
        TWInteractiveLivenessApi.twRelease();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mStartInputData) {
            return;
        }
        // The mask is in view pixels and is scaled into frame pixels. For example, a 640x480 frame
        // turned 90 degrees in a 1080x1920 view gives scaleX 480/1080; the mask's left edge of 108
        // and width of 864 become 48 and 384.
        Rect mask = mCameraPreviewView.convertViewRectToCameraPreview(mOverlayView.getMaskBounds());
        // BoundInfo is given the mask's centre and half of its width.
        TWInteractiveLivenessApi.inputTWData(data, PixelFormat.NV21, new Size(mSenseCamera.getPreviewWidth(), mSenseCamera.getPreviewHeight()),
                mask, true, mSenseCamera.getRotationDegrees(), new BoundInfo(mask.centerX(), mask.centerY(), mask.width() / 2));
    }

    /**
     * True only when every permission is granted; with no arguments the loop is skipped and the
     * answer is true.
     */
    protected boolean checkPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected String getMotionName(int motion) {
        // motion must be a valid index into the array, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        return getResources().getStringArray(R.array.common_motion_names)[motion];
    }

    protected String getMotionDescription(int motion) {
        return getResources().getStringArray(R.array.common_motion_descriptions)[motion];
    }

    /** Writes each image into the result folder as 0.jpg, 1.jpg and so on. */
    protected void saveImages(List<byte[]> images, String resultPath) {
        // A null list saves nothing. resultPath is joined straight to the index, so it must end
        // with a separator to write inside a folder: "/x/" gives "/x/0.jpg".
        for (int i = 0; images != null && i < images.size(); i++) {
            FileUtil.saveDataToFile(images.get(i), resultPath + i + ".jpg");
        }
    }

    /**
     * An attempt that the user can retry (time-out, detect failure, no face, face covered, too
     * dark) starts again; any other code ends the screen with its converted result, after showing
     * the server's message when there is one.
     */
    void onFailDetect(ResultCode resultCode, String message) {
        // Retryable codes return here, before any message is shown or any result is set.
        switch (resultCode) {
            case STID_E_TIMEOUT:
            case STID_E_DETECT_FAIL:
            case STID_E_NOFACE_DETECTED:
            case STID_E_FACE_COVERED:
            case STID_E_FACE_LIGHT_DARK:
                rebegin(resultCode);
                return;
            default:
                break;
        }
        if (message != null) {
            showError(message);
        }
        Intent intent = new Intent();
        // True when the message was already shown as a toast on this screen.
        intent.putExtra("result_deal_error_inner", message != null);
        // ActivityUtils.convertResultCode maps the SDK code to the activity result code.
        setResult(ActivityUtils.convertResultCode(resultCode), intent);
        finish();
    }

    /**
     * Called only for the retryable codes, with the code that caused the retry.
     */
    abstract void rebegin(ResultCode resultCode);
}
