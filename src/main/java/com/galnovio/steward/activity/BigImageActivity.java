/*
 * Shows a String[] of image addresses from the intent in a ViewPager, building one ImageView per
 * page on demand, with a "position/N" counter that a page listener keeps up to date. Each page's
 * ImageView is itself the pager's key object, so instantiateItem, isViewFromObject and destroyItem
 * match pages to views by identity.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.galnovio.steward.R;
import com.galnovio.steward.utils.ImagerLoader;

/**
 * Full-screen pager over the product images of KEY_IMAGE_LIST (String[]), with a "1/N" counter;
 * a tap closes it. Blank entries show the default image.
 */
public class BigImageActivity extends _BaseActivity {
    public static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_image);
        final String[] images = getIntent().getStringArrayExtra(KEY_IMAGE_LIST);
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // One RequestOptions serves every page; the same default drawable covers both loading and
        // a failed load.
        final RequestOptions options = new RequestOptions().fitCenter()
                .placeholder(R.drawable.default_square).error(R.drawable.default_square);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Entries are trimmed first, so an entry of only spaces also counts as blank and
                // gets the default drawable instead of being loaded as an address.
                String image = images[position].trim();
                ImagerLoader.setImage(image.isEmpty() ? R.drawable.default_square : image, imageView, options, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page is added to the container here and removed again in destroyItem when
                // the pager drops it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero: with 3 images, swiping to the second page (position 1)
                // shows "2/3".
                tvIndex.setText((position + 1) + "/" + images.length);
            }
        });
        // onPageSelected does not fire for the first page on start, so the counter is set here by
        // hand.
        tvIndex.setText("1/" + images.length);
    }
}
