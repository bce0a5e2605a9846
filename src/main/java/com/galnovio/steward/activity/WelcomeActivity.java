/*
 * Splash screen shown full-screen for three seconds, then replaced by the ad screen when AppConfig
 * holds an ad address, or by the main screen otherwise. onCreate starts the login and ad work,
 * shows the logo and posts one delayed message, which the handler turns into the navigation.
 */
package com.galnovio.steward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnovio.steward.R;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.logic.LoginLogic;
import com.galnovio.steward.table.Region;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view._BaseImageView;

public class WelcomeActivity extends _BaseActivity {
	private static final int TIME = 3000;//时间3秒
	@Bind(R.id.image)
	_BaseImageView image;
	/**
	 * The message's what value is ignored, and the ad address is read only when the message
	 * arrives, three seconds after getAdImageUrl was called.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//有广告地址时启动广告页，否则启动主页
			if (AppConfig.getAdUrl().isEmpty()){
				ActivityUtils.startActivity(getActivity(),MainActivity.class,true);
			}else{
				ActivityUtils.startActivity(getActivity(),AdActivity.class,true);
			}
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消状态栏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		// This flag means the task is already running, so the splash closes without posting the
		// message instead of restarting the flow.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			//防止重开app
			finish();
		}else{
			ButterKnife.bind(this);
			//自动登录
			LoginLogic.autoLogin();
			//更新广告图
			LoginLogic.getAdImageUrl();
			Region.init(this);
			ImagerLoader.setImage(R.drawable.qgt_logo, image, new RequestOptions().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL),null);
			handler.sendEmptyMessageDelayed(1, TIME);
		}
	}

	@Override
	protected void onDestroy() {
		// Without this, a back press within the three seconds would still open the next screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
