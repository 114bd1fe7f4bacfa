/*
 * Shows a remote image in an ImageView through the shared Universal Image Loader instance, using
 * one placeholder for loading, an empty url and failure, with memory and disk caching on.
 */
package com.wellebex.common.lib.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载
 */
public class ImageUtils {

    /**
     * @param defaultRes 加载中/失败时的图，0 为不设
     */
    public static void displayNormalImg(int defaultRes, String url, ImageView imageView) {
        // The options are built anew on each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
