/*
 * Loads images into ImageViews with Glide. Every setImage overload builds request and transition
 * options and ends in the four-argument setImage. That method fills in the shared defaults for
 * null options, shows the placeholder centered while loading, and restores the view's own scale
 * type once the image arrives. The defaults crop to center, use one drawable for both loading and
 * error, skip Glide's memory cache, cache everything on disk and cross-fade over 200 ms. A
 * data-binding adapter lets layouts pass a URL through an imageUrl attribute.
 */
package com.galnovio.steward.utils;

import android.databinding.BindingAdapter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.galnovio.steward.R;

public class ImagerLoader {
    public static final int DEFAULT_LOADING_ICON = R.drawable.default_image;
    /**
     * This is the same drawable as the loading icon, so a failed load looks like one still in
     * progress.
     */
    public static final int DEFAULT_ERROR_ICON = R.drawable.default_image;
    /**
     * This field is public and not final, so reassigning it changes the defaults for every later
     * call. skipMemoryCache makes each load bypass the memory cache, while DiskCacheStrategy.ALL
     * keeps both source and transformed data on disk.
     */
    public static RequestOptions defaultRequestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(DEFAULT_LOADING_ICON)
            .error(DEFAULT_ERROR_ICON)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    public static TransitionOptions defaultTransitionOptions = new DrawableTransitionOptions()
            .crossFade(200);


    /**
     * 设置图片、显示大图
     *
     * @param image                可能为url Glide支持的类型
     * @param imageView            显示的imageview
     * @param glideOption          可选，传递RequestOption
     * @param animationEffect      可选，动画效果
     */
    public static void setImage(Object image, final ImageView imageView, RequestOptions glideOption, TransitionOptions animationEffect) {
        if (glideOption == null) {
            glideOption = defaultRequestOptions;
        }
        if (animationEffect == null) {
            animationEffect = defaultTransitionOptions;
        }
        //关键 加载的时候用center显示 加载做以后换回原来显示模式 见listener----------------------
        final ImageView.ScaleType oldScaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(imageView.getContext())
                .load(image)
                .apply(glideOption)
                .transition(animationEffect)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // On failure the view stays CENTER, so the error drawable is also shown at
                        // its natural size.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        // Returning false lets Glide continue its normal handling. Here that shows
                        // the error drawable; in onResourceReady it sets the image with the
                        // transition.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setScaleType(oldScaleType);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 设置图片、显示大图
     *
     * @param image     可能为url Glide支持的类型
     * @param imageView 显示的imageview
     */
    public static void setImage(Object image, ImageView imageView) {
        setImage(image, imageView, defaultRequestOptions, defaultTransitionOptions);
    }

    /**
     * This is the data-binding entry for an imageUrl attribute. Unlike the other overloads, it
     * takes the view first.
     */
    @BindingAdapter({"imageUrl"})
    public static void setImage(ImageView view, String url){
        setImage(url, view);
    }

    /**
     * 配置并显示，默认缩放设置为centerCrop
     *
     * @param image         图片数据源
     * @param imageView     显示imageview
     * @param loadingResId  默认加载时显示的图片
     * @param errorResId    加载出错显示图片
     * @param animationId   播放的动画
     */
    public static void setImage(Object image, final ImageView imageView, int loadingResId, int errorResId, int animationId) {
        // A fresh RequestOptions takes the defaults and then overrides only placeholder and error,
        // leaving the shared defaultRequestOptions unchanged.
        RequestOptions options = new RequestOptions()
                .apply(defaultRequestOptions)
                .placeholder(loadingResId)
                .error(errorResId);
        TransitionOptions animationEffect;
        // View.NO_ID (-1) means no animation, so the image then appears without any transition,
        // not even the default cross-fade.
        if (animationId != View.NO_ID) {
            animationEffect = new DrawableTransitionOptions()
                    .transition(animationId);
        } else {
            animationEffect = new DrawableTransitionOptions()
                    .dontTransition();
        }
        setImage(image, imageView, options, animationEffect);
    }

    /**
     * 配置并显示，使用指定的动画效果
     *
     * @param image        图片数据源
     * @param imageView    显示imageview
     * @param loadingResId 默认加载时显示的图片
     * @param errorResId   加载出错显示图片
     * @param animation    动画效果
     */
    public static void setImage(Object image, final ImageView imageView, int loadingResId, int errorResId, ViewPropertyTransition.Animator animation) {
        RequestOptions options = new RequestOptions()
                .apply(defaultRequestOptions)
                .placeholder(loadingResId)
                .error(errorResId);
        TransitionOptions animationEffect;
        // A null animator likewise turns transitions off instead of falling back to the
        // cross-fade.
        if (animation != null) {
            animationEffect = new DrawableTransitionOptions().transition(animation);
        } else {
            animationEffect = new DrawableTransitionOptions()
                    .dontTransition();
        }
        setImage(image, imageView, options, animationEffect);
    }

    /**
     * 设置加载及错误占位符drawable
     *
     * @param image        图片数据源
     * @param imageView    显示imageview
     * @param loadingResId 默认加载时显示的图片
     * @param errorResId   加载出错显示图片
     */
    public static void setImage(Object image, final ImageView imageView, int loadingResId, int errorResId) {
        RequestOptions options = new RequestOptions()
                .apply(defaultRequestOptions)
                .placeholder(loadingResId)
                .error(errorResId);
        // Unlike the overloads that take an animation, this one keeps the default 200 ms
        // cross-fade.
        setImage(image, imageView, options, defaultTransitionOptions);
    }


    /**
     * 带过度效果显示
     *
     * @param image       图片数据源
     * @param imageView   显示imageview
     * @param animationId 播放的动画
     */
    public static void setImage(Object image, final ImageView imageView, int animationId) {
        TransitionOptions animationEffect;
        if (animationId != View.NO_ID) {
            animationEffect = new DrawableTransitionOptions()
                    .transition(animationId);
        } else {
            animationEffect = new DrawableTransitionOptions()
                    .dontTransition();
        }
        setImage(image, imageView, defaultRequestOptions, animationEffect);
    }


}
