/*
 * Wraps the static ID card OCR engine. initialized copies the model and license assets to a folder
 * and starts the engine with two decrypted parameters and an engine listener that forwards events
 * to the caller's listener. Each recognised side is first reported to a server, and the caller's
 * success callback runs only when the server replies with status 1; any other reply raises an
 * error with STID_E_HACK. twStart likewise asks the server first and starts scanning only on
 * status 100033. twStart reports errors through the listener that initialized stores, so
 * initialized has to run first; the other methods pass straight to the engine.
 */
package com.almevel.common.idcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;
import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.almevel.common.R;
import com.util.AESencrp;
import com.util.AuthService;
import com.util.HttpUtil;

import java.net.URLEncoder;

public final class TWIdCardApi {

    /**
     * Each name is used both as the asset name and as the file name inside the target folder.
     */
    protected static final String MODEL_FILE_NAME = "SenseID_Ocr_Idcard.model";
    protected static final String LICENSE_FILE_NAME = "SenseID_OCR.lic";
    /**
     * Set by initialized and read by twStart and by the empty-reply branches below. A later
     * initialized call replaces it for all of them.
     */
    private static TWOnIdCardScanListener listener;

    /**
     * 初始化
     *
     * @param context   上下文
     * @param path      模型和授权文件的存放目录
     * @param mListener 扫描结果回调
     */
    public static void initialized(final Context context, String path, final TWOnIdCardScanListener mListener) {

        listener = mListener;
        OnIdCardScanListener mOnIdCardScanListener = new OnIdCardScanListener() {
            @Override
            public void onError(final String message,ResultCode resultCode) {

                // The caller hears of the failure at once. The upload below does not wait, and its
                // reply is only logged.
                mListener.twOnError(message, resultCode);


                //上传识别失败info
                String url = AuthService.ip + "/person/idcardbackcharge";
                // For a failure, authority, validDate and source are sent empty, and msg is
                // "<resultCode>:<message>", URL-encoded.
                String param = "appId=" + AuthService.onlyAppId + "&serviceCode="
                        + context.getString(R.string.sId2) + "&authority=&validDate=&onlyId="
                        + context.getPackageName() + "&source=&operatingSystem=Android&versionNumber="
                        + Build.VERSION.RELEASE + "&trustSource=" + "ST" + "&msg=" + URLEncoder.encode(resultCode + ":" + message);
                HttpUtil.doPostAsyn(url, param, new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        Log.w("身份证检测失败结果上传", result);
                    }
                });

            }

