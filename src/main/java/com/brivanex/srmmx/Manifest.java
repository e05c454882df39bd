/*
 * Exposes one custom Android permission name as a compile-time string constant.
 */
package com.brivanex.srmmx;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.brivanex.srmmx.permission.JPUSH_MESSAGE";
    }
}
