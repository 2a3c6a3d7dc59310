/*
 * Serves as the base for a photo menu screen. It inflates the menu layout and registers itself as
 * the click listener for the background and three buttons. onClick closes the screen on a
 * background tap and sends each button to an abstract hook that a subclass implements: take a
 * picture, pick one, or cancel.
 */
package io.talvilia.client.module.Util.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.util.activityUtil.MainUtil;

/**
 * 图片的操作抽象类
 */
public abstract class PhotoMenuBaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Context context;
	protected RelativeLayout rl_background;
	protected Button btn_TakePic, btn_GetPic, btn_Cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_photomenu_activity);
		context = this;
		MainUtil.setStatusBar(this, R.color.calendar_bg_color);
		// findView has to run after setContentView, because findViewById looks in the inflated
		// layout.
		findView();
	}

	protected void findView() {
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		btn_TakePic = (Button) findViewById(R.id.menu_btn_takepic);
		btn_GetPic = (Button) findViewById(R.id.menu_btn_getpic);
		btn_Cancel = (Button) findViewById(R.id.menu_btn_cancle);
		rl_background.setOnClickListener(this);
		btn_TakePic.setOnClickListener(this);
		btn_GetPic.setOnClickListener(this);
		btn_Cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the background around the buttons closes the menu without calling any hook.
		case R.id.rl_background:
			finish();
			break;
		case R.id.menu_btn_takepic:
			onTakePicClick();
			break;
		case R.id.menu_btn_getpic:
			onGetPicClick();
			break;
		case R.id.menu_btn_cancle:
			// Cancel is left to the subclass, so whether it finishes the screen depends on the
			// subclass's onCancleClick.
			onCancleClick();
			break;

		// Taps on any other view are ignored, so a subclass that registers more views with this
		// listener must handle them itself.
		default:
			break;
		}
	}

	abstract protected void onTakePicClick();

	abstract protected void onGetPicClick();

	abstract protected void onCancleClick();

}
