/*
 * Shows the user's stored name and ID code, and lets them view three saved images full-screen: the
 * liveness photo and the front and back ID images, each loaded from a file path stored in SPUtil.
 * Tapping an entry decodes the image into one shared overlay and shows it, and tapping the overlay
 * hides it again. A GoogleApiClient built in onCreate is connected in onStart and disconnected in
 * onStop, with an App Indexing view action started and ended around it.
 */
package com.brivanex.srmmx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.brivanex.util.FileUtil;
import com.brivanex.util.SPUtil;

public class ViewCardActivity extends Activity implements View.OnClickListener{
	/**
	 * Built in onCreate and used only between onStart and onStop.
	 */
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewcard);

		initView();
		TextView realNameT=this.findViewById(R.id.realName);
		TextView idcodeT=this.findViewById(R.id.idcode);
		// A missing key yields null, and setText(null) leaves the field blank.
		String realName=(String) SPUtil.get(this,"realName", null);
		String idcode=(String) SPUtil.get(this,"idCode", null);

		realNameT.setText(realName);
		idcodeT.setText(idcode);
		// Must exist before onStart, which Android calls after onCreate and which connects it.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	protected void initView() {

		LinearLayout llback=this.findViewById(R.id.llback);
		RelativeLayout chakanmianguanzhao=this.findViewById(R.id.chakanmianguanzhao);
		RelativeLayout chakanidcardzheng=this.findViewById(R.id.chakanidcardzheng);
		RelativeLayout chakanidcardfan=this.findViewById(R.id.chakanidcardfan);
		RelativeLayout rltShowImg=this.findViewById(R.id.rltShowImg);
		// The overlay listens for its own clicks, so tapping the shown image dismisses it.
		rltShowImg.setOnClickListener(this);
		llback.setOnClickListener(this);
		chakanmianguanzhao.setOnClickListener(this);
		chakanidcardzheng.setOnClickListener(this);
		chakanidcardfan.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Looked up on every click; all three image cases share this one overlay and image view.
		RelativeLayout rltShowImg = this.findViewById(R.id.rltShowImg);
		ImageView showImg = this.findViewById(R.id.showImg);
		switch (v.getId()) {
		case R.id.llback:

			// Starts MainActivity on top of the stack without finishing this activity.
			startActivity(new Intent(ViewCardActivity.this,MainActivity.class));

			break;
			case R.id.rltShowImg:

				rltShowImg.setVisibility(View.GONE);

				break;
		case R.id.chakanmianguanzhao:
			// Holds the photo path written by VeriFaceActivity; null means the liveness check was
			// never completed, so a toast asks the user to do it first.
			String base64Bhimg = (String) SPUtil.get(this, "base64Bhimg", null);
			if (base64Bhimg != null) {
				rltShowImg.setVisibility(View.VISIBLE);
				Bitmap picture = FileUtil.getLocalBitmap((String) SPUtil.get(this, "base64Bhimg", null));
				showImg.setImageBitmap(picture);
			} else {
				Toast.makeText(this, "请先完成活体检测", Toast.LENGTH_LONG).show();

			}
			break;

		case R.id.chakanidcardzheng:

			String base64Front=(String) SPUtil.get(this,"base64Front", null);
			// Without a stored front image the overlay stays hidden and a toast asks the user to
			// complete ID verification.
			if(base64Front!=null){
				rltShowImg.setVisibility(View.VISIBLE);
				Bitmap picture=FileUtil.getLocalBitmap((String) SPUtil.get(this,"base64Front", null));
				showImg.setImageBitmap(picture);

			}else{

				Toast.makeText(this, "请先完成身份证认证", Toast.LENGTH_LONG).show();

			}


			break;

		case R.id.chakanidcardfan:

			String base64Back=(String) SPUtil.get(this,"base64Back", null);

			// Same rule as the front image: null keeps the overlay hidden and prompts for ID
			// verification.
			if(base64Back!=null){
				rltShowImg.setVisibility(View.VISIBLE);
				Bitmap picture=FileUtil.getLocalBitmap((String) SPUtil.get(this,"base64Back", null));
				showImg.setImageBitmap(picture);

			}else{

				Toast.makeText(this, "请先完成身份证认证", Toast.LENGTH_LONG).show();

			}


			break;
        }
	}
	/**
	 * Builds a fresh view action for this page on each call; onStart and onStop each call it once.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("ViewCard Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects before starting the indexing action, and onStop reverses this, ending the
		// action before disconnecting.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
