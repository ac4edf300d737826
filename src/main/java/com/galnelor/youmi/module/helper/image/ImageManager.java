/*
 * Holds one process-wide image loader: init stores it, and getImageLoader returns it but throws a
 * RuntimeException until init has run with a non-null loader.
 */
package com.galnelor.youmi.module.helper.image;

public class ImageManager {

    private IPicLoader mImageLoader;

    private static class Holder {

        private final static ImageManager INSTANCE = new ImageManager();
    }

    public static ImageManager getInstance() {
        return Holder.INSTANCE;
    }

    private ImageManager() {
    }

    /**
     * A later call replaces the loader for all subsequent callers.
     */
    public void init(IPicLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    public IPicLoader getImageLoader() {

        if (mImageLoader == null) {
            throw new RuntimeException("ImageManager's init function must be call frist!");
        }

        return mImageLoader;
    }
}
