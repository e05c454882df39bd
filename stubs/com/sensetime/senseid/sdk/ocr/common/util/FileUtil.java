/* Stand-in for the SenseID OCR SDK (not served): copies an asset out to a file. */
package com.sensetime.senseid.sdk.ocr.common.util;

import android.content.Context;

public final class FileUtil {

    /** Returns false, leaving no file, when the asset is absent. */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        return com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil.copyAssetsToFile(context, assetName, path);
    }
}
