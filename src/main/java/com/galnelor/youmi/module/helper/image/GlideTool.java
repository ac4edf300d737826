/*
 * Wraps Glide calls that load network images, circular network images, drawable resources and GIF
 * resources into image views. One lazily created instance holds the placeholder and error ids set
 * by initDefaultResource. Only the drawable-resource load reads those ids, so it should run after
 * initialization, or both ids are zero.
 */
package com.galnelor.youmi.module.helper.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideTool {

    /**
     * The holder class loads on the first getInstance call, so class initialization creates the
     * instance exactly once and thread-safely.
     */
    private static class Holder {

        private final static GlideTool INSTANCE = new GlideTool();
    }

    public static GlideTool getInstance() {
        return Holder.INSTANCE;
    }

    private int mLoadingResId;
    private int mLoadErrorResId;

    private GlideTool() { }

    public void initDefaultResource(int loadingResId, int loadErrorResId) {
        this.mLoadingResId   = loadingResId;
        this.mLoadErrorResId = loadErrorResId;
    }

    // 获取网络图片(默认设置)
    public void loadImageNetDefault(Context context, String url, ImageView imageView) {

        Glide.with(context).load(url).into(imageView);
    }

    // 获取网络图片(圆形)
    public void loadCircleImageNetDefault(Context context, String url, ImageView imageView) {

        // A circle crop after a center crop gives a round image, and caching the transformed
        // resource on disk lets later loads skip the crop.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    // 获取本地图片(指定设置)
    public void showImageLocalByDrawableRes(Context context, int readId, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(mLoadErrorResId)
                .placeholder(mLoadingResId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(readId).apply(options).into(imageView);
    }

    //获取本地gif图片
    public void showImageLocalByGifDrawable(Context context, int readId, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Calling asGif before load makes Glide decode the resource as an animated GIF.
        Glide.with(context).asGif().load(readId).apply(options).into(imageView);
    }
}
