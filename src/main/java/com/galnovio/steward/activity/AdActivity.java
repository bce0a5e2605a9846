/*
 * Shows a full-screen carousel of advertising images and counts down before opening the main
 * screen. onCreate builds one image view per URL from AppConfig, hands them to the banner, and
 * starts a countdown by posting message 1 to a handler. The handler reposts itself once a second
 * while the field time is above zero. Either the countdown reaching zero or a tap on the skip text
 * opens MainActivity. The skip path and onDestroy both remove pending countdown messages, so no
 * further tick fires.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnovio.steward.R;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 欢迎页广告
 */
public class AdActivity extends _BaseActivity {

    @Bind(R.id.banner)
    BGABanner banner;
    @Bind(R.id.tv_skip)
    _BaseTextView tvSkip;
    @Bind(R.id.btn_enter)
    _BaseButton btnEnter;

    //倒计时的初始值
    private int time = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        initBanner();

        //每隔1秒刷新数据
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除倒计时消息
        handler.removeMessages(1);
    }

    private void initBanner() {
        //广告链接地址
        List<String> adImageUrls = AppConfig.getAdUrl();

        List<View> imageViewList = new LinkedList<>();
        for (int i = 0; i < adImageUrls.size(); i++) {
            _BaseImageView imageView = new _BaseImageView(this);
            // Each image is center-cropped, bypasses Glide's memory cache and is kept in the disk
            // cache. An empty URL list leaves the banner with no pages.
            ImagerLoader.setImage(adImageUrls.get(i), imageView, new RequestOptions().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL), null);
            imageViewList.add(imageView);
        }
        banner.setData(imageViewList);
        banner.setEnterSkipViewIdAndDelegate(0, R.id.tv_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Stops the countdown first, so a pending tick cannot open MainActivity a second
                // time after the skip.
                handler.removeMessages(1);
                ActivityUtils.startActivity(getActivity(), MainActivity.class, true);
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from time = 4: the ticks show (4), (3), (2) and (1) one second apart. The
            // fifth tick, about four seconds after onCreate, finds 0, opens MainActivity and posts
            // nothing more, which ends the chain.
            if (time == 0) {
                ActivityUtils.startActivity(getActivity(), MainActivity.class, true);
            } else {
                //动态设置倒计时时间
                tvSkip.setText("(" + time + ")跳过>");
                time--;
                //每一秒发一次消息更新倒计时
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

}