            @Override
            public void onSuccess(final String message, final IdCardInfo idCardInfo) {
                if (idCardInfo != null) {

                    // A back-side or two-sided result is charged through the back endpoint. Side 0
                    // also passes the front check below, so it sends two requests, and each reply
                    // is handled on its own.
                    if (idCardInfo.getSide() == 2 || idCardInfo.getSide() == 0) {

                        String url = AuthService.ip + "/person/idcardbackcharge";
                        String param = "appId=" + AuthService.onlyAppId + "&serviceCode="
                                + context.getString(R.string.sId2) + "&authority=" + idCardInfo.getAuthority()
                                + "&validDate=" + idCardInfo.getTimeLimit() + "&onlyId="
                                + context.getPackageName() + "&source=" + idCardInfo.getBackImageType()
                                + "&operatingSystem=Android&versionNumber="
                                + Build.VERSION.RELEASE + "&trustSource=" + "ST";
                        HttpUtil.doPostAsyn(url, param, new HttpUtil.CallBack() {
                            @Override
                            public void onRequestComplete(String result) {
                                // A reply that is empty or is the text null counts as a server
                                // fault. Otherwise, status 1 releases the result to the caller,
                                // and any other status passes the server's message on as
                                // STID_E_HACK.
                                if (!result.equals("null") &&
                                        !result.equals("")) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    if (jsonObject.getString("status").equals("1")) {

                                        mListener.twOnSuccess(message, idCardInfo);

                                    } else {
                                        mListener.twOnError(jsonObject.getString("message"),
                                                ResultCode.STID_E_HACK);
                                    }
                                } else {
                                    // This branch uses the static field rather than the captured
                                    // mListener; both hold the same object until initialized is
                                    // called again.
                                    listener.twOnError("服务器异常", ResultCode.STID_E_HACK);
                                }
                            }
                        });

                    }

                    if (idCardInfo.getSide() == 1 || idCardInfo.getSide() == 0) {

                        // The birth date is sent as year-month-day, joined even when some parts
                        // are empty. Name and address are URL-encoded, as they may hold '&' or
                        // '+'.
                        String url = AuthService.ip + "/person/idcardfrontcharge";
                        String param = "appId=" + AuthService.onlyAppId + "&serviceCode="
                                + context.getString(R.string.sId2) + "&name="
                                + URLEncoder.encode(String.valueOf(idCardInfo.getName())) + "&idCode=" + idCardInfo.getNumber() + "&sex="
                                + idCardInfo.getGender() + "&nation=" + idCardInfo.getNation() +
                                "&birthDate=" + idCardInfo.getBirthdayYear() + "-" + idCardInfo.getBirthdayMonth() +
                                "-" + idCardInfo.getBirthdayDay() + "&address=" + URLEncoder.encode(String.valueOf(idCardInfo.getAddress())) +
                                "&onlyId=" + context.getPackageName() + "&source=" + idCardInfo.getFrontImageType()
                                + "&operatingSystem=Android&versionNumber="
                                + Build.VERSION.RELEASE + "&trustSource=" + "ST";
                        HttpUtil.doPostAsyn(url, param, new HttpUtil.CallBack() {
                            @Override
                            public void onRequestComplete(String result) {
                                // This reply is handled the same way as the back-side reply above.
                                if (!result.equals("null") &&
                                        !result.equals("")) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    if (jsonObject.getString("status").equals("1")) {

                                        mListener.twOnSuccess(message, idCardInfo);

                                    } else {
                                        mListener.twOnError(jsonObject.getString("message"),
                                                ResultCode.STID_E_HACK);
                                    }
                                } else {
                                    listener.twOnError("服务器异常", ResultCode.STID_E_HACK);
                                }
                            }
                        });

                    }

                }
            }

            @Override
            public void onOnlineCheckBegin() {

                // The activity starts its loading spinner from this call.
                mListener.twOnOnlineCheckBegin();
            }

            @Override
            public void onOneSideSuccess(IdCardInfo idCardInfo) {

                // Partial results skip the server and go straight to the caller, who uses them
                // only to update the on-screen tip.
                mListener.twOnOneSideSuccess(idCardInfo);


            }
        };

        // The assets are copied before init because the engine is given file paths, not assets.
        // path must end with a separator, since the names are appended directly; for example, a
        // path ending in /twst/ yields the model file directly inside twst.
        FileUtil.copyAssetsToFile(context, MODEL_FILE_NAME, path + MODEL_FILE_NAME);
        FileUtil.copyAssetsToFile(context, LICENSE_FILE_NAME, path + LICENSE_FILE_NAME);
        // getA1 and getS1 return null if decryption fails, and that null is passed to init as it
        // is.
        IdCardApi.init(path + LICENSE_FILE_NAME, path + MODEL_FILE_NAME, getA1(),
                getS1(), mOnIdCardScanListener);
    }

    /**
     * 设置扫描时的超时时间
     *
     * @param timeout 超时时间
     */
    public static void setTWScanTimeout(long timeout) {
        IdCardApi.setScanTimeout(timeout);
    }

    /**
     * 设置允许的最大丢失百分比
     *
     * @param percentage 最大丢失百分比
     */
    public static void setTWMaxLossPercentage(int percentage) {
        IdCardApi.setMaxLossPercentage(percentage);
    }

    /**
     * 设置SDK内部的参数
     *
     * @param scanMode    扫描模式
     * @param scanSide    扫描面
     * @param keyRequires 需要识别的字段
     */
    public static void setTWScanOptions(int scanMode, int scanSide, int keyRequires) {
        // The values are handed to the engine unchanged; IdCardActivity calls this right after
        // initialized.
        IdCardApi.setScanOptions(scanMode,
                scanSide, keyRequires);
    }

    /**
     * 开始检测
     */
    public static void twStart() {

        //用户在线验证信用点
        // Scanning starts only when the server answers with status "100033". Any other status, or
        // a "null" or empty reply, is reported as STID_E_HACK instead.
        HttpUtil.doPostAsyn("idc1002", new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.w("身份证余量", result);
                if (!result.equals("null") &&
                        !result.equals("")) {
                    // The reply is parsed as a JSON object and its status field compared as text.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("status").equals("100033")) {

                        // start runs inside the HTTP callback, so scanning begins only after the
                        // reply has arrived.
                        IdCardApi.start();
                    } else {
                        // This uses the static listener, so it relies on initialized having stored
                        // one.
                        listener.twOnError(jsonObject.getString("message"),
                                ResultCode.STID_E_HACK);
                    }

                } else {
                    listener.twOnError("服务器异常", ResultCode.STID_E_HACK);
                }

            }
        });


    }

    /**
     * 扫描单帧图片
     *
     * @param context  上下文
     * @param data     图像数据
     * @param wh       预览尺寸
     * @param maskRect 扫描区域
     * @param rotation 旋转角度
     */
    public static void inputTWScanImage(Context context, byte[] data, Size wh, Rect maskRect, int rotation) {

        // IdCardActivity calls this for each preview frame and converts the mask rectangle to
        // camera-preview coordinates before calling.
        IdCardApi.inputScanImage(context, data, wh, maskRect, rotation);
    }

    /**
     * 停止检测
     */
    public static void twStop() {
        IdCardApi.stop();
    }

    /**
     * 释放内存资源
     */
    public static void twRelease() {

        IdCardApi.release();
    }

    /**
     * 解密SDK初始化用的参数
     */
    private static String getA1() {
        try {
            // Decrypts a stored parameter with the shared key field. On any failure it prints the
            // stack trace and returns null.
            return AESencrp.decrypt(AuthService.a1, AuthService.ss);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密SDK初始化用的参数
     */
    private static String getS1() {
        try {
            // This works the same as getA1, but for the second engine parameter.
            return AESencrp.decrypt(AuthService.s1, AuthService.ss);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取身份证sdk版本号
     */
    public static String getTWVersion() {

        // This is fixed text, not read from the engine, so it does not follow the version actually
        // bundled.
        return "3.9.1";
    }

}
