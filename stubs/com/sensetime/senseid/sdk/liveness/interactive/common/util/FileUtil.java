/* Stand-in for the SenseID liveness SDK (not served): its file helpers, doing the file work. */
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    /** Returns false, leaving no file, when the asset is absent. */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        try (InputStream in = context.getAssets().open(assetName)) {
            new File(path).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveDataToFile(byte[] data, String path) {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteResultDir(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteResultDir(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        new File(path).delete();
    }
}
