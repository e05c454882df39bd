/*
 * Wraps a face liveness SDK in static methods and a TWOnLivenessListener, and adds server checks
 * around detection. initialized copies the model and licence files from assets into modelPath,
 * then calls InteractiveLivenessApi.init with an adapter that forwards SDK callbacks to the given
 * listener. twStart asks the server first and starts detection only on the expected status. A
 * finished detection has its first image posted to /person/verifyimgcharge and reaches the
 * listener only if the server answers status "1". initialized must run before twStart, because
 * twStart reports through the static listener that initialized sets.
 */
package com.almevel.common.liveness;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.almevel.common.R;
import com.util.AESencrp;
import com.util.AuthService;
import com.util.Base64Util;
import com.util.HttpUtil;

import java.net.URLEncoder;
import java.util.List;

public final class TWInteractiveLivenessApi {
    /**
     * Asset names for the SDK's model files. Each one is copied to modelPath + name, so modelPath
     * must end with a path separator for the copies and the init paths to land inside that
     * directory.
     */
    protected static final String DETECTION_MODEL_FILE_NAME             = "M_Detect_Hunter_SmallFace.model";
    protected static final String ALIGNMENT_MODEL_FILE_NAME             = "M_Align_occlusion.model";
    protected static final String QUALITY_MODEL_FILE_NAME               = "M_Face_Quality_Assessment.model";
    protected static final String FRAME_SELECTOR_MODEL_FILE_NAME        = "M_Liveness_Cnn_half.model";
    protected static final String LICENSE_FILE_NAME                     = "SenseID_Liveness_Interactive.lic";

    private TWInteractiveLivenessApi() {
    }

    /**
     * Set on each initialized call. twStart's reply callback and the blank-reply branch in
     * onDetectOver report through this field, not through the listener the adapter captured.
     */
    private static TWOnLivenessListener listener;

    public static String getTWLibraryVersion() {
        return InteractiveLivenessApi.getLibraryVersion();
    }

    /**
     * init is the last step, so every path it receives points at a file the copies above have just
     * written. The adapter captures context to read the sId1 resource and the package name when it
     * builds the upload requests.
     */
    public static void initialized(final Context context,String modelPath,final TWOnLivenessListener mTWLivenessListener){
        listener = mTWLivenessListener;
        // Most callbacks forward their arguments unchanged. Only onError and onDetectOver also
        // send a request to the server.
        OnLivenessListener mLivenessListener = new OnLivenessListener() {

            @Override
            public void onInitialized() {
                mTWLivenessListener.twOnInitialized();
            }

            @Override
            public void onStatusUpdate(int tips, FaceOcclusion mask, int progress, boolean needStop) {
                mTWLivenessListener.twOnStatusUpdate(tips, mask, progress, needStop);
            }

            @Override
            public void onError(ResultCode code) {
                mTWLivenessListener.twOnError(code,null);
                // The listener hears the SDK error first. The same endpoint is then sent an empty
                // selfImg, with the code appended as text in msg, and the reply is only logged.
                HttpUtil.doPostAsyn(AuthService.ip + "/person/verifyimgcharge", "appId=" + AuthService.onlyAppId + "&serviceCode="
                        + context.getString(R.string.sId1) + "&selfImg=" + "" + "&onlyId=" + context.getPackageName()
                        + "&operatingSystem=" + "Android" + "&versionNumber=" + Build.VERSION.RELEASE + "&trustSource=" + "ST&msg=" + code, new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        Log.w("活体检测失败结果上传", result);
                    }
                });
            }

