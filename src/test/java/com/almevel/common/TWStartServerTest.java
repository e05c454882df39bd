/*
 * Runs both SDK wrappers under Robolectric with no licence file, so initialization reports
 * STID_E_LICENSE_FILE_NOT_FOUND first. The tests then check what each start call reports for each
 * server answer. Listener callbacks collect "code:message" strings in mErrors; each step clears
 * the list before acting and then polls it through TestSupport.await. startThreeWays turns the
 * server's credit for a service code on and points AuthService.ip at a closed port, and its
 * finally block restores both so later tests see the default state.
 */
package com.almevel.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.almevel.common.idcard.TWIdCardApi;
import com.almevel.common.idcard.TWOnIdCardScanListener;
import com.almevel.common.liveness.TWInteractiveLivenessApi;
import com.almevel.common.liveness.TWOnLivenessListener;
import com.brivanex.srmmx.TestSupport;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.util.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import verifyserver.TestCredit;

/** Both SDKs start only when the server has credit left for their service code. */
@RunWith(RobolectricTestRunner.class)
public class TWStartServerTest {
    /**
     * Each entry is the result code, a colon, then the message, so split(":")[0] yields just the
     * code.
     */
    private final List<String> mErrors = new ArrayList<>();
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Folder under the app's external files directory that is passed to both initialized calls; no
     * licence file is put there.
     */
    private final String mPath = mContext.getExternalFilesDir(null).getPath() + "/twst/";
    /**
     * Only twOnError records anything; the other callbacks stay empty because no test asserts on
     * them.
     */
    private final TWOnLivenessListener mLivenessListener = new TWOnLivenessListener() {
        @Override
        public void twOnInitialized() {
        }

        @Override
        public void twOnStatusUpdate(int tips, FaceOcclusion mask, int progress, boolean needStop) {
        }

        @Override
        public void twOnError(ResultCode resultCode, String msg) {
            mErrors.add(resultCode + ":" + msg);
        }

        @Override
        public void twOnDetectOver(ResultCode resultCode, int detectTime, String checkResult, byte[] detectImage, List<byte[]> imageBytesList) {
        }

        @Override
        public void twOnOnlineCheckBegin() {
        }

        @Override
        public void twOnAligned() {
        }

        @Override
        public void twOnMotionSet(int index, int motionType) {
        }
    };

    @Test
    public void idCardScanStartsOnlyWithCredit() throws Exception {
        TWIdCardApi.initialized(mContext, mPath, new TWOnIdCardScanListener() {
            @Override
            public void twOnError(String message, com.sensetime.senseid.sdk.ocr.common.type.ResultCode resultCode) {
                mErrors.add(resultCode + ":" + message);
            }

            @Override
            public void twOnSuccess(String message, IdCardInfo idCardInfo) {
            }

            @Override
            public void twOnOnlineCheckBegin() {
            }

            @Override
            public void twOnOneSideSuccess(IdCardInfo idCardInfo) {
            }
        });
        // Only the code is compared, because the OCR message is not fixed by this test.
        assertEquals("STID_E_LICENSE_FILE_NOT_FOUND", mErrors.get(0).split(":")[0]);
        // TWIdCardApi::twStart takes no arguments, so it fits Runnable directly; the card scan is
        // charged under "idc1002".
        startThreeWays("idc1002", TWIdCardApi::twStart);
    }

    @Test
    public void livenessStartsOnlyWithCredit() throws Exception {
        TWInteractiveLivenessApi.initialized(mContext, mPath, mLivenessListener);
        // The liveness wrapper passes a null message for this code, so the whole string can be
        // compared.
        assertEquals("STID_E_LICENSE_FILE_NOT_FOUND:null", mErrors.get(0));
        // Liveness is charged under "idc1001"; the lambda starts it with the one-motion sequence
        // {0} and a second argument of 2.
        startThreeWays("idc1001", () -> TWInteractiveLivenessApi.twStart(new int[] {0}, 2));
    }

    /** A detection that fails before any image was taken is told at once and still reported. */
    @Test
    public void livenessFailureWithoutImagesIsToldAndReported() throws Exception {
        // Started so the failure upload below has a server to answer it.
        TestSupport.startServer();
        TWInteractiveLivenessApi.initialized(mContext, mPath, mLivenessListener);
        // Reads the SDK's static listener by reflection, so the test can call onDetectOver as if
        // the SDK had finished, with no camera.
        Field sdk = InteractiveLivenessApi.class.getDeclaredField("sListener");
        sdk.setAccessible(true);
        // Clears the licence error left by initialized, so index 0 holds the callback's own error.
        mErrors.clear();
        ((OnLivenessListener) sdk.get(null)).onDetectOver(ResultCode.STID_E_TIMEOUT, 0, null, null, new ArrayList<>());
        // With an empty image list the timeout reaches twOnError at once, before any server reply.
        assertEquals("STID_E_TIMEOUT:null", mErrors.get(0));
        // The upload reply can be seen only through the log under this tag; each entry is parsed
        // as JSON, and the wait ends when its message field names STID_E_TIMEOUT.
        TestSupport.await(() -> ShadowLog.getLogsForTag("活体检测失败结果上传").stream().anyMatch(
                log -> JSONObject.parseObject(log.msg).getString("message").equals("已记录失败：STID_E_TIMEOUT")));
    }

    /** Unpaid, then with credit that this test gives, then with no server at all. */
    private void startThreeWays(String serviceCode, Runnable start) throws Exception {
        TestSupport.startServer();
        // Saved so the finally block restores it even when an assertion fails.
        String ip = AuthService.ip;
        try {
            mErrors.clear();
            start.run();
            TestSupport.await(() -> !mErrors.isEmpty());
            // With no credit the start is refused with STID_E_HACK and the server's text, which
            // begins with the service code.
            assertEquals("STID_E_HACK:" + serviceCode + "余量不足", mErrors.get(0));

            // One unit of credit lets the query pass, so start goes on into the SDK, which has no
            // licence and reports STID_E_CALL_API_IN_WRONG_STATE.
            TestCredit.set(serviceCode, 1);
            mErrors.clear();
            start.run();
            TestSupport.await(() -> !mErrors.isEmpty());
            assertEquals("STID_E_CALL_API_IN_WRONG_STATE", mErrors.get(0).split(":")[0]);

            // Nothing listens on port 1 of the loopback, so the request fails, HttpUtil hands back
            // "", and start reports the server error under STID_E_HACK.
            AuthService.ip = "http://127.0.0.1:1";
            mErrors.clear();
            start.run();
            TestSupport.await(() -> !mErrors.isEmpty());
            assertEquals("STID_E_HACK:服务器异常", mErrors.get(0));
        } finally {
            AuthService.ip = ip;
            // Credit goes back to 0 so the next test starts from the unpaid case.
            TestCredit.set(serviceCode, 0);
        }
    }
}
