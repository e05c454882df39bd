/*
 * Stand-in for the SenseID OCR SDK (not served; no served package reads ID cards). Its licence
 * check stays in force: no licence is valid here, so init always fails and nothing is scanned.
 */
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

public final class IdCardApi {
    private static OnIdCardScanListener sListener;

    /** Reports STID_E_LICENSE_FILE_NOT_FOUND without a licence file, else STID_E_LICENSE_INVALID. */
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret, OnIdCardScanListener listener) {
        sListener = listener;
        if (new File(licensePath).isFile()) {
            listener.onError("授权文件无效", ResultCode.STID_E_LICENSE_INVALID);
        } else {
            listener.onError("授权文件不存在", ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        }
    }

    public static void setScanTimeout(long timeout) {
    }

    public static void setMaxLossPercentage(int percentage) {
    }

    public static void setScanOptions(int scanMode, int scanSide, int keyRequires) {
    }

    /** No init succeeds here, so a start is always in the wrong state. */
    public static void start() {
        if (sListener != null) {
            sListener.onError("未初始化", ResultCode.STID_E_CALL_API_IN_WRONG_STATE);
        }
    }

    /** Frames are dropped: no scan runs without a valid licence. */
    public static void inputScanImage(Context context, byte[] data, Size size, Rect maskRect, int rotation) {
    }

    public static void stop() {
    }

    public static void release() {
        sListener = null;
    }
}
