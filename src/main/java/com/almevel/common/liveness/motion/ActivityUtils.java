/*
 * Maps the liveness SDK's ResultCode values, and OCR codes with the same names, onto the integer
 * RESULT_CODE_* constants. convertResultCode switches over the enum and returns -1 for any code
 * that has no case, such as OK. The OCR overload converts by enum name, so it depends on the two
 * SDKs sharing constant names.
 */
package com.almevel.common.liveness.motion;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public class ActivityUtils {

    /**
     * No case in convertResultCode returns 2, 3 or 22, so these three values never come out of the
     * conversion.
     */
    public static final int RESULT_CODE_NO_PERMISSIONS                  = 2;
    public static final int RESULT_CODE_CAMERA_ERROR                    = 3;
    public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND          = 4;
    public static final int RESULT_CODE_WRONG_STATE                     = 5;
    public static final int RESULT_CODE_LICENSE_EXPIRE                  = 6;
    public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH   = 7;
    public static final int RESULT_CODE_CHECK_LICENSE_FAIL              = 8;
    public static final int RESULT_CODE_TIMEOUT                         = 9;
    public static final int RESULT_CODE_CHECK_MODEL_FAIL                = 10;
    public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND            = 11;
    public static final int RESULT_CODE_ERROR_API_KEY_SECRET            = 12;
    public static final int RESULT_CODE_MODEL_EXPIRE                    = 13;
    public static final int RESULT_CODE_SERVER                          = 14;
    public static final int RESULT_CODE_DETECT_FAIL                     = 15;
    public static final int RESULT_CODE_FACE_STATE                      = 16;
    public static final int RESULT_CODE_SDK_VERSION_MISMATCH            = 17;
    public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED           = 18;
    public static final int RESULT_CODE_FACE_COVERED                    = 19;
    public static final int RESULT_CODE_NETWORK_TIMEOUT                 = 20;
    public static final int RESULT_CODE_INVALID_ARGUMENTS               = 21;
    public static final int RESULT_CODE_NETWORK_UNAVAILABLE             = 22;
    public static final int RESULT_CODE_DETECTION_MODEL_FILE_NOT_FOUND  = 23;
    public static final int RESULT_CODE_ALIGNMENT_MODEL_FILE_NOT_FOUND  = 24;
    public static final int RESULT_CODE_FRAME_SELECT_MODEL_FILE_NOT_FOUND = 25;
    public static final int RESULT_CODE_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND = 26;
    public static final int RESULT_CODE_FACE_QUALITY_MODEL_FILE_NOT_FOUND = 27;
    public static final int RESULT_CODE_STID_E_HACK                     = 28;
    public static final int RESULT_CODE_STID_E_FACE_LIGHT_DARK          = 29;


    /**
     * Starts at -1, so an enum value with no case falls through the switch and keeps it. Switching
     * on a null enum throws NullPointerException.
     */
    static int convertResultCode(ResultCode resultCode) {
        int result = -1;
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                result = RESULT_CODE_LICENSE_FILE_NOT_FOUND;
                break;
            case STID_E_CALL_API_IN_WRONG_STATE:
                result = RESULT_CODE_WRONG_STATE;
                break;
            case STID_E_LICENSE_EXPIRE:
                result = RESULT_CODE_LICENSE_EXPIRE;
                break;
            case STID_E_LICENSE_VERSION_MISMATCH:
                result = RESULT_CODE_SDK_VERSION_MISMATCH;
                break;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                result = RESULT_CODE_PLATFORM_NOTSUPPORTED;
                break;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                result = RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
                break;
            case STID_E_LICENSE_INVALID:
                result = RESULT_CODE_CHECK_LICENSE_FAIL;
                break;
            case STID_E_MODEL_INVALID:
                result = RESULT_CODE_CHECK_MODEL_FAIL;
                break;
            case STID_E_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_DETECTION_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_ALIGNMENT_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_FRAME_SELECT_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_FACE_QUALITY_MODEL_FILE_NOT_FOUND;
                break;
            case STID_E_API_KEY_INVALID:
                result = RESULT_CODE_ERROR_API_KEY_SECRET;
                break;
            case STID_E_MODEL_EXPIRE:
                result = RESULT_CODE_MODEL_EXPIRE;
                break;
            case STID_E_TIMEOUT:
                result = RESULT_CODE_TIMEOUT;
                break;
            case STID_E_SERVER_ACCESS:
                result = RESULT_CODE_SERVER;
                break;
            // A failed detection and a failed config check both map to 15. This is the only place
            // where two SDK codes share one result.
            case STID_E_DETECT_FAIL:
            case STID_E_CHECK_CONFIG_FAIL:
                result = RESULT_CODE_DETECT_FAIL;
                break;
            // Example: STID_E_NOFACE_DETECTED returns 16.
            case STID_E_NOFACE_DETECTED:
                result = RESULT_CODE_FACE_STATE;
                break;
            case STID_E_FACE_COVERED:
                result = RESULT_CODE_FACE_COVERED;
                break;
            case STID_E_SERVER_TIMEOUT:
                result = RESULT_CODE_NETWORK_TIMEOUT;
                break;
            case STID_E_INVALID_ARGUMENTS:
                result = RESULT_CODE_INVALID_ARGUMENTS;
                break;
            // TWInteractiveLivenessApi also reports server refusals as STID_E_HACK, so 28 covers
            // both SDK and server rejections.
            case STID_E_HACK:
                result = RESULT_CODE_STID_E_HACK;
                break;
            case STID_E_FACE_LIGHT_DARK:
                result = RESULT_CODE_STID_E_FACE_LIGHT_DARK;
                break;
        }

        return result;
    }

    /**
     * The OCR SDK's codes, which share their names with the liveness ones, take the same
     * RESULT_CODE_* meanings.
     */
    public static int convertResultCode(com.sensetime.senseid.sdk.ocr.common.type.ResultCode resultCode) {
        // valueOf throws IllegalArgumentException when an OCR code's name has no liveness
        // constant, so such a code fails here and does not return -1. A null argument throws at
        // name().
        return convertResultCode(ResultCode.valueOf(resultCode.name()));
    }
}
