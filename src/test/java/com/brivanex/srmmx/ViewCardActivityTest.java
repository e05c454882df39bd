/*
 * Checks the stored-card screen. It reads the name, the number and three image paths from SPUtil.
 * Each of three buttons shows its image in an overlay, and a tap on the overlay hides it again.
 * With nothing stored, each button toasts a prompt instead, and the back row opens MainActivity.
 */
package com.brivanex.srmmx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanex.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewCardActivityTest {

    @Test
    public void storedCardShowsAndEachTapShowsItsImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(null);
        SPUtil.put(app, "realName", "李四");
        SPUtil.put(app, "idCode", "110101199001020011");
        // The three images have widths 3, 4 and 5, so the test can tell which one the overlay
        // shows.
        SPUtil.put(app, "base64Bhimg", TestSupport.image(new File(dir, "twst/interactive_liveness/0.jpg"), 3));
        SPUtil.put(app, "base64Front", TestSupport.image(new File(dir, "twst/idcard/front.jpg"), 4));
        SPUtil.put(app, "base64Back", TestSupport.image(new File(dir, "twst/idcard/back.jpg"), 5));

        ViewCardActivity card = Robolectric.buildActivity(ViewCardActivity.class).setup().get();
        assertEquals("李四", ((TextView) card.findViewById(R.id.realName)).getText().toString());
        assertEquals("110101199001020011", ((TextView) card.findViewById(R.id.idcode)).getText().toString());
        View overlay = card.findViewById(R.id.rltShowImg);
        ImageView image = card.findViewById(R.id.showImg);
        // The order matches the widths above: face photo, card front, card back.
        int[] taps = {R.id.chakanmianguanzhao, R.id.chakanidcardzheng, R.id.chakanidcardfan};
        for (int i = 0; i < taps.length; i++) {
            card.findViewById(taps[i]).performClick();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // 3 + i names the image written for the i-th button; for example, i = 1 expects the
            // front image, which is 4 wide.
            assertEquals(3 + i, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            // Tapping the overlay hides it before the next button is tried.
            overlay.performClick();
            assertEquals(View.GONE, overlay.getVisibility());
        }
    }

    @Test
    public void nothingStoredPromptsAndBackOpensTheMainScreen() {
        ViewCardActivity card = Robolectric.buildActivity(ViewCardActivity.class).setup().get();
        card.findViewById(R.id.chakanmianguanzhao).performClick();
        assertEquals("请先完成活体检测", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.chakanidcardzheng).performClick();
        assertEquals("请先完成身份证认证", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the previous toast, which has the same text.
        ShadowToast.reset();
        card.findViewById(R.id.chakanidcardfan).performClick();
        assertEquals("请先完成身份证认证", ShadowToast.getTextOfLatestToast());
        // No image was shown, so the overlay stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.rltShowImg).getVisibility());
        card.findViewById(R.id.llback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
