package com.util;

import java.security.GeneralSecurityException;

/**
 * Would open the SDK key and secret that AuthService holds encrypted. Those are the code's own
 * hidden strings, so no decoder is written here: every call throws, and getA1/getS1 give null.
 */
public class AESencrp {

    public static String decrypt(String data, String key) throws Exception {
        throw new GeneralSecurityException("no decoder for the SDK key in this build");
    }
}
