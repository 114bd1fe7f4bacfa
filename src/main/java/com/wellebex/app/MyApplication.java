/*
 * Sets up process-wide services when the app starts and hands out shared image display settings.
 * onCreate first configures the Universal Image Loader singleton, then the HTTP helper, the
 * ActiveAndroid database and Umeng crash capture, so all of them are ready before screens or
 * receivers use them. The static getters build DisplayImageOptions lazily and reuse them, except
 * getOptions, which builds a new set on every call.
 */
package com.wellebex.app;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.wellebex.R;
import com.wellebex.common.lib.http.MyVolley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends Application{

    /**
     * Public, so other classes may read it directly; it stays null until getImageLoader is first
     * called.
     */
    public static ImageLoader imageLoader = null;
    public static DisplayImageOptions options = null;
    private static DisplayImageOptions optionsBanner = null;
    private static DisplayImageOptions optionsBannerForChar = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any image is displayed, because the ImageLoader singleton refuses to
        // load images until init has been called.
        initImageLoader(getApplicationContext());
        MyVolley.init(this);
        // Model objects, such as the stored push messages, can only be saved once ActiveAndroid is
        // initialized.
        ActiveAndroid.initialize(this);
        //错误监听：友盟
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader==null){
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    public static DisplayImageOptions getOptionsBanner(){
        // Built once and then shared. Images are cached in memory and on disk with EXIF
        // orientation applied, and no placeholder is set.
        if (optionsBanner==null){
            optionsBanner = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                    .build();
        }
        return optionsBanner;
    }

    public static DisplayImageOptions getOptionsBannerForChar(){
        if (optionsBannerForChar==null){
            // Uses the same caching as the banner options, but shows pic_bg while loading, for an
            // empty URI and on failure.
            optionsBannerForChar = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.pic_bg) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.pic_bg) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.pic_bg) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                    .build();
        }
        return optionsBannerForChar;
    }

    public static DisplayImageOptions getOptions(){
        // Unlike the other getters, this rebuilds on every call and overwrites the shared options
        // field, so earlier callers keep their own older instance.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.myicon) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.myicon) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.myicon) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)) // 设置成圆角图片
                .build();
        return options;
    }

    public static void initImageLoader(Context context) {
        // Worker threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. Only one decoded size per
        // image is kept in memory. Disk files are named by the MD5 of the URI, and the disk cache
        // is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order loads the most recently
        // requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }


}
