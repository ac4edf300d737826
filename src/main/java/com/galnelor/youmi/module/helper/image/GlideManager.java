/*
 * Adapts the image-loader interface to the shared Glide helper by forwarding load requests to it.
 * A nested builder collects the placeholder and error resource ids and substitutes a white color
 * resource for any left at zero. Building a manager writes those ids into the shared helper, so
 * the most recently created manager sets the defaults that every user of the helper sees.
 */
package com.galnelor.youmi.module.helper.image;

import android.content.Context;
import android.widget.ImageView;

import com.galnelor.youmi.R;

public class GlideManager implements IPicLoader {

    /**
     * Setters return the builder so calls can be chained before create.
     */
    public static class Builder {

        private Context mContext;

        private int mLoadingResId;
        private int mLoadErrorResId;

        public Builder(Context context) {
            this.mContext   = context;
        }

        public Builder setLoadingResId(int resId) {
            this.mLoadingResId = resId;
            return this;
        }

        public Builder setLoadErrorResId(int resId) {
            this.mLoadErrorResId = resId;
            return this;
        }

        public GlideManager create() {

            // Zero is an int field's unset value, so an id that was never set falls back to white.
            if (mLoadingResId == 0) {
                mLoadingResId = R.color.color_ffffff;
            }

            if (mLoadErrorResId == 0) {
                mLoadErrorResId = R.color.color_ffffff;
            }

            return new GlideManager(mLoadingResId, mLoadErrorResId);
        }
    }

    private GlideManager() {
    }

    private GlideManager(int loadingResId, int loadErrorResId) {

        GlideTool.getInstance().initDefaultResource(loadingResId, loadErrorResId);
    }

    @Override
    public void showImageLocalByDrawableRes(Context context, int readId, ImageView imageView) {
    }

    @Override
    public void loadImageNetDefault(Context context, String url, ImageView imageView) {
        // Uses Glide's defaults, without the configured placeholder or error resource.
        GlideTool.getInstance().loadImageNetDefault(context, url, imageView);
    }

    @Override
    public void loadCircleImageNetDefault(Context context, String url, ImageView imageView) {
        GlideTool.getInstance().loadCircleImageNetDefault(context, url, imageView);
    }

    @Override
    public void showImageLocalByGifDrawable(Context context, int readId, ImageView imageView) {
        GlideTool.getInstance().showImageLocalByGifDrawable(context, readId, imageView);
    }
}
