package com.brivanex.srmmx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.almevel.common.idcard.IdCardActivity;
import com.brivanex.util.SPUtil;
import com.util.AuthService;
import com.util.HttpUtil;

/**
 * The app's start: face verification, the ID card scan and the card view, with the server's
 * remaining counts of both checks. It asks the server to authorize the app.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/** 身份证扫描请求码 */
	private static final int SCAN_REQUEST_CODE = 1;
	/** The count lines of the shown main screen, refreshed by getOCRCount. */
	private static TextView faceCountT;
	private static TextView cardCountT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();
		AuthService.authorize(this);
		getOCRCount("face");
		getOCRCount("idcard");
	}

	protected void initView() {
		this.findViewById(R.id.renlianyanzheng).setOnClickListener(this);
		this.findViewById(R.id.shenfenzheng).setOnClickListener(this);
		this.findViewById(R.id.chakanzhengjian).setOnClickListener(this);
		faceCountT = this.findViewById(R.id.facecount);
		cardCountT = this.findViewById(R.id.cardcount);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renlianyanzheng:
			startActivity(new Intent(this, VeriFaceActivity.class));
			break;
		case R.id.shenfenzheng:
			Intent intent = new Intent(this, IdCardActivity.class);
			// 0 scans both sides.
			intent.putExtra("extra_scan_side", 0);
			startActivityForResult(intent, SCAN_REQUEST_CODE);
			break;
		case R.id.chakanzhengjian:
			startActivity(new Intent(this, ViewCardActivity.class));
			break;
		}
	}

	/** Asks the server for the remaining count of "face" (idc1001) or else the ID card (idc1002), and shows its reply. */
	public static void getOCRCount(String type) {
		final boolean face = "face".equals(type);
		HttpUtil.doPostAsyn(face ? "idc1001" : "idc1002", new HttpUtil.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				TextView countT = face ? faceCountT : cardCountT;
				if (countT == null) {
					return;
				}
				String message = result.equals("null") || result.equals("") ? "服务器异常" : JSONObject.parseObject(result).getString("message");
				countT.setText(countT.getResources().getString(face ? R.string.main_face_count : R.string.main_card_count, message));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != SCAN_REQUEST_CODE) {
			return;
		}
		if (resultCode == RESULT_OK && data != null) {
			// Stored as ViewCardActivity reads them; the images as file paths.
			SPUtil.put(this, "realName", data.getStringExtra("extra_name"));
			SPUtil.put(this, "idCode", data.getStringExtra("extra_number"));
			SPUtil.put(this, "base64Front", data.getStringExtra("extra_front_result_image"));
			SPUtil.put(this, "base64Back", data.getStringExtra("extra_back_result_image"));
		} else if (data != null && data.getStringExtra("ERRER_MSG") != null) {
			Toast.makeText(this, data.getStringExtra("ERRER_MSG"), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.main_scan_failed, resultCode), Toast.LENGTH_LONG).show();
		}
	}
}
