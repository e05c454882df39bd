/*
 * Checks the main screen. On start it queries the server for both service codes and shows each
 * reply after its label, while the authorization request leaves AuthService unset. The card button
 * starts IdCardActivity for side 0, and a RESULT_OK reply carries the name and number on to
 * ViewCardActivity. A failed scan toasts its message extra or, when there is none, its result
 * code.
 */
package com.brivanex.srmmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.almevel.common.idcard.IdCardActivity;
import com.util.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheServersCountsAndTheAuthorizationIsRefused() throws Exception {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView face = main.findViewById(R.id.facecount);
        TextView card = main.findViewById(R.id.cardcount);
        // Both counts arrive asynchronously on the main looper, so the test polls until both views
        // have text.
        TestSupport.await(() -> face.getText().length() > 0 && card.getText().length() > 0);
        // Each view shows its label followed by the server's reply, here the shortage text for its
        // service code.
        assertEquals("活体检测余量：idc1001余量不足", face.getText().toString());
        assertEquals("身份证识别余量：idc1002余量不足", card.getText().toString());
        // A fixed pause gives the authorization reply time to arrive; a reply whose status is not
        // "1" leaves isAvailable at 0 and a1 null.
        Thread.sleep(200);
        assertEquals(0, AuthService.isAvailable);
        assertNull(AuthService.a1);
    }

    @Test
    public void scanResultShowsOnTheCardView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shenfenzheng).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IdCardActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The default of -1 makes the assertion fail if the extra is missing.
        assertEquals(0, scan.intent.getIntExtra("extra_scan_side", -1));
        // Feeds back the name and number extras that a finished scan returns.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_name", "张三").putExtra("extra_number", "110101199001020011"));

        main.findViewById(R.id.chakanzhengjian).performClick();
        Intent view = shadowOf(main).getNextStartedActivityForResult().intent;
        ViewCardActivity card = Robolectric.buildActivity(ViewCardActivity.class, view).setup().get();
        assertEquals("张三", ((TextView) card.findViewById(R.id.realName)).getText().toString());
        assertEquals("110101199001020011", ((TextView) card.findViewById(R.id.idcode)).getText().toString());
    }

    @Test
    public void failedScanShowsItsMessageOrElseItsCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shenfenzheng).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // Result code 28 with an "ERRER_MSG" extra: the toast is that message exactly.
        shadowOf(main).receiveResult(scan, 28, new Intent().putExtra("ERRER_MSG", "idc1002余量不足"));
        assertEquals("idc1002余量不足", ShadowToast.getTextOfLatestToast());
        // With no extras the toast falls back to a text that holds the numeric code, here 4.
        shadowOf(main).receiveResult(scan, 4, null);
        assertEquals("身份证扫描失败（4）", ShadowToast.getTextOfLatestToast());
    }
}
