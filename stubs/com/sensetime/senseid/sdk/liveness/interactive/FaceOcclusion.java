/* Stand-in for the SenseID liveness SDK (not served): which parts of a face are covered (2: covered). */
package com.sensetime.senseid.sdk.liveness.interactive;

public class FaceOcclusion {
    private int mBrow, mEye, mNose, mMouth;

    public boolean isOcclusion() { return mBrow == 2 || mEye == 2 || mNose == 2 || mMouth == 2; }
    public int getBrowOcclusionStatus() { return mBrow; }
    public int getEyeOcclusionStatus() { return mEye; }
    public int getNoseOcclusionStatus() { return mNose; }
    public int getMouthOcclusionStatus() { return mMouth; }
}
