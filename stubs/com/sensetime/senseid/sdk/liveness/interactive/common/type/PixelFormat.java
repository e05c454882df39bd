/* Stand-in for the SenseID liveness SDK (not served): the frame formats. */
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum PixelFormat {
    NV21
}
