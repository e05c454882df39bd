/*
 * Runs a motion liveness check from one button and records where the captured photo was saved. On
 * API 23 and above, the click first checks camera and external-storage write permissions and asks
 * only for the missing ones. The two permission states are kept as 0/1 fields and combined into a
 * two-bit code that either launches MotionLivenessActivity or shows a toast. On RESULT_OK the
 * returned directory is scanned for .jpg files, and the first one that decodes has its path stored
 * with SPUtil under "base64Bhimg" for ViewCardActivity to read.
 */
package com.brivanex.srmmx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brivanex.util.FileUtil;
import com.brivanex.util.SPUtil;
import com.almevel.common.liveness.motion.MotionLivenessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VeriFaceActivity extends Activity implements View.OnClickListener{

	/** 授权状态 */
	public static final int GRANTED = 1;
	/** 拒绝状态 */
	public static final int DENIED = 0;
	/** 权限返回值标记 */
	private static final int PERMISSIONS_REQUEST_CODE = 10086;
	/** 相机权限 */
	private int mCameraPermission = 0;
	/** 读写SD卡权限 */
	private int mWritePermission = 0;

	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veriface);

		initView();

	}
	/**
	 * Registers this activity as the button's listener, so taps reach onClick.
	 */
	protected void initView() {
		
	
	this.findViewById(R.id.yanzheng).setOnClickListener(this);
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
	    case R.id.yanzheng:
	    	checkPermissions();
	    	break;
        }
	}
	/** 检查权限 */
	private void checkPermissions() {
		// 小于23 不主动申请权限
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			startLiveness();
			return;
		}
		// Stays null until a missing permission is found, so null afterwards means both are
		// already held.
		List<String> mRequestPermissions = null;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			mWritePermission = DENIED;
			mRequestPermissions = new ArrayList<String>();
			mRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}else{
			mWritePermission = GRANTED;
		}

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			mCameraPermission = DENIED;
			if (mRequestPermissions == null) {
				mRequestPermissions = new ArrayList<String>();
			}
			mRequestPermissions.add(Manifest.permission.CAMERA);
		}else{
			mCameraPermission = GRANTED;
		}
		// Both permissions are already held, so the check starts without any prompt.
		if (mRequestPermissions == null) {
			mCameraPermission = GRANTED;
			mWritePermission = GRANTED;
			startLiveness();
			return;
		}
		// The user's answer arrives in onRequestPermissionsResult under PERMISSIONS_REQUEST_CODE.
		requestPermissions(mRequestPermissions.toArray(new String[mRequestPermissions.size()]), PERMISSIONS_REQUEST_CODE);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_CODE) {
			if (permissions.length == 1) {
				if (Manifest.permission.CAMERA.equals(permissions[0])) {
					// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so adding 1 maps them
					// onto GRANTED (1) and DENIED (0). The permission that was not requested keeps
					// the value set in checkPermissions.
					mCameraPermission = grantResults[0] + 1;
				} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
					mWritePermission = grantResults[0] + 1;
				}
			}else if (grantResults.length == 2) {
				// Relies on the order checkPermissions used when adding to the list: write first,
				// then camera.
				mWritePermission = grantResults[0] + 1;
				mCameraPermission = grantResults[1] + 1;
			}
			// Code is write*2 + camera; for example, write granted and camera denied gives 2 + 0 =
			// 2, which matches DENIED + (GRANTED << 1) and shows the camera toast, while both
			// granted gives 3.
			switch (((mWritePermission << 1) + mCameraPermission)) {
			case GRANTED + (GRANTED << 1):
				startLiveness();
				break;
			case GRANTED + (DENIED << 1):
				Toast.makeText(this, getResources().getString(R.string.no_sd_card_permission), Toast.LENGTH_LONG).show();
				break;
			case DENIED + (GRANTED << 1):
				Toast.makeText(this, getResources().getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
				break;
			case DENIED + (DENIED << 1):
				Toast.makeText(this, getResources().getString(R.string.please_allow_permissions), Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/** 开始活体检测 */
	private  void startLiveness() {
		Intent intent = new Intent(this, MotionLivenessActivity.class);
		intent.putExtra("extra_difficulty", 2);
		intent.putExtra("extra_voice", true);
		intent.putExtra("extra_sequences",
				new int[] {0, 1, 2, 3});
		// Request code 0 is not checked later, because onActivityResult switches only on
		// resultCode.
		startActivityForResult(intent, 0); 
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_CANCELED:
			Toast.makeText(this, getString(R.string.error_detection_canceled), Toast.LENGTH_SHORT).show();
			break;
		case RESULT_OK:
			// Called on every successful result, before the returned data is examined.
			MainActivity.getOCRCount("face");
			if(data!=null) {
				File dir=new File(data.getStringExtra("extra_resultPath"));
				if (dir.exists()) {
					// list() returns null if the path is not a directory or cannot be read, and
					// then the activity stays open.
					if(dir.list()!=null) {
						String[] array=dir.list();
						List<String> picNames=new ArrayList<String>();
						for(String fileName : array){
							//获取文件后缀名
							int last_index=fileName.lastIndexOf('.');
							// A dot at index 0 or no dot at all skips the name, and the suffix
							// check is case-sensitive; for "face.jpg" the index is 4 and the tail
							// is "jpg".
							if(last_index>0) {
								String file_tail=fileName.substring(last_index+1);
								if(file_tail.equals("jpg")){
									picNames.add(fileName);
								}
							}
						}
						if (!picNames.isEmpty()) {
							// The path is the result string with the file name appended directly,
							// so extra_resultPath must already end with a separator.
							Bitmap result =FileUtil.getLocalBitmap(data.getStringExtra("extra_resultPath")+picNames.get(0));
							if (result != null) {
								// Only a file that decodes replaces the previously stored path.
								SPUtil.remove(VeriFaceActivity.this, "base64Bhimg");
								SPUtil.put(VeriFaceActivity.this, "base64Bhimg", data.getStringExtra("extra_resultPath")+picNames.get(0));

							}
						}
						// Finishes once the listing succeeds, even when no .jpg was found.
						finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
