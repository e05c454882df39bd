/*
 * Checks the face-check screen. Its button asks for storage and camera permission, then starts
 * MotionLivenessActivity with difficulty 2, voice on and the motion sequence 0 to 3. Without a
 * licence the liveness screen finishes at once, and the face screen reports the detection as
 * cancelled. When a detection passes, the liveness screen returns its result folder. The face
 * screen stores the path of the first .jpg listed there under "base64Bhimg" and finishes. Each
 * combination of permission answers leads to its own toast or to the start.
 */
package com.brivanex.srmmx;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.almevel.common.liveness.TWOnLivenessListener;
import com.almevel.common.liveness.motion.MotionLivenessActivity;
import com.brivanex.util.SPUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VeriFaceActivityTest {
    /**
     * The two permissions the button requests, in this order; the grant arrays below follow the
     * same order.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void checkStartsTheLivenessScreenWhichTheLicenceRefuses() {
        // Granting both up front lets the click start liveness at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, CAMERA);
        VeriFaceActivity face = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        face.findViewById(R.id.yanzheng).performClick();
        ShadowActivity.IntentForResult started = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("extra_difficulty", 0));
        assertTrue(started.intent.getBooleanExtra("extra_voice", false));
        assertArrayEquals(new int[] {0, 1, 2, 3}, started.intent.getIntArrayExtra("extra_sequences"));

        // Only create is run; the licence check already finishes the screen and shows the toast by
        // then.
        Activity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, started.intent).create().get();
        assertTrue(liveness.isFinishing());
        assertEquals("授权未通过", ShadowToast.getTextOfLatestToast());
        // The liveness screen's own result code and intent are passed back to the face screen,
        // which shows the cancelled message for them.
        shadowOf(face).receiveResult(started.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        assertEquals(face.getString(R.string.error_detection_canceled), ShadowToast.getTextOfLatestToast());
    }

    /** The licence ends the screen at its start; behind it, a passed detection gives back its result folder. */
    @Test
    public void passedDetectionReturnsItsResultPath() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, CAMERA);
        // Built without an intent, the screen still has its listener.
        MotionLivenessActivity liveness = Robolectric.buildActivity(MotionLivenessActivity.class).create().get();
        Field listener = MotionLivenessActivity.class.getDeclaredField("mLivenessListener");
        listener.setAccessible(true);
        ((TWOnLivenessListener) listener.get(liveness)).twOnDetectOver(ResultCode.OK, 0, null, null, new ArrayList<>());
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        // The result folder is twst/interactive_liveness under the external files directory,
        // ending in a slash.
        assertEquals(liveness.getExternalFilesDir(null).getPath() + "/twst/interactive_liveness/",
                shadowOf(liveness).getResultIntent().getStringExtra("extra_resultPath"));
    }

    /**
     * The answers are delivered with request code 10086. Storage granted and camera denied gives
     * the no-camera toast, the reverse gives the no-storage toast, and both denied gives the
     * general prompt. Both granted starts liveness.
     */
    @Test
    public void eachPermissionAnswerHasItsOutcome() {
        VeriFaceActivity face = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        face.findViewById(R.id.yanzheng).performClick();
        String[] both = {STORAGE, CAMERA};
        assertArrayEquals(both, shadowOf(face).getLastRequestedPermission().requestedPermissions);
        face.onRequestPermissionsResult(10086, both, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(face.getString(R.string.no_camera_permission), ShadowToast.getTextOfLatestToast());
        face.onRequestPermissionsResult(10086, both, new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(face.getString(R.string.no_sd_card_permission), ShadowToast.getTextOfLatestToast());
        face.onRequestPermissionsResult(10086, both, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(face.getString(R.string.please_allow_permissions), ShadowToast.getTextOfLatestToast());
        face.onRequestPermissionsResult(10086, both, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(MotionLivenessActivity.class.getName(),
                shadowOf(face).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With storage granted, only the camera is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        face.findViewById(R.id.yanzheng).performClick();
        // Only the permission still missing is requested, so the later result carries a single
        // entry.
        assertArrayEquals(new String[] {CAMERA}, shadowOf(face).getLastRequestedPermission().requestedPermissions);
        face.onRequestPermissionsResult(10086, new String[] {CAMERA}, new int[] {PERMISSION_DENIED});
        assertEquals(face.getString(R.string.no_camera_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedCheckStoresTheFirstJpgAndFinishes() throws Exception {
        VeriFaceActivity face = Robolectric.buildActivity(VeriFaceActivity.class).setup().get();
        File dir = new File(face.getExternalFilesDir(null), "twst/interactive_liveness");
        // A .png that must be skipped, then two .jpg files of widths 4 and 5.
        TestSupport.image(new File(dir, "a.png"), 3);
        TestSupport.image(new File(dir, "0.jpg"), 4);
        TestSupport.image(new File(dir, "1.jpg"), 5);
        String first = null;
        // dir.list() has no fixed order, so the expected file is the first .jpg in that same
        // listing rather than 0.jpg.
        for (String name : dir.list()) {
            if (first == null && name.endsWith(".jpg")) {
                first = name;
            }
        }
        // The path ends in a slash, the same form the liveness screen returns, since the file name
        // is appended to it directly.
        face.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("extra_resultPath", dir.getPath() + "/"));
        // A null default makes SPUtil.get read a String.
        assertEquals(dir.getPath() + "/" + first, SPUtil.get(face, "base64Bhimg", null));
        assertTrue(face.isFinishing());
    }
}
