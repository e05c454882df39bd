/* Stand-in for the SenseID liveness SDK (not served): a frame size. */
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