            // The detection result is only passed on after the server has accepted the captured image
            @Override
            public void onDetectOver(final ResultCode resultCode, final int detectTime, final String checkResult, final byte[] detectImage, final List<byte[]> imageBytesList) {
                if (ResultCode.OK == resultCode) {
                    // Only the first captured frame is uploaded. It is Base64 encoded and then URL
                    // encoded, so its '+', '/' and '=' characters survive in the form body.
                    String base64 = Base64Util.encode(imageBytesList.get(0));
                    Base64Util.decode(base64);
                    HttpUtil.doPostAsyn(AuthService.ip + "/person/verifyimgcharge", "appId=" + AuthService.onlyAppId + "&serviceCode="
                            + context.getString(R.string.sId1) + "&selfImg=" + URLEncoder.encode(base64)  + "&onlyId=" + context.getPackageName()
                            + "&operatingSystem=" + "Android" + "&versionNumber=" + Build.VERSION.RELEASE + "&trustSource=" + "ST", new HttpUtil.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            Log.w("活体检测结果",result);
                            // A reply that is empty or the literal text null is treated as a
                            // server failure and reported with a fixed message through the static
                            // listener.
                            if(!result.equals("null") && !result.equals("")) {
                                JSONObject object = JSONObject.parseObject(result);
                                // Example: a reply of {"status":"1"} forwards the SDK's
                                // resultCode, time, check result and images unchanged. A reply of
                                // {"status":"0","message":"x"} turns the success into
                                // twOnError(STID_E_HACK, "x").
                                if(object.getString("status").equals("1")) {
                                    mTWLivenessListener.twOnDetectOver(resultCode, detectTime, checkResult, detectImage, imageBytesList);
                                }
                                else {
                                    mTWLivenessListener.twOnError(ResultCode.STID_E_HACK,object.getString("message"));
                                }
                            }
                            else {
                                listener.twOnError(ResultCode.STID_E_HACK,"服务器异常");
                            }
                        }
                    });
                }
                else {
                    // On an SDK-side failure the listener hears the error at once. The image
                    // upload that follows only logs the server reply and never changes what the
                    // listener was told. A failure before any image was taken sends an empty
                    // selfImg.
                    mTWLivenessListener.twOnError(resultCode,null);
                    String base64 = imageBytesList == null || imageBytesList.isEmpty() ? "" : Base64Util.encode(imageBytesList.get(0));
                    Base64Util.decode(base64);
                    HttpUtil.doPostAsyn(AuthService.ip + "/person/verifyimgcharge", "appId=" + AuthService.onlyAppId + "&serviceCode="
                            + context.getString(R.string.sId1) + "&selfImg=" + URLEncoder.encode(base64) + "&onlyId=" + context.getPackageName()
                            + "&operatingSystem=" + "Android" + "&versionNumber=" + Build.VERSION.RELEASE + "&trustSource=" + "ST&msg=" + resultCode, new HttpUtil.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            Log.w("活体检测失败结果上传", result);
                        }
                    });
                }
            }

            @Override
            public void onOnlineCheckBegin() {
                mTWLivenessListener.twOnOnlineCheckBegin();
            }

            @Override
            public void onAligned() {
                mTWLivenessListener.twOnAligned();
            }

            @Override
            public void onMotionSet(int times, int action) {
                mTWLivenessListener.twOnMotionSet(times, action);
            }
        };
        FileUtil.copyAssetsToFile(context, DETECTION_MODEL_FILE_NAME, modelPath + DETECTION_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(context, ALIGNMENT_MODEL_FILE_NAME, modelPath + ALIGNMENT_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(context, QUALITY_MODEL_FILE_NAME, modelPath + QUALITY_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(context, FRAME_SELECTOR_MODEL_FILE_NAME, modelPath + FRAME_SELECTOR_MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(context, LICENSE_FILE_NAME, modelPath + LICENSE_FILE_NAME);
        // getA1 and getS1 supply the two credential arguments. If decryption throws, null is
        // passed in its place.
        InteractiveLivenessApi.init(context, getA1(), getS1(), modelPath + LICENSE_FILE_NAME,
                modelPath + DETECTION_MODEL_FILE_NAME, modelPath + ALIGNMENT_MODEL_FILE_NAME, modelPath + QUALITY_MODEL_FILE_NAME, modelPath + FRAME_SELECTOR_MODEL_FILE_NAME, mLivenessListener);
    }

    // Detection is only started when the server reports remaining quota
    public static void twStart(int[] motions, final int timeout) {
        // The request goes to the path idc1001 with no body. start runs inside the reply callback,
        // so twStart returns before detection begins.
        HttpUtil.doPostAsyn("idc1001",new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.w("活体余量",result);
                if(!result.equals("null") && !result.equals("")) {
                    JSONObject object = JSONObject.parseObject(result);
                    // Only this exact status string starts detection. Any other status reports
                    // STID_E_HACK with the server's message, and a blank reply reports a fixed
                    // message, both through the static listener.
                    if (object.getString("status").equals("100033")) {
                        InteractiveLivenessApi.start(motions, timeout);
                    }
                    else {
                        listener.twOnError(ResultCode.STID_E_HACK, object.getString("message"));
                    }
                }
                else {
                    listener.twOnError(ResultCode.STID_E_HACK,"服务器异常");
                }
            }
        });
    }

    public static void twCancel() {
        InteractiveLivenessApi.cancel();
    }

    public static void inputTWData(byte[] data, PixelFormat format, Size previewSize, Rect rect, boolean frontCamera, int degrees, BoundInfo info) {
        InteractiveLivenessApi.inputData(data, format, previewSize, rect, frontCamera, degrees, info);
    }

    public static long getTWDetectTimeLimit() {
        return InteractiveLivenessApi.getDetectTimeLimit();
    }

    public static void setTWDetectTimeout(final int s) {
        InteractiveLivenessApi.setDetectTimeout(s);
    }

    public static void setTWFaceDistanceRate(float min, float max) {
        InteractiveLivenessApi.setFaceDistanceRate(min, max);
    }

    public static float getTWThreshold() {
        return InteractiveLivenessApi.getThreshold();
    }

    public static void setTWThreshold(float threshold) {
        InteractiveLivenessApi.setThreshold(threshold);
    }

    public static boolean getTWBrowOcclusion() {
        return InteractiveLivenessApi.getBrowOcclusion();
    }

    public static void setTWBrowOcclusion(boolean occlusion) {
        InteractiveLivenessApi.setBrowOcclusion(occlusion);
    }

    public static void twRelease() {
        InteractiveLivenessApi.release();
    }

    /**
     * Decrypts AuthService.a1 with AuthService.ss. Any exception is printed and null is returned.
     * getS1 does the same for AuthService.s1.
     */
    private static String getA1() {
        String a1 = null;
        try {
            a1 = AESencrp.decrypt(AuthService.a1,AuthService.ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a1;
    }

    private static String getS1() {
        String s1 = null;
        try {
            s1 = AESencrp.decrypt(AuthService.s1,AuthService.ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s1;
    }

    public static String getTWVersion() {
        return "3.9.1";
    }
}
