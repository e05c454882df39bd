/*
 * Runs an interactive liveness check on the front camera, with the step bar fragment showing
 * progress. onCreate clears earlier results, requires camera and storage permission, the auth flag
 * and a network connection, then reads voice, difficulty and motion sequence from the intent. It
 * builds the step bar, initializes the liveness API with mLivenessListener and starts it with no
 * sequence. From then on the listener callbacks drive the screen, and rebegin restarts the run
 * after a failure. mStartInputData is shared state: it is set when the API is ready and cleared
 * whenever detection ends or pauses.
 */
package com.almevel.common.liveness.motion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.brivanex.srmmx.R;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.almevel.common.liveness.TWInteractiveLivenessApi;
import com.almevel.common.liveness.TWOnLivenessListener;
import com.almevel.common.liveness.motion.fragment.MotionStepControlFragment;
import com.almevel.common.liveness.motion.type.StepBean;
import com.almevel.common.liveness.motion.ui.camera.SenseCamera;
import com.almevel.common.liveness.motion.util.MediaController;
import com.almevel.common.liveness.motion.util.NetworkUtil;
import com.util.AuthService;

import java.io.File;
import java.util.List;

public class MotionLivenessActivity extends AbstractCommonMotionLivingActivity {
    /**
     * Every callback that ends or pauses detection (error, finish, online check) clears
     * mStartInputData before updating the UI.
     */
    private TWOnLivenessListener mLivenessListener = new TWOnLivenessListener() {
        // Time of the last tip change, used to throttle status tips.
        private long mLastStatusUpdateTime;
        @Override
        public void twOnInitialized() {
            mStartInputData = true;
        }

        @Override
        public void twOnStatusUpdate(int status, FaceOcclusion faceOcclusion, int distanceCode, boolean lightDarkMisalign) {
            int minTimeInterval = 300;
            // A non-zero status that arrives within 300 ms of the last tip is dropped so the text
            // does not flicker, while status 0 always gets through; e.g. tip at 1000 ms, status 3
            // at 1200 ms is ignored, at 1350 ms it is shown.
            if (SystemClock.elapsedRealtime() - mLastStatusUpdateTime < minTimeInterval &&
                    status != 0) {
                return;
            }

            // Tips go by priority: occlusion, then light/dark misalignment, then distance (-1 too
            // close, 1 too far), then status 0 as detecting, and anything else as tracking lost.
            if (faceOcclusion != null &&faceOcclusion.isOcclusion()) {
                // Occluded parts are joined with "、", and hasOcclusion decides whether a separator
                // is needed; brow and nose give "brow、nose", and if no part reports 2 the text is
                // empty.
                StringBuffer occluded = new StringBuffer();
                boolean hasOcclusion = false;
                // 2 表示该部位被遮挡
                if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                    occluded.append(getString(R.string.common_covered_brow));
                    hasOcclusion = true;
                }
                if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                    occluded.append(hasOcclusion ? "、" : "").append(getString(R.string.common_covered_eye));
                    hasOcclusion = true;
                }
                if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                    occluded.append(hasOcclusion ? "、" : "").append(getString(R.string.common_covered_nose));
                    hasOcclusion = true;
                }
                if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                    // Mouth is the last part checked, so hasOcclusion need not be updated here.
                    occluded.append(hasOcclusion ? "、" : "").append(getString(R.string.common_covered_mouth));
                }
                mTipsView.setText(getString(R.string.common_face_covered, occluded.toString()));
            } else if (lightDarkMisalign) {
                mTipsView.setText(R.string.common_face_light_dark_align);
            } else if (distanceCode == -1) {
                mTipsView.setText(R.string.common_face_too_close);
            } else if (distanceCode == 1) {
                mTipsView.setText(R.string.common_face_too_far);
            } else if (status == 0) {
                mTipsView.setText(R.string.common_detecting);
            } else {
                mTipsView.setText(R.string.common_tracking_missed);
            }
            // The timestamp moves only when a tip was actually set, so dropped updates do not
            // extend the quiet window.
            mLastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void twOnError(ResultCode resultCode, String errorMsg) {
            mStartInputData = false;
            onFailDetect(resultCode , errorMsg);
        }

        @Override
        public void twOnDetectOver(ResultCode resultCode, int livenessScore, String livenessID, byte[] encryptedData, List<byte[]> images) {
            mStartInputData = false;
            // Same directory that onCreate deletes at startup, so each run begins with no stale
            // files.
            String resultPath = getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/interactive_liveness/";
            // The encrypted payload is written only when non-empty, while images are always passed
            // to saveImages.
            if (encryptedData != null && encryptedData.length > 0) {
                FileUtil.saveDataToFile(encryptedData, resultPath + "motionLivenessResult" );
            }
            saveImages(images,resultPath);
            // On success the caller gets the result path and result_deal_error_inner false; any
            // other code goes to onFailDetect with no message.
            if (ResultCode.OK == resultCode) {
                Intent intent = new Intent();
                intent.putExtra("extra_resultPath", resultPath);
                intent.putExtra("result_deal_error_inner", false);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            onFailDetect(resultCode , null);
        }

        @Override
        public void twOnOnlineCheckBegin() {
            mStartInputData = false;
            // During the online check the preview and overlay are hidden, a rotating loading view
            // is shown, and voice playback is released if enabled.
            mCameraPreviewView.setVisibility(View.GONE);
            mOverlayView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            if (mIsVoiceOn) MediaController.getInstance().release();
            Animation operatingAnim = AnimationUtils.loadAnimation(MotionLivenessActivity.this, R.anim.anim_rotate);
            operatingAnim.setInterpolator(new LinearInterpolator());
            mLoadingView.startAnimation(operatingAnim);
        }

        @Override
        public void twOnAligned() {
            // onCreate started the API with a null sequence, so this second twStart after
            // alignment is what starts the configured motions.
            mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.common_interaction_ginger_yellow));
            mTipsView.setText(null);

            // 开始动作序列检测
            TWInteractiveLivenessApi.twStart(mSequences, mDifficulty);
        }

        @Override
        public void twOnMotionSet(int index, int motionType) {
            // Marks the reported motion as current and the one before it as completed, then shows
            // and optionally speaks that motion's prompt.
            mCurrentMotionIndex = index;

            mMotionStepControlFragment.updateMotionStep(mCurrentMotionIndex, StepBean.StepState.STEP_CURRENT);
            if (mCurrentMotionIndex > 0) {
                mMotionStepControlFragment.updateMotionStep(mCurrentMotionIndex - 1, StepBean.StepState.STEP_COMPLETED);
            }
            mTipsView.setText(getMotionDescription(mSequences[mCurrentMotionIndex]));
            if (mIsVoiceOn) {
                MediaController.getInstance().playNotice(MotionLivenessActivity.this, mSequences[mCurrentMotionIndex]);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checks run in order (permission, auth, network) and each failure finishes before any
        // layout is set.
        super.onCreate(savedInstanceState);

        // 清空上次数据
        String resultPath=getApplicationContext().getExternalFilesDir(null).getPath() +"/twst/interactive_liveness/";
        File resultDir = new File(resultPath);
        // Deletes the previous run's results only when the directory exists and can be listed.
        if (resultDir.isDirectory() && resultDir.listFiles() != null) {
            FileUtil.deleteResultDir(resultPath);
        }

        // 初始化资源之前检查必备权限是否都开启了
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // result_deal_error_inner true tells the caller the error was already shown here.
            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", true);
            showError(getString(R.string.common_error_no_camera_permission));
            setResult(ActivityUtils.RESULT_CODE_NO_PERMISSIONS, intent);
            finish();
            return;
        }

        // When authorization is unavailable the activity finishes without setResult, so the caller
        // sees RESULT_CANCELED with no data.
        if(AuthService.isAvailable==0){
            finish();  //关闭当前界面
            Toast.makeText(this,"授权未通过",Toast.LENGTH_SHORT).show();
            return;
        }


        // 网络连接检测
            if (!NetworkUtil.isNetworkConnected(this)) {
                // Same pattern as the permission check, with the network-unavailable result code.
                Intent intent = new Intent();
                intent.putExtra("result_deal_error_inner", true);
                showError(getString(R.string.common_error_no_internet_permission));
                setResult(ActivityUtils.RESULT_CODE_NETWORK_UNAVAILABLE, intent);
                finish();
                return;
            }



        // The layout is set only after all checks pass, so the early exits never touch views.
        setContentView(R.layout.common_activity_liveness_motion);

        // 接收UI设置数据
        mIsVoiceOn = getIntent().getBooleanExtra("extra_voice", true);
        // Defaults are voice on and difficulty 2; a missing or empty sequence extra keeps the
        // existing mSequences.
        mDifficulty = getIntent().getIntExtra("extra_difficulty", 2);
        int[] sequences = getIntent().getIntArrayExtra("extra_sequences");
        if (sequences != null && sequences.length > 0) mSequences = sequences;

        // One STEP_UNDO bean per motion; the step bar has layouts only for one to four steps.
        for (int mSequence : mSequences) {
            mCurrentStepBeans.add(new StepBean(getMotionName(mSequence), StepBean.StepState.STEP_UNDO));
        }

        // 通用标题栏
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves with RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.common_interactive_liveness));

        mOverlayView = findViewById(R.id.overlay_interactive);
        mTipsView = findViewById(R.id.tips);
        mLoadingView = findViewById(R.id.img_loading);
        mCameraPreviewView = findViewById(R.id.camera_preview);
        // Beans must be added before the transaction commits, because the fragment's onCreateView
        // reads them to choose its layout.
        mMotionStepControlFragment = MotionStepControlFragment.newInstance();
        mMotionStepControlFragment.addMotionStepBeans(mCurrentStepBeans);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_motion_steps, mMotionStepControlFragment, "MotionStep");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Commits even if the activity state was already saved.
        transaction.commitAllowingStateLoss();


        // Working directory handed to the liveness API, created when missing.
        String path = getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 初始化活体检测SDK
        TWInteractiveLivenessApi.initialized(
                this,
                path,
                mLivenessListener);
        // A null sequence starts only the face alignment phase, which ends in twOnAligned.
        TWInteractiveLivenessApi.twStart(null,mDifficulty);

        // 相机初始化
        mSenseCamera = new SenseCamera.Builder(this)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .build();
        // Input stays off until twOnInitialized sets the flag.
        mStartInputData = false;
    }

    @Override
    void rebegin(ResultCode resultCode) {
        // Restarts without re-initializing: it cancels detection, sets the index back to -1,
        // resets the step bar, gray mask and audio, shows the preview again, restarts the
        // alignment phase and re-enables input directly.
        Toast.makeText(this, getString (R.string.common_interactive_detect_again, resultCode), Toast.LENGTH_SHORT).show();

        TWInteractiveLivenessApi.twCancel();

        mCurrentMotionIndex = -1;
        if(mLoadingView != null){
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        mMotionStepControlFragment.resetMotionStep();
        mTipsView.setText(null);
        mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.common_interaction_light_gray));
        MediaController.getInstance().release();

        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        TWInteractiveLivenessApi.twStart(null,mDifficulty);
        mStartInputData = true;
    }
}
