package com.almevel.common.idcard;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

/**
 * Callbacks relayed by TWIdCardApi; a success comes only after the server charged the scan.
 */
public interface TWOnIdCardScanListener {
    void twOnError(String message, ResultCode resultCode);

    void twOnSuccess(String message, IdCardInfo idCardInfo);

    void twOnOnlineCheckBegin();

    void twOnOneSideSuccess(IdCardInfo idCardInfo);
}
