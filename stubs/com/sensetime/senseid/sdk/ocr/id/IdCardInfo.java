/* Stand-in for the SenseID OCR SDK (not served): the fields read from a card. */
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class IdCardInfo {
    public enum ImageType { CAMERA }

    private int mSide;
    private String mName, mGender, mNation, mAddress, mNumber, mAuthority, mTimeLimit;
    private String mBirthdayYear, mBirthdayMonth, mBirthdayDay;
    private ImageType mFrontImageType = ImageType.CAMERA, mBackImageType = ImageType.CAMERA;
    private Bitmap mFrontImage, mBackImage;
    private Rect mNameRect, mNumberRect, mPhotoRect;

    public int getSide() { return mSide; }
    public String getName() { return mName; }
    public String getGender() { return mGender; }
    public String getNation() { return mNation; }
    public String getAddress() { return mAddress; }
    public String getNumber() { return mNumber; }
    public String getAuthority() { return mAuthority; }
    public String getTimeLimit() { return mTimeLimit; }
    public String getBirthdayYear() { return mBirthdayYear; }
    public String getBirthdayMonth() { return mBirthdayMonth; }
    public String getBirthdayDay() { return mBirthdayDay; }
    public ImageType getFrontImageType() { return mFrontImageType; }
    public ImageType getBackImageType() { return mBackImageType; }
    public Bitmap getFrontImage() { return mFrontImage; }
    public Bitmap getBackImage() { return mBackImage; }
    public Rect getNameRect() { return mNameRect; }
    public Rect getNumberRect() { return mNumberRect; }
    public Rect getPhotoRect() { return mPhotoRect; }
}
