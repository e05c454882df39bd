/*
 * Runs the camera screen for scanning an ID card. After creation it sets up the scan wrapper with
 * a listener and the scan options, then feeds each preview frame, together with the overlay's mask
 * area, into the wrapper. The wrapper answers through the listener field. An error or a final
 * result becomes the activity result and the activity finishes. The start of the online check
 * shows a spinning loading view, and a one-side result briefly shows a success tip and then asks
 * for the other side. Camera, views and scan settings come from the parent class.
 */
package com.almevel.common.idcard;

import android.animation.Animator;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brivanex.srmmx.R;
import com.almevel.common.liveness.motion.ActivityUtils;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

public class IdCardActivity extends AbstractIdCardActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This must come before the options call below. It copies the model and license into the
        // twst folder under the app's external files directory and initialises the scanner with
        // mListener.
        TWIdCardApi.initialized(this, getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/", mListener);
        TWIdCardApi.setTWScanOptions(mScanMode, mScanSide, mKeyRequires);
    }

    @Override
    public void onPreviewFrame(final byte[] bytes, final Camera camera) {
        // Rotation and preview size come from the camera wrapper field, not from the camera
        // argument. The mask bounds are mapped from view coordinates into camera-preview
        // coordinates, so the scanner gets the card frame drawn on screen in its own coordinate
        // space.
        final int rotation = mCamera.getRotationDegrees();
        TWIdCardApi.inputTWScanImage(IdCardActivity.this, bytes, mCamera.getPreviewSize(), mCameraPreview.convertViewRectToCameraPreview(mOverlayView.getMaskBounds()), rotation);
    }

    /**
     * This listener is passed to initialized, which stores it. The same object therefore also
     * receives the server-side errors raised by twStart and by the upload replies in the wrapper.
     */
    private TWOnIdCardScanListener mListener = new TWOnIdCardScanListener() {

        @Override
        public void twOnError(final String message,ResultCode resultCode) {

            try {
                // The wrapper also uses STID_E_HACK for server rejections, so only with that code
                // is the message passed back, under the extra key ERRER_MSG. Other codes return
                // just the converted result code.
                if (resultCode ==ResultCode.STID_E_HACK) {

                    Intent intent = new Intent();
                    intent.putExtra("ERRER_MSG", message);
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);

                } else {

                    setResult(ActivityUtils.convertResultCode(resultCode));
                }

                // The activity ends on every error that reaches this line, whatever the code.
                finish();
            } catch (Exception e) {
            }

        }

        @Override
        public void twOnSuccess(final String message, final IdCardInfo idCardInfo) {
            try {
                // Extras are grouped by side. Side 2 adds the authority, time limit and back
                // image, side 1 adds the name, number and front image, and side 0 adds both groups
                // to one intent.
                if (idCardInfo != null) {

                    Intent intent = new Intent();
                    intent.putExtra("extra_card_side", idCardInfo.getSide());
                    if (idCardInfo.getSide() == 2 || idCardInfo.getSide() == 0) {
                        intent.putExtra("extra_authority", idCardInfo.getAuthority());
                        intent.putExtra("extra_timelimit", idCardInfo.getTimeLimit());
                        // The source is the enum constant's name, or null when no image type is
                        // set.
                        intent.putExtra("extra_back_image_source", idCardInfo.getBackImageType() == null ? null : idCardInfo.getBackImageType().name());
                        if (idCardInfo.getBackImage() != null) {
                            // The file name is fixed, so each scan overwrites the previous back
                            // image. One that can't be saved is left out of the result.
                            String backImagePath = getApplicationContext().getExternalFilesDir(null) + "/twst/idcard/back.jpg";
                            try {
                                ImageUtil.saveBitmapToFile(idCardInfo.getBackImage(), backImagePath);
                                intent.putExtra("extra_back_result_image", backImagePath);
                            } catch (Exception e) {
                            }
                        }
                    }

                    if (idCardInfo.getSide() == 1 || idCardInfo.getSide() == 0) {
                        intent.putExtra("extra_name", idCardInfo.getName());
                        intent.putExtra("extra_sex", idCardInfo.getGender());
                        intent.putExtra("extra_nation", idCardInfo.getNation());
                        // The birthday is added only when all three parts are non-empty. For
                        // example, 1990, 01 and 02 give 1990-01-02; if any part is empty the extra
                        // is left out.
                        if (!TextUtils.isEmpty(idCardInfo.getBirthdayYear()) && !TextUtils.isEmpty(idCardInfo.getBirthdayMonth()) && !TextUtils.isEmpty(idCardInfo.getBirthdayDay())) {
                            intent.putExtra("extra_birthday", idCardInfo.getBirthdayYear() +
                                    "-" + idCardInfo.getBirthdayMonth() + "-" + idCardInfo.getBirthdayDay());
                        }

                        intent.putExtra("extra_address", idCardInfo.getAddress());
                        intent.putExtra("extra_number", idCardInfo.getNumber());

                        intent.putExtra("extra_front_image_source", idCardInfo.getFrontImageType() == null ? null : idCardInfo.getFrontImageType().name());

                        if (idCardInfo.getFrontImage() != null) {
                            // The file name is fixed, so each scan overwrites the previous front
                            // image. One that can't be saved is left out of the result.
                            String frontImagePath = getApplicationContext().getExternalFilesDir(null) + "/twst/idcard/front.jpg";
                            try {
                                ImageUtil.saveBitmapToFile(idCardInfo.getFrontImage(), frontImagePath);
                                intent.putExtra("extra_front_result_image", frontImagePath);
                            } catch (Exception e) {
                            }
                        }

                        // mOnlyNameNumber comes from the parent class and is returned unchanged to
                        // the caller.
                        intent.putExtra("extra_is_only_name", mOnlyNameNumber);
                        // The three field rectangles are put into a separate bundle as
                        // parcelables, then merged into the intent's extras.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra_name_rect", idCardInfo.getNameRect());
                        bundle.putParcelable("extra_number_rect", idCardInfo.getNumberRect());
                        bundle.putParcelable("extra_photo_rect", idCardInfo.getPhotoRect());
                        intent.putExtras(bundle);
                    }

                    // RESULT_OK is set only for a non-null result. With null, the activity still
                    // finishes below without setting a result here.
                    setResult(RESULT_OK, intent);
                }

                finish();
            } catch (Exception e) {
            }


        }


        @Override
        public void twOnOnlineCheckBegin() {

            mLoadingView.setVisibility(View.VISIBLE);
            // Each run turns the view one full turn counter-clockwise in 350 ms. On each end the
            // listener resets the rotation to 0 and starts another turn with itself as the
            // listener, so the spinner keeps turning with no stop set in this code.
            mLoadingView.animate().rotationBy(-360).setDuration(350).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoadingView.setRotation(0);
                    mLoadingView.animate().rotationBy(-360).setDuration(350).setListener(this).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }

        @Override
        public void twOnOneSideSuccess(final IdCardInfo idCardInfo) {

            // Both updates are posted through the view so they run on its thread. The success text
            // shows first, and after 1000 ms the tip asks for the other side: the back after a
            // side-1 result, the front otherwise.
            mTipsView.post(new Runnable() {
                @Override
                public void run() {
                    mTipsView.setText(R.string.scan_success);
                }
            });

            mTipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTipsView.setText((idCardInfo.getSide() == 1) ? R.string.scan_tip_back_idcard : R.string.scan_tip_front_idcard);
                }
            }, 1000);
        }
    };

}
