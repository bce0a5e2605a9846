/*
 * Builds the home-page list rows from a list of Ads, choosing a layout by each entry's type: one,
 * two, three or four images in a row, a carousel whose first page may be a video player, and a
 * timed flash-sale row. getView dispatches on getItemViewType, tags each built row for event
 * logging, and returns an empty View for any other type. Image taps go through onAdsItemClick,
 * which opens a screen or posts a bus event based on the item's type and then saves an AppEvent.
 * The flash-sale countdown runs through the shared handler. It re-renders the row once a second
 * until the sale ends, stopCountdown is called, or a newly built flash-sale row clears the pending
 * ticks.
 */
package com.galnovio.steward.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jzvd.JZUserAction;

import com.bumptech.glide.Glide;
import com.galnovio.steward.R;
import com.galnovio.steward.activity.BrowserActivity;
import com.galnovio.steward.activity.CategoryProductListActivity;
import com.galnovio.steward.activity.CouponListActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.PanicBuyingActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity.ProductListActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.Ads;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.DeviceUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.view.CusJzvdStd;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainAdsAdapter extends _BaseListAdapter {
	/**
	 * Backing data: getCount, getItem and getItemViewType all read it by position, so its order is
	 * the row order.
	 */
	private List<Ads> list;
	private _BaseActivity context;
	/**
	 * width is the screen width in pixels, which Ads.getDefaultHeight uses to size rows;
	 * lineHeight is 3dp converted to pixels and is added to each image row's height.
	 */
	private int width, lineHeight;

	public MainAdsAdapter(_BaseActivity context, List<Ads> list) {
		super();
		this.context = context;
		this.list = list;
		width = DeviceUtils.getDisplayMetrics(context).widthPixels;
		lineHeight = DeviceUtils.dip2px(context, 3.0F);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type comes straight from Ads.getType. Values 1 to 6 pick a builder, and any other
		// value falls through to the blank view below.
		int type = getItemViewType(position);
		View view = null;
		switch (type) {
			case 1:
				view = getAdsView1(list.get(position), position);
				break;
			case 2:
				view = getAdsView2(list.get(position), position);
				break;
			case 3:
				view = getAdsView3(list.get(position), position);
				break;
			case 4:
				view = getAdsView4(list.get(position), position);
				break;
			case 5:
				// Only the carousel receives convertView and may reuse it; every other builder
				// inflates a new view on each call.
				view = getFlashView(list.get(position), position, convertView);
				break;
			case 6:
				// 抢购
				view = getPanicBuyingView(list.get(position), position);
				break;
		}
		if (view != null) {
			// Marks the row for event saving with action 101, action type 1 and a 1-based
			// position, so position 0 is stored as "1". Unknown types get a plain View without
			// these tags.
			view.setTag(R.id.appEvent_need_save, true);
			view.setTag(R.id.appEvent_action, 101);
			view.setTag(R.id.appEvent_action_type, 1);
			view.setTag(R.id.appEvent_action_param, String.valueOf(position + 1));
		} else {
			view = new View(context);
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		Ads ads = list.get(position);
		return ads.getType();
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every getItemViewType result to lie between 0 and this count minus 1, so
		// this value must stay above every type an Ads can carry.
		return 500;
	}

	private View getPanicBuyingView(final Ads ads, final int position) {
		// Clears any pending tick before rendering, so ticks for earlier flash-sale rows stop and
		// only this row's countdown, if it starts one, keeps running.
		handler.removeMessages(1);
		View view = View.inflate(context, R.layout.item_main_panic_buying, null);
		setPanicBuyingTime(ads, view);

		LinearLayout layoutProduct = (LinearLayout) view.findViewById(R.id.layout_product);

		List<Promotion.Line> productList = ads.getPromotion().getLines();
		for (int i = 0; i < productList.size(); i++) {
			Promotion.Line line = productList.get(i);
			View productView = View.inflate(context, R.layout.item_main_panic_buying_product, null);
			final ImageView imageView = (ImageView) productView.findViewById(R.id.imageView);
			final TextView textView = (TextView) productView.findViewById(R.id.textView);
			final TextView tvOldPrice = (TextView) productView.findViewById(R.id.tv_old_price);
			// 添加删除线
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			ImagerLoader.setImage(line.getImageUrl(), imageView);
			String uomName;
			// An is_std of 2 selects the settlement unit for the price suffix; any other value
			// uses the sale unit.
			if (line.getIs_std() == 2) {
				uomName = line.getSettlement_uom();
			} else {
				uomName = line.getSale_uom();
			}
			// Visitors see masked values for both the discounted price and the struck-through
			// original price.
			if (AppConfig.isVisitor()) {
				textView.setText("¥****/" + uomName);
				tvOldPrice.setText("¥****/" + uomName);
			} else {
				textView.setText("¥" + line.getDiscounted_price() + "/" + uomName);
				tvOldPrice.setText("¥" + line.getSale_price() + "/" + uomName);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Adds a 5dp gap to the right of each tile. The strip gets one tile per promotion
			// line, and none if the list is empty.
			layoutParams.rightMargin = DeviceUtils.calculateDpToPx(context, 5);
			layoutProduct.addView(productView, layoutParams);
		}

		view.setOnClickListener(new _BaseOnClickListener() {
			@Override
			public void doClick(View v) {
				// 抢购列表界面
				ActivityUtils.startActivity(context, PanicBuyingActivity.class);
			}
		});
		layoutProduct.setOnClickListener(new _BaseOnClickListener() {
			@Override
			public void doClick(View v) {
				// 抢购列表界面
				ActivityUtils.startActivity(context, PanicBuyingActivity.class);
			}
		});

		return view;
	}

	/**
	 * 设置抢购的倒计时文字
	 */
	private void setPanicBuyingTime(Ads ads, View view) {
		TextView tvH = (TextView) view.findViewById(R.id.tv_h);
		TextView tvM = (TextView) view.findViewById(R.id.tv_m);
		TextView tvS = (TextView) view.findViewById(R.id.tv_s);
		TextView tvEnd = (TextView) view.findViewById(R.id.tv_end);
		TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);

		// Picks one of three states by comparing now with the promotion window, parsed from
		// yyyy-MM-dd HH:mm:ss strings. Both bounds count as running.
		long currentTime = System.currentTimeMillis();
		long startTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss", ads.getPromotion().getStart_time()).getTime();
		long endTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss", ads.getPromotion().getEnd_time()).getTime();
		if (currentTime < startTime) {
			// Before the start, the clock fields show the start time of day rather than a
			// countdown.
			tvH.setText(DateUtils.format("HH", startTime));
			tvM.setText(DateUtils.format("mm", startTime));
			tvS.setText(DateUtils.format("ss", startTime));
			tvEnd.setText("开始");
			tvHint.setText("尚未开始");
		} else if (currentTime >= startTime && currentTime <= endTime) {
			long time = endTime - currentTime;
			// Splits the remaining milliseconds into h, m and s. For example, 3,725,000 ms gives h
			// = 1, m = (3,725,000 − 3,600,000) / 60,000 = 2, and s = 5,000 / 1000 = 5.
			long h = time / (1000 * 60 * 60);
			long m = (time - h * 60 * 60 * 1000) / (1000 * 60);
			long s = (time - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
			// Pads single digits with a leading zero. Hours are not wrapped at 24, so 30 hours
			// left shows as "30".
			tvH.setText((h > 9 ? "" : "0") + h);
			tvM.setText((m > 9 ? "" : "0") + m);
			tvS.setText((s > 9 ? "" : "0") + s);
			tvEnd.setText("后结束");
			tvHint.setText("马上抢");
			// The tick carries the Ads and the row view so handleMessage can re-render that same
			// row. This repeats each second until now passes the end time or the what-1 messages
			// are removed.
			List<Object> list = new ArrayList<>();
			list.add(ads);
			list.add(view);
			// 发送延时消息，每秒更新一次时间
			Message message = new Message();
			message.what = 1;
			message.obj = list;
			handler.sendMessageDelayed(message, 1000);
		} else {
			// After the end, the clock shows the start time of day again and no tick is queued,
			// which ends the loop.
			tvH.setText(DateUtils.format("HH", startTime));
			tvM.setText(DateUtils.format("mm", startTime));
			tvS.setText(DateUtils.format("ss", startTime));
			tvEnd.setText("场");
			tvHint.setText("已结束");
		}
	}

	/**
	 * Stops the countdown tick when the list is let go; a panic-buying row drawn again starts it anew.
	 */
	public void stopCountdown() {
		handler.removeMessages(1);
	}

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
	 * adapter, and handleMessage updates the row's views on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what-1 messages are sent here, each with obj holding [Ads, View] in that order.
			// Re-rendering may queue the next tick.
			List<Object> list = (List<Object>) msg.obj;
			setPanicBuyingTime((Ads) list.get(0), (View) list.get(1));
		}
	};

	/**
	 * 广告轮播样式
	 */
	private View getFlashView(final Ads ads, final int position, View convertView) {
		View view;
		// Reuses a recycled view only if an earlier call here tagged it with its banner; otherwise
		// the carousel layout is inflated fresh.
		if (convertView != null && convertView.getTag(R.id.view_flash) instanceof BGABanner) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.item_main_flash, null);
		}
		final BGABanner banner = (BGABanner) view.findViewById(R.id.banner);
		view.setTag(R.id.view_flash, banner);

		final List<Ads.AdsItem> adsItems = ads.getLines();
		// Doubles a single banner item twice, so one item becomes two and then four. This changes
		// the list object returned by getLines.
		if (adsItems.size() == 1) {
			adsItems.addAll(adsItems);
			adsItems.addAll(adsItems);
		}
		List<View> imageViewList = new LinkedList<>();

		// size is read after the doubling, so the loop below adds a page for every copy.
		int size = adsItems.size();
		int height = 0;


		// 视频样式
		if (ads.getVideo_url() != null && !ads.getVideo_url().equals("")) {
			// 首次视频，或视频地址更换，重新创建播放器
			if (!ads.getVideo_url().equals(view.getTag(R.id.url_flash_video))) {
				CusJzvdStd jzvdStd = new CusJzvdStd(context);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				jzvdStd.setLayoutParams(layoutParams);

				jzvdStd.setUp(ads.getVideo_url(), "", 0);
				ImagerLoader.setImage(jzvdStd.thumbImageView, ads.getCover_url());
				// The new player goes first in the page list, which is why the reuse branch checks
				// index 0 of the banner's views.
				imageViewList.add(jzvdStd);
				// Wifi情况下自动播放
				if (DeviceUtils.isWifi(context)) {
					// On Wi-Fi, playback starts through a simulated start-button tap, and banner
					// auto-play is turned off so the carousel does not page away from the video.
					jzvdStd.startButton.performClick();
					banner.setAutoPlayAble(false);
				}
				CusJzvdStd.setJzUserAction(new JZUserAction() {
					@Override
					public void onEvent(int type, Object url, int screen, Object... objects) {

					}
				});
				// 缓存广告视频链接
				view.setTag(R.id.url_flash_video, ads.getVideo_url());
				// 缓存视频缩略图链接
				view.setTag(R.id.url_flash_video_img, ads.getCover_url());

			} else if (banner.getViews().size() > 0 && banner.getViews().get(0) instanceof CusJzvdStd) {
				// 已有视频，复用播放器
				CusJzvdStd jzvdStd = (CusJzvdStd) banner.getViews().get(0);
				imageViewList.add(jzvdStd);
				// 视频缩略图更换
				if (!ads.getCover_url().equals(view.getTag(R.id.url_flash_video_img))) {
					ImagerLoader.setImage(jzvdStd.thumbImageView, ads.getCover_url());
					// 缓存视频缩略图链接
					view.setTag(R.id.url_flash_video_img, ads.getCover_url());
				}
			}
		} else {
			// 无视频，开启轮播
			banner.setAutoPlayAble(true);
			// Resetting both cached URLs means a later non-empty video URL cannot match them, so a
			// player will be built when a video appears.
			view.setTag(R.id.url_flash_video, "");
			view.setTag(R.id.url_flash_video_img, "");
		}

		// 添加轮播图
		for (int i = 0; i < size; i++) {
			final Ads.AdsItem adsItem = adsItems.get(i);
			_BaseImageView imageView = new _BaseImageView(context);
			// Every page gets the same height from the ad's default for the screen width. With no
			// items, height stays 0 and the banner is only lineHeight tall.
			height = ads.getDefaultHeight(width);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(imageView.getContext()).load(adsItem.getImage()).into(imageView);

			final int finalI = i;
			imageView.setOnClickListener(new _BaseOnClickListener() {
				@Override
				public void doClick(View v) {
					// A carousel tap saves an extra AppEvent with action 102 and the 0-based page
					// index, counting duplicated copies. onAdsItemClick then logs action 101 with
					// the row position.
					AppEvent appEvent = new AppEvent(context);
					appEvent.setAction(102);
					appEvent.setAction_param(String.valueOf(finalI));
					appEvent.setAction_type(1);
					appEvent.save();
					onAdsItemClick(v, adsItem, position);
				}
			});
			imageViewList.add(imageView);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
		banner.setLayoutParams(layoutParams);
		banner.setData(imageViewList);
		// Page transitions animate over 2000 ms.
		banner.setPageChangeDuration(2000);

		return view;
	}


	private View getAdsView1(final Ads ads, final int position) {
		View view = View.inflate(context, R.layout.item_main_image1, null);
		// Needs at least one line; an empty lines list throws IndexOutOfBoundsException.
		final Ads.AdsItem adsItem = ads.getLines().get(0);
		_BaseImageView imageView = (_BaseImageView) view.findViewById(R.id.image);
		// Unlike the multi-image rows, the height (default height plus lineHeight) is set on the
		// image view itself rather than on the row.
		int height = ads.getDefaultHeight(width) + lineHeight;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		imageView.setLayoutParams(layoutParams);
		ImagerLoader.setImage(adsItem.getImage(), imageView);
		Glide.with(imageView.getContext()).load(adsItem.getImage()).into(imageView);

		imageView.setOnClickListener(new _BaseOnClickListener() {
			@Override
			public void doClick(View v) {
				onAdsItemClick(v, adsItem, position);
			}
		});
		return view;
	}

	private View getAdsView2(final Ads ads, final int position) {
		LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_main_image2, null);
		_BaseImageView imageView1 = (_BaseImageView) view.findViewById(R.id.image1);
		_BaseImageView imageView2 = (_BaseImageView) view.findViewById(R.id.image2);

		// Needs at least two lines. Each image view keeps its item in a tag, so one shared
		// listener can tell which image was tapped.
		Ads.AdsItem adsItem1 = ads.getLines().get(0);
		Ads.AdsItem adsItem2 = ads.getLines().get(1);
		imageView1.setTag(R.id.main_adsItem, adsItem1);
		imageView2.setTag(R.id.main_adsItem, adsItem2);

		int height1 = ads.getDefaultHeight(width);
		int height2 = ads.getDefaultHeight(width);
		int height = Math.max(height1, height2);

		try {
			// Uses AbsListView.LayoutParams because the returned row becomes a direct child of the
			// list. The height is the ad's default height plus lineHeight.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
			view.setLayoutParams(layoutParams);
		} catch (Throwable e) {
			try {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
				view.setLayoutParams(layoutParams);
			} catch (Throwable e1) {
			}
		}
		Glide.with(imageView1.getContext()).load(adsItem1.getImage()).into(imageView1);
		Glide.with(imageView2.getContext()).load(adsItem2.getImage()).into(imageView2);

		View.OnClickListener onClickListener = new _BaseOnClickListener() {
			@Override
			public void doClick(final View v) {
				onAdsItemClick(v, (Ads.AdsItem) v.getTag(R.id.main_adsItem), position);
			}
		};
		imageView1.setOnClickListener(onClickListener);
		imageView2.setOnClickListener(onClickListener);
		return view;
	}


	private View getAdsView3(final Ads ads, final int position) {
		LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_main_image3, null);
		_BaseImageView imageView1 = (_BaseImageView) view.findViewById(R.id.image1);
		_BaseImageView imageView2 = (_BaseImageView) view.findViewById(R.id.image2);
		_BaseImageView imageView3 = (_BaseImageView) view.findViewById(R.id.image3);

		// Needs at least three lines and uses the same tag-and-shared-listener pattern as the
		// two-image row.
		Ads.AdsItem adsItem1 = ads.getLines().get(0);
		Ads.AdsItem adsItem2 = ads.getLines().get(1);
		Ads.AdsItem adsItem3 = ads.getLines().get(2);
		imageView1.setTag(R.id.main_adsItem, adsItem1);
		imageView2.setTag(R.id.main_adsItem, adsItem2);
		imageView3.setTag(R.id.main_adsItem, adsItem3);

		int height1 = ads.getDefaultHeight(width);
		int height2 = ads.getDefaultHeight(width);
		int height3 = ads.getDefaultHeight(width);

		int height = MathUtils.max(height1, height2, height3);
		try {
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
			view.setLayoutParams(layoutParams);
		} catch (Throwable e) {
			try {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
				view.setLayoutParams(layoutParams);
			} catch (Throwable e1) {
			}
		}
		Glide.with(imageView1.getContext()).load(adsItem1.getImage()).into(imageView1);
		Glide.with(imageView2.getContext()).load(adsItem2.getImage()).into(imageView2);
		Glide.with(imageView3.getContext()).load(adsItem3.getImage()).into(imageView3);

		View.OnClickListener onClickListener = new _BaseOnClickListener() {
			@Override
			public void doClick(final View v) {
				onAdsItemClick(v, (Ads.AdsItem) v.getTag(R.id.main_adsItem), position);
			}
		};
		imageView1.setOnClickListener(onClickListener);
		imageView2.setOnClickListener(onClickListener);
		imageView3.setOnClickListener(onClickListener);
		return view;
	}

	private View getAdsView4(final Ads ads, final int position) {
		LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_main_image4, null);
		_BaseImageView imageView1 = (_BaseImageView) view.findViewById(R.id.image1);
		_BaseImageView imageView2 = (_BaseImageView) view.findViewById(R.id.image2);
		_BaseImageView imageView3 = (_BaseImageView) view.findViewById(R.id.image3);
		_BaseImageView imageView4 = (_BaseImageView) view.findViewById(R.id.image4);

		// Needs at least four lines; each tag lets the single listener recover its item.
		Ads.AdsItem adsItem1 = ads.getLines().get(0);
		Ads.AdsItem adsItem2 = ads.getLines().get(1);
		Ads.AdsItem adsItem3 = ads.getLines().get(2);
		Ads.AdsItem adsItem4 = ads.getLines().get(3);
		imageView1.setTag(R.id.main_adsItem, adsItem1);
		imageView2.setTag(R.id.main_adsItem, adsItem2);
		imageView3.setTag(R.id.main_adsItem, adsItem3);
		imageView4.setTag(R.id.main_adsItem, adsItem4);

		int height1 = ads.getDefaultHeight(width);
		int height2 = ads.getDefaultHeight(width);
		int height3 = ads.getDefaultHeight(width);
		int height4 = ads.getDefaultHeight(width);

		int height = MathUtils.max(height1, height2, height3, height4);
		try {
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
			view.setLayoutParams(layoutParams);
		} catch (Throwable e) {
			try {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + lineHeight);
				view.setLayoutParams(layoutParams);
			} catch (Throwable e1) {
			}
		}
		Glide.with(imageView1.getContext()).load(adsItem1.getImage()).into(imageView1);
		Glide.with(imageView2.getContext()).load(adsItem2.getImage()).into(imageView2);
		Glide.with(imageView3.getContext()).load(adsItem3.getImage()).into(imageView3);
		Glide.with(imageView4.getContext()).load(adsItem4.getImage()).into(imageView4);

		View.OnClickListener onClickListener = new _BaseOnClickListener() {
			@Override
			public void doClick(final View v) {
				onAdsItemClick(v, (Ads.AdsItem) v.getTag(R.id.main_adsItem), position);
			}
		};
		imageView1.setOnClickListener(onClickListener);
		imageView2.setOnClickListener(onClickListener);
		imageView3.setOnClickListener(onClickListener);
		imageView4.setOnClickListener(onClickListener);
		return view;
	}

	/**
	 * Does nothing when adsItem is null. Otherwise it opens a screen chosen by the item's type,
	 * passing its value under a key specific to that type. It then saves an AppEvent (action 101,
	 * 0-based position) even when no branch matches, for example type 4.
	 */
	public void onAdsItemClick(View v, Ads.AdsItem adsItem, int position) {
		if (adsItem != null) {
			int clickType = adsItem.getType();
			// 1商品列表
			if (clickType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_SN", adsItem.getValue());
				// Type 1 casts context to MainActivity, so the adapter must be built with a
				// MainActivity whenever such items can appear; the other types accept any
				// _BaseActivity.
				MainActivity.startActivity((MainActivity) context, ProductListActivity.class, bundle);
			}
			// 2商品详情
			else if (clickType == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_PRODUCT_ID", adsItem.getValue());
				ActivityUtils.startActivity(context, ProductDetailsActivity.class, bundle);
			}
			// 3商品分类
			else if (clickType == 3) {
				// Type 3 opens no screen. It posts a MainViewPagerChangeEvent with argument 1 on
				// the default EventBus for a subscriber to handle.
				MainViewPagerChangeEvent event = new MainViewPagerChangeEvent(1);
				EventBus.getDefault().post(event);
			}
			// 5链接
			else if (clickType == 5) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_URL", adsItem.getValue());
				ActivityUtils.startActivity(context, BrowserActivity.class, bundle);
			}
			// 7分类商品列表
			else if (clickType == 7) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_SN", adsItem.getValue());
				ActivityUtils.startActivity(context, CategoryProductListActivity.class, bundle);
			}
			// 11优惠券引导页面
			else if (clickType == 11) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_COUPON_BATCH_ID", adsItem.getValue());
				ActivityUtils.startActivity(context, CouponListActivity.class, bundle);
			}
			// 记录操作表
			AppEvent appEvent = new AppEvent(context);
			appEvent.setAction(101);
			appEvent.setAction_param(String.valueOf(position));
			appEvent.setAction_type(1);
			appEvent.save();
		}
	}
}
