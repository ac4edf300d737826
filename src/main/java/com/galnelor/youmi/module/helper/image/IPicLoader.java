/*
 * Declares the image-loading operations callers use, each taking a context, a target view and
 * either a URL or a resource id.
 */
package com.galnelor.youmi.module.helper.image;

import android.content.Context;
import android.widget.ImageView;

public interface IPicLoader {

    void showImageLocalByDrawableRes(Context context, int readId, ImageView imageView);

    void loadImageNetDefault(Context context, String url, ImageView imageView);

    void loadCircleImageNetDefault(Context context, String url, ImageView imageView);

    void showImageLocalByGifDrawable(Context context, int readId, ImageView imageView);
}
