/* Stand-in for the SenseID OCR SDK (not served): the result codes that the app and this stand-in use. */
package com.sensetime.senseid.sdk.ocr.common.type;

public enum ResultCode {
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID,
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_HACK
}
