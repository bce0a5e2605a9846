/*
 * Base for every screen: onCreate records lifecycle state with ActivityUtils, locks portrait,
 * registers for permission events and, for screens annotated with ContentViewResId, sets and binds
 * the layout before calling the initView, initData and addViewListener hooks. For visitors it adds
 * a floating scan button window whose position lives in static FloatScanView fields shared by all
 * screens. Permission requests flow through onEvent into the system dialog, and
 * onRequestPermissionsResult answers the callback stored under the request code. onDestroy undoes
 * the registrations and removes the floating window.
 */
package com.galnovio.steward.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.ContentViewResId;
import com.galnovio.steward.annotation_interface.RequestPermissionCallback;
import com.galnovio.steward.event.ActivityStateEvent;
import com.galnovio.steward.event.ActivityStateEventBus;
import com.galnovio.steward.event.RequestPermissionEvent;
import com.galnovio.steward.event.RequestPermissionEventBus;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.AppPage;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.PermissionUtils;
import com.galnovio.steward.view.FloatScanView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class _BaseActivity extends AppCompatActivity{
	public static final String KEY_SOURCE_PAGE = "KEY_SOURCE_PAGE";
	protected int screenWidth,screenHeight;
	/**
	 * onCreate reads this flag, so a subclass must set it in a field initializer or constructor;
	 * setting it after super.onCreate has no effect.
	 */
	protected boolean needRegirstEventBus = false;

	String testStr;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//固定竖屏
		ActivityUtils.putActivityState(getClass(), ActivityState.CREATE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityUtils.addActivity(this);
		RequestPermissionEventBus.getDefault().register(this);
		screenWidth = DeviceUtils.getDisplayMetrics(this).widthPixels;
		screenHeight = DeviceUtils.getDisplayMetrics(this).heightPixels;
		if (needRegirstEventBus){
			//注册EventBus
			EventBus.getDefault().register(this);
		}
		initSupportActionBar();
		// With the annotation, the hooks run in this order after binding; without it (-1), the
		// subclass sets its own layout and none of the three hooks is called from here.
		int contentViewId = getContentViewId();
		if (contentViewId != -1) {
			setContentView(contentViewId);
			ButterKnife.bind(this);
			initView(-1);
			initData();
			addViewListener();
		}
		// The floating button is added only for visitors and never on the login, welcome or ad
		// screens.
		if (!getClass().equals(LoginActivity.class)
				&& !getClass().equals(WelcomeActivity.class)
				&& !getClass().equals(AdActivity.class)
				&& AppConfig.isVisitor()){
			//创建浮动二维码扫描控件
			createFloatScanView();
		}
		putAppEvent();
	}

	/**
	 * 设置后退按钮
	 */
	protected void initSupportActionBar(){
		if (getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
			getSupportActionBar().setElevation(0);
		}
	}

	/**
	 * For screens that build their pager's pages themselves: pages of pageClass that the fragment
	 * manager put back after a recreation are dropped, and the pager keeps no state to restore them
	 * from, so the screen fills it again as on a first start.
	 */
	protected void dropRestoredPages(Bundle savedInstanceState, ViewPager viewPager, Class<? extends Fragment> pageClass) {
		viewPager.setSaveEnabled(false);
		if (savedInstanceState != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				if (pageClass.isInstance(fragment)) {
					transaction.remove(fragment);
				}
			}
			// commitNow removes the pages synchronously, so the caller can set a new adapter as
			// soon as this returns.
			transaction.commitNow();
		}
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The started screen reads this page code back in getSourcePage.
		intent.putExtra(KEY_SOURCE_PAGE,getPageCode());
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * 插入app埋点事件
	 */
	public void putAppEvent(){
		AppPage appPage = AppPage.getAppPageByCode(getPageCode());
		AppPage sourceAppPage = AppPage.getAppPageByCode(getSourcePage());
		// Pages resolving to OTHER or CARSH record nothing; any other page saves one AppEvent per
		// onCreate.
		if (appPage != AppPage.OTHER && appPage != AppPage.CARSH){
			AppEvent appEvent = new AppEvent(this);
			appEvent.save();
		}
	}

	public int getPageCode(){
		return AppPage.getAppPageByClz(getClass()).getPage_code();
	}
	public int getSourcePage(){
		// Falls back to OTHER's code when the starting intent lacks the extra.
		return getIntent().getIntExtra(KEY_SOURCE_PAGE,AppPage.OTHER.getPage_code());
	}
	/**
	 * 获取悬浮窗初始布局参数，用于计算位置
	 * @return 悬浮窗布局参数
	 */
	public LayoutParams getInitWmParams(){
		// The window is size px tall and size*108/173 wide; with size 240 the width is 25920/173 =
		// 149 after integer division. The flags keep key focus away from it and let touches
		// outside it reach the screen below, and TOP|LEFT makes x and y offsets from the top-left
		// corner.
		int size = DeviceUtils.dip2px(this,80);
		LayoutParams wmParams = new LayoutParams(size*108/173,size, LayoutParams.TYPE_APPLICATION , LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.gravity = Gravity.TOP|Gravity.LEFT;
		return wmParams;
	}
	/**
	 * onRestart and onDestroy act on the floating button only while these fields are non-null.
	 */
	private FloatScanView mScanView;
	public WindowManager.LayoutParams layoutParams;
	private WindowManager wm;
	/**
	 * 创建浮动二维码扫描控件
	 */
	protected void createFloatScanView() {
		try{
			// A finishing or destroyed activity gets no window; any failure below is caught, and
			// the screen then opens without the button.
			if (!isDestroyed() && !isFinishing()){
				final int size = DeviceUtils.dip2px(this,80);
				wm=(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
				layoutParams=getInitWmParams();
				mScanView = new FloatScanView(this);
				// globalX and globalY are static and shared by all screens; -1 in either means no
				// position has been saved yet.
				if(FloatScanView.globalX != -1 && FloatScanView.globalY != -1){
					//使用上次保存的位置
					layoutParams.x = FloatScanView.globalX;
					layoutParams.y= FloatScanView.globalY;
				}else {
					//默认放在屏幕右侧中间
					DisplayMetrics dm = DeviceUtils.getDisplayMetrics(this);
					// The first placement is x = screen width and y = half the height minus 100,
					// so 1080x1920 gives (1080, 860); it is saved so later screens start there
					// too.
					layoutParams.x = dm.widthPixels;
					layoutParams.y = dm.heightPixels/2 - 100;
					FloatScanView.globalX = layoutParams.x;
					FloatScanView.globalY = layoutParams.y;
				}
				if (FloatScanView.isLeft){
					mScanView.setImageResource(R.drawable.float_scan_left);
				}else{
					mScanView.setImageResource(R.drawable.float_scan_right);
				}
				wm.addView(mScanView,layoutParams);
				mScanView.setOnClickListener(new _BaseOnClickListener() {
					@Override
					public void doClick(View v) {
						//跳转登录页
						ActivityUtils.startActivity(getActivity(), LoginActivity.class);
					}
				});
				mScanView.setOnTouchScanListener(new FloatScanView.OnTouchScanListener() {
					@Override
					public void onDown(FloatScanView view,LayoutParams wmlp) {
						view.setImageResource(R.drawable.float_scan);
						wmlp.width = size;
					}
					@Override
					public void onUp(FloatScanView view, boolean isLeft, LayoutParams wmlp) {
						if(isLeft){
							view.setImageResource(R.drawable.float_scan_left);
						}else{
							view.setImageResource(R.drawable.float_scan_right);
						}
						wmlp.width = size*108/173;
					}
				});

			}		}catch (Throwable t){
			//创建失败时不显示浮动二维码
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityUtils.putActivityState(this.getClass(), ActivityState.START);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ActivityUtils.putActivityState(this.getClass(), ActivityState.RESUME);

	}
	@Override
	protected void onPause() {
		super.onPause();
		ActivityUtils.putActivityState(this.getClass(), ActivityState.PAUSE);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Another screen may have moved the shared button while this one was stopped, so this
		// window is moved to the saved position and side again.
		if (layoutParams != null && wm != null){
			layoutParams.x=FloatScanView.globalX;
			layoutParams.y=FloatScanView.globalY;
			wm.updateViewLayout(mScanView, layoutParams);
			if (FloatScanView.isLeft){
				mScanView.setImageResource(R.drawable.float_scan_left);
			}else{
				mScanView.setImageResource(R.drawable.float_scan_right);
			}
		}
		ActivityUtils.putActivityState(this.getClass(), ActivityState.RE_START);
	}
	@Override
	protected void onStop() {
		super.onStop();
		ActivityUtils.putActivityState(this.getClass(), ActivityState.STOP);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityUtils.putActivityState(this.getClass(), ActivityState.DESTROY);
		// The check covers screens that left needRegirstEventBus false and never registered with
		// the default bus.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		// A window added through the activity must be removed before the activity goes away, or
		// Android reports it as leaked.
		if (wm != null && mScanView != null){
			wm.removeView(mScanView);
		}
		ActivityStateEvent activityStateEvent = new ActivityStateEvent(getClass(), ActivityState.DESTROY);
		ActivityStateEventBus.getDefault().post(activityStateEvent);
		RequestPermissionEventBus.getDefault().unregister(this);
		ActivityUtils.removeActivity(this);
	}

	/**
	 * 获取app事件参数
	 * @return 事件参数
	 */
	public String getAppEventParam() {
		return "";
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			// On Lollipop and later the up button finishes with the exit transition and consumes
			// the item; older versions finish through ActivityUtils and still pass the item to
			// super.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAfterTransition();
				return  true;
			}else{
				ActivityUtils.finishActivity(getActivity());
			}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed in onKeyDown and acted on here when the key is released, so the default
		// back handling never runs; other keys return false without reaching super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAfterTransition();
			}else {
				finish();
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}

	/**
	 * 权限callback判断
	 */
	private SparseArray<RequestPermissionCallback> permissionCallbackMap = new SparseArray<>();
	/**
	 * The event is handled here directly rather than posted; it names this class, so the class
	 * check in onEvent passes.
	 */
	public void requestPermissions(int requestCode, RequestPermissionCallback callback, String... permissions) {
		RequestPermissionEvent event = new RequestPermissionEvent(getClass(), requestCode, callback,permissions);
		onEvent(event);
	}
	@Subscribe
	public void onEvent(RequestPermissionEvent event) {
		// Every registered screen receives the bus events; only the screen whose class matches
		// acts.
		if (getClass() == event.getActivityClass()) {
			// If PermissionUtils reports the permissions as held, success fires at once with an
			// empty grant array. Otherwise, on API 23 and up, the dialog opens and the callback is
			// stored under the request code, replacing any earlier one; below API 23 no callback
			// is made.
			if (PermissionUtils.checkSelfPermission(getActivity(), event.getPermissions())) {
				if (event.getCallback() != null) {
					event.getCallback().onSuccess(event.getRequestCode(),event.getPermissions(), new int[0]);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(event.getPermissions(), event.getRequestCode());
				permissionCallbackMap.put(event.getRequestCode(), event.getCallback());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the first grant result decides the outcome; an empty array, as when the dialog is
		// cancelled, counts as failure. The callback stays in the map afterwards.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (permissionCallbackMap.get(requestCode) != null) {
				permissionCallbackMap.get(requestCode).onSuccess(requestCode, permissions,grantResults);
			}
		} else {
			if (permissionCallbackMap.get(requestCode) != null) {
				permissionCallbackMap.get(requestCode).onFailure(requestCode, permissions,grantResults);
			}
		}
	}

	/**
	 * 获取contentViewId
	 * @return contentViewId
	 */
	private int getContentViewId() {
		ContentViewResId contentViewIdAnnotation = getClass().getAnnotation(ContentViewResId.class);
		return contentViewIdAnnotation != null ? contentViewIdAnnotation.value() : -1;
	}
	/**
	 * 初始化数据
	 */
	protected void initData() {

	}
	/**
	 * 初始化view
	 */
	protected void initView(int flags) {

	}
	/**
	 * 添加监听器
	 */
	protected void addViewListener() {

	}
	public _BaseActivity getActivity(){
		return this;
	}
}
