/* Stand-in for the SenseID liveness SDK (not served): the circle that a face must fill. */
package com.sensetime.senseid.sdk.liveness.interactive.type;

public class BoundInfo {
    private final int mX;
    private final int mY;
    private final int mRadius;

    public BoundInfo(int x, int y, int radius) {
        mX = x;
        mY = y;
        mRadius = radius;
    }
}
