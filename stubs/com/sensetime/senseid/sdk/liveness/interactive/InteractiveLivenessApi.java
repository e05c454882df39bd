/*
 * Stand-in for the SenseID interactive liveness SDK (not served; no served package detects a live
 * face). Its licence check stays in force: no licence is valid here, so init always fails and no
 * detection runs. Setters keep their values for the getters.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;

public final class InteractiveLivenessApi {
    private static OnLivenessListener sListener;
    private static int sDetectTimeout = 10;
    private static float sThreshold;
    private static boolean sBrowOcclusion;

    public static String getLibraryVersion() {
        return "stand-in";
    }

    /** Reports STID_E_LICENSE_FILE_NOT_FOUND without a licence file, else STID_E_LICENSE_INVALID. */
    public static void init(Context context, String apiKey, String apiSecret, String licensePath, String detectionModelPath,
                            String alignmentModelPath, String qualityModelPath, String frameSelectorModelPath, OnLivenessListener listener) {
        sListener = listener;
        listener.onError(new File(licensePath).isFile() ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
    }

    /** No init succeeds here, so a start is always in the wrong state. */
    public static void start(int[] motions, int timeout) {
        if (sListener != null) {
            sListener.onError(ResultCode.STID_E_CALL_API_IN_WRONG_STATE);
        }
    }

    public static void cancel() {
    }

    /** Frames are dropped: no detection runs without a valid licence. */
    public static void inputData(byte[] data, PixelFormat format, Size previewSize, Rect rect, boolean frontCamera, int degrees, BoundInfo info) {
    }

    public static long getDetectTimeLimit() {
        return sDetectTimeout;
    }

    public static void setDetectTimeout(int timeout) {
        sDetectTimeout = timeout;
    }

    public static void setFaceDistanceRate(float min, float max) {
    }

    public static float getThreshold() {
        return sThreshold;
    }

    public static void setThreshold(float threshold) {
        sThreshold = threshold;
    }

    public static boolean getBrowOcclusion() {
        return sBrowOcclusion;
    }

    public static void setBrowOcclusion(boolean occlusion) {
        sBrowOcclusion = occlusion;
    }

    public static void release() {
        sListener = null;
    }
}
