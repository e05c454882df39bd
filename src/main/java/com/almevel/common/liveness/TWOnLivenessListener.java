/*
 * Callback contract used by TWInteractiveLivenessApi's adapter. twOnError carries a msg that is
 * null for SDK errors and holds the server's message or a fixed text when the server refuses.
 */
package com.almevel.common.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public interface TWOnLivenessListener {
    void twOnInitialized();
    void twOnStatusUpdate(int tips, FaceOcclusion mask, int progress, boolean needStop);
    void twOnError(ResultCode resultCode, String msg);
    void twOnDetectOver(final ResultCode resultCode, final int detectTime, final String checkResult, final byte[] detectImage, final List<byte[]> imageBytesList);
    void twOnOnlineCheckBegin();
    void twOnAligned();
    void twOnMotionSet(int index, int motionType);
}
