/*
 * The app's host on this machine, in place of a device: it runs MainActivity in Robolectric with
 * the verification server stand-in of stubs/ started on this machine. It grants the manifest's
 * permissions as a user who says yes, gives the device a back and a front camera, taps the views
 * named in -Dtaps (resource id names, comma separated) in order, runs each
 * activity that is started, hands its result back to the one below when it finishes, and prints
 * after each step the current screen's visible texts and the toasts shown.
 * Run: mvn -q test -Dtest=AppHost -Dtaps=renlianyanzheng,yanzheng
 */
package com.brivanex.srmmx.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanex.srmmx.MainActivity;
import com.util.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import verifyserver.VerificationServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<Screen> mStack = new ArrayDeque<>();
    private int mToastsShown;

    /** An activity on the back stack, with how it was started and how far its lifecycle went. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        boolean started;
        boolean resumed;
    }

    @Test
    public void run() throws Exception {
        VerificationServer.start(URI.create(AuthService.ip).getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        launch(new Intent(app, MainActivity.class), -1);
        settle("start");
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty() || mStack.isEmpty()) {
                continue;
            }
            Activity top = mStack.peek().controller.get();
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            View view = id == 0 ? null : top.findViewById(id);
            if (view == null) {
                System.out.println("== tap " + name + ": no such view on " + top.getClass().getSimpleName());
                continue;
            }
            view.performClick();
            settle("tap " + name);
        }
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Runs the activity up to resumed, stopping where it finishes, as Android does. */
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Screen screen = new Screen();
        screen.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        screen.intent = intent;
        screen.requestCode = requestCode;
        mStack.push(screen);
        Activity activity = screen.controller.create().get();
        if (!activity.isFinishing()) {
            screen.controller.start();
            screen.started = true;
            screen.controller.postCreate(null);
        }
        resume(screen);
    }

    private void resume(Screen screen) {
        if (!screen.controller.get().isFinishing()) {
            screen.controller.resume().visible();
            screen.resumed = true;
        }
    }

    /** Lets the server's replies arrive, then starts and finishes activities until the screen rests. */
    private void settle(String step) throws Exception {
        boolean moved = true;
        while (moved && !mStack.isEmpty()) {
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            Screen top = mStack.peek();
            Activity activity = top.controller.get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            moved = activity.isFinishing() || next != null;
            if (activity.isFinishing()) {
                mStack.pop();
                if (top.resumed) {
                    top.controller.pause();
                }
                if (top.started) {
                    top.controller.stop();
                }
                top.controller.destroy();
                Screen below = mStack.peek();
                if (below != null) {
                    if (top.requestCode >= 0) {
                        shadowOf(below.controller.get()).receiveResult(top.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    resume(below);
                }
            } else if (next != null) {
                if (top.resumed) {
                    top.controller.pause();
                    top.resumed = false;
                }
                launch(next.intent, next.requestCode);
            }
        }
        System.out.println("== " + step + ": " + (mStack.isEmpty() ? "the app closed" : mStack.peek().controller.get().getClass().getSimpleName()));
        if (!mStack.isEmpty()) {
            print(mStack.peek().controller.get().getWindow().getDecorView());
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; mToastsShown < toasts.size(); mToastsShown++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(mToastsShown)), "text"));
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println("  " + (view instanceof Button ? "[" + text + "]" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
