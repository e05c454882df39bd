/*
 * Drives the card-scan screen under Robolectric. Opened from the main screen's button, it finishes
 * at once with the licence-missing result code. A success callback sent through its private
 * listener ends it with RESULT_OK and the name extra. The OCR result codes are checked against the
 * ActivityUtils mapping that liveness also uses.
 */
package com.almevel.common.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.almevel.common.liveness.motion.ActivityUtils;
import com.brivanex.srmmx.MainActivity;
import com.brivanex.srmmx.R;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class IdCardActivityTest {

    @Test
    public void scanScreenEndsWithTheLicenceCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shenfenzheng).performClick();
        // The launch intent is the one the main screen actually started, so the scan screen gets
        // the same extras as in the app.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The lifecycle is driven only as far as postCreate; the assertions show the screen has
        // already finished by then.
        ActivityController<IdCardActivity> controller = Robolectric.buildActivity(IdCardActivity.class, scan).create().start().postCreate(null);
        assertTrue(controller.get().isFinishing());
        assertEquals(ActivityUtils.RESULT_CODE_LICENSE_FILE_NOT_FOUND, shadowOf(controller.get()).getResultCode());
    }

    /** A charged scan whose image source is unknown still ends the screen with the card. */
    @Test
    public void chargedScanWithoutImageSourceReturnsTheCard() throws Exception {
        IdCardActivity scan = Robolectric.buildActivity(IdCardActivity.class).create().get();
        // Reflection reaches the private listener, so a success can be sent without a camera or
        // licence.
        Field listener = IdCardActivity.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((TWOnIdCardScanListener) listener.get(scan)).twOnSuccess("", new IdCardInfo() {
            // The anonymous IdCardInfo overrides only side, name and front image type; side 1 with
            // a null image type is the case under test.
            @Override
            public int getSide() {
                return 1;
            }

            @Override
            public String getName() {
                return "张三";
            }

            @Override
            public ImageType getFrontImageType() {
                return null;
            }
        });
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The name comes back under "extra_name", the key MainActivity reads from the scan result.
        assertEquals("张三", shadowOf(scan).getResultIntent().getStringExtra("extra_name"));
    }

    @Test
    public void ocrCodesMapLikeTheLivenessOnes() {
        // Each OCR code maps to the same ActivityUtils constant as the liveness code of the same
        // name.
        assertEquals(ActivityUtils.RESULT_CODE_LICENSE_FILE_NOT_FOUND, ActivityUtils.convertResultCode(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND));
        assertEquals(ActivityUtils.RESULT_CODE_CHECK_LICENSE_FAIL, ActivityUtils.convertResultCode(ResultCode.STID_E_LICENSE_INVALID));
        assertEquals(ActivityUtils.RESULT_CODE_WRONG_STATE, ActivityUtils.convertResultCode(ResultCode.STID_E_CALL_API_IN_WRONG_STATE));
        assertEquals(ActivityUtils.RESULT_CODE_STID_E_HACK, ActivityUtils.convertResultCode(ResultCode.STID_E_HACK));
    }
}
