/*
 * Singleton that hands out one Glide-backed Loader. Callers go through getInstance().getLoader()
 * to load a URL into an ImageView, either as is or cropped to a circle for avatars.
 */
package com.galnelor.youmi.module.helper.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）
 */
public final class ImageLoader {

    /**
     * 加载方式
     */
    public interface Loader {

        void loadImage(Context context, String url, ImageView imageView);

        /** 圆形头像 */
        void loadAvatar(Context context, String url, ImageView imageView);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Created once with the singleton and returned by every getLoader() call.
     */
    private final Loader mLoader = new Loader() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadAvatar(Context context, String url, ImageView imageView) {
            // circleCrop scales and clips the image to a circle sized to the target view.
            Glide.with(context).load(url).circleCrop().into(imageView);
        }
    };

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public Loader getLoader() {
        return mLoader;
    }
}
