/*
 * Holds one shared MediaPlayer. getInstance creates the single instance lazily under a lock, and
 * playNotice releases any earlier player before creating and starting one for the motion's sound.
 */
package com.almevel.common.liveness.motion.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.brivanex.srmmx.R;

/**
 * Plays the voice notice of a motion (blink, mouth, nod, yaw), one at a time.
 */
public class MediaController {
    private static final int[] NOTICES = {R.raw.common_notice_blink, R.raw.common_notice_mouth,
            R.raw.common_notice_nod, R.raw.common_notice_yaw};
    private static MediaController sInstance;
    private MediaPlayer mPlayer;

    public static synchronized MediaController getInstance() {
        if (sInstance == null) {
            sInstance = new MediaController();
        }
        return sInstance;
    }

    public void playNotice(Context context, int motion) {
        release();
        // motion must be 0 to 3. MediaPlayer.create returns null when the sound cannot be
        // prepared, and then nothing plays.
        mPlayer = MediaPlayer.create(context, NOTICES[motion]);
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
