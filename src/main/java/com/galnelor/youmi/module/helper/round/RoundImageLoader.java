/*
 * Singleton that loads a URL through Glide into an ImageView, resized to a given pixel size,
 * center-cropped and then given rounded corners.
 */
package com.galnelor.youmi.module.helper.round;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 圆角图片加载（Glide）
 */
public final class RoundImageLoader {

    private static final RoundImageLoader INSTANCE = new RoundImageLoader();

    private RoundImageLoader() {
    }

    public static RoundImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 按 width × height（像素）裁剪并切 radius 像素的圆角
     */
    public void loadRoundImage(Context context, String url, ImageView imageView, int width, int height, int radius) {
        // override decodes at width × height pixels. CenterCrop runs before RoundedCorners, so the
        // corners are cut on the final cropped bounds; in the reverse order a later crop could
        // trim the rounded corners away.
        Glide.with(context)
                .load(url)
                .override(width, height)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }
}
