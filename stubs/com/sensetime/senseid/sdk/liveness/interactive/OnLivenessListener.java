/* Stand-in for the SenseID liveness SDK (not served): the detection callbacks. */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int tips, FaceOcclusion mask, int progress, boolean needStop);

    void onError(ResultCode code);

    void onDetectOver(ResultCode resultCode, int detectTime, String checkResult, byte[] detectImage, List<byte[]> imageBytesList);

    void onOnlineCheckBegin();

    void onAligned();

    void onMotionSet(int times, int action);
}
