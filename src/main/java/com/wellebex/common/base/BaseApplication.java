/*
 * Application class that sets up process-wide services and keeps global state in static fields.
 * onCreate runs once per process. It stores the instance and application context, then initializes
 * the image loader, Volley, the version and screen-size fields, Umeng crash capture and the Realm
 * default configuration. Last, it registers itself for activity lifecycle callbacks so
 * ActivitysManager is told of each created and destroyed activity. Static helpers that read
 * context or INSTANCE (getDirPath, readFromFile, getLoginData) work only after onCreate. The class
 * also offers a shared custom toast that is cancelled after one second, display options and
 * dp/sp/px conversions.
 */
package com.wellebex.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellebex.R;
import com.wellebex.bean.LoginData;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static int adId;
    public static String isNewServiceProject = "";
    public static int applyStatus = -2;//加盟商申请状态
    public static DisplayImageOptions options = null;
    private static DisplayImageOptions optionsBanner = null;
    public static boolean isOrderPay;//开店支付成功判断
    public static boolean isShowAd;//启动页广告是否显示
    public static String advertisementImgUrl;//启动页广告url
    public static String advertisementH5;//启动页广告要跳转到的H5页面
    public static List<Integer> expressIds = new ArrayList<>();//快递单id
    public static List<String> expressNo = new ArrayList<>();//快递单号
    /**
     * Realm database name and schema version used by initRealm; raising REALM_VERSION makes Realm
     * run CustomMigration on an existing database.
     */
    private static final String DATABASE_NAME = "blue_store";
    private static final int REALM_VERSION = 0;
    /**
     * Set by setScreenSize from densityDpi; 0 until onCreate runs, and read by getViewHeightByDPI.
     */
    public static int DPI;
    private static Context context;

    public static int appVersionNo = 84;

    public static ImageLoader imageLoader;

    /**
     * Migration passed to Realm. Each step is guarded by the version it upgrades from and advances
     * oldVersion so the next step can follow. The version-0 step makes no schema changes.
     */
    class CustomMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            if (oldVersion == 0) {
                oldVersion++;
            }

        }

    }

    private static final String path = "info/info/com.wellebex/databases";    //系统路径
    /**
     * Main-thread handler plus the runnable it posts: the runnable cancels the current toast and
     * clears the field, so the next showToast call builds a new Toast.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast toast;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
            toast = null;
        }
    };
    public static int mVersionCode = 1;
    public static String mVersionName = "0";
    public static LoginData userData;
    public static double purchaseIntegral;//采购积分
    public static double evaluateIntegral;//评价积分
    public static double expressIntegral;//物流积分
    public static double serviceIntegral;//服务积分
    public static double noappointmentIntegral;//未预约积分
    public static double totalPoint;//实时扣分
    public static int merchantRank;//加盟商等级
    public static String merchantLv;//用户评级
    public static String province;//搜索商城省份
    /**
     * Lazily reads the login data stored as JSON under the userLoginData preference and caches it
     * in userData, so later calls skip the read while userData is set. It needs INSTANCE, which is
     * assigned in onCreate.
     */
    public static LoginData getLoginData() {
        if (userData == null) {
            String userJson = (String) SharedPreferencesUtils.getParam(INSTANCE, "userLoginData", "");
            userData = new Gson().fromJson(userJson, LoginData.class);
        }
        return userData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // INSTANCE and context are assigned first because the static accessors get, getDirPath and
        // getLoginData depend on them.
        INSTANCE = this;
        isDownload = false;
        context = getApplicationContext();
        // Initializes the ImageLoader singleton with the config from initImageLoader;
        // getImageLoader has its own, different configuration.
        initImageLoader(getApplicationContext());
        MyVolley.init(this);
        setVersionInfo();
        setScreenSize();
        // 崩溃捕获保存开关
        MobclickAgent.setCatchUncaughtExceptions(true);
        initRealm();
        registerActivityLifecycleCallbacks(this);
    }

    public static String getDirPath() {
        return context.getFilesDir().getAbsolutePath() + File.separator;//路径为： 包名+files +"/"
    }

    /**
     * Reads the path from getDirPath as text in 1024-byte chunks and returns null if it does not
     * exist. Because the return is inside finally, an open or read failure is logged and whatever
     * was read so far, possibly an empty string, is returned instead of an exception.
     */
    public static String readFromFile() {
        String fileName = getDirPath();
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        byte[] buf = new byte[1024];
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(file);
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
        } catch (FileNotFoundException e) {
            Log.e("error", "file not found");
        } catch (IOException e) {
            Log.e("error", "read license info failed");
        } finally {
            return sb.toString();
        }
    }

    /**
     * Realm.init must come before the configuration is built; setting it as default lets other
     * code open this database with Realm.getDefaultInstance.
     */
    private void initRealm() {
        Realm.init(this);
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder()
                        .name(DATABASE_NAME)
                        .schemaVersion(REALM_VERSION)
                        .migration(new CustomMigration())
                        .build()
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each activity is passed to ActivitysManager when it is created and again when it is
        // destroyed.
        ActivitysManager.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivitysManager.getInstance().popActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


    /**
     * Set in onCreate; null before that.
     */
    public static BaseApplication INSTANCE;

    public static BaseApplication get() {
        return INSTANCE;
    }

    private boolean isDownload;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Reads versionCode and versionName of this package; if the lookup fails the defaults 1 and
     * "0" remain.
     */
    private void setVersionInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionCode = packageInfo.versionCode;
            mVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Width is always the shorter side and height the longer, whatever the current orientation: a
     * landscape reading of 1920x1080 gives mScreenWidth 1080 and mScreenHeight 1920.
     */
    private void setScreenSize() {
        @SuppressWarnings("deprecation")
        Display d = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        boolean isPortrait = dm.widthPixels < dm.heightPixels ? true : false;
        mScreenWidth = isPortrait ? dm.widthPixels : dm.heightPixels;
        mScreenHeight = isPortrait ? dm.heightPixels : dm.widthPixels;
        DPI = dm.densityDpi;
        LogUtils.e("-----------------------------------------------屏幕DPI:" + dm.densityDpi);
    }

    /**
     * Picks 250dp for densityDpi 240 and above and 180dp below, then converts with dip2px: at DPI
     * 320 and density 2.0, 250 * 2.0 + 0.5 = 500.5, which truncates to 500 px; at DPI 160 and
     * density 1.0 it gives 180 px.
     */
    public int getViewHeightByDPI(Context context) {
        int height = 250;
        if (DPI >= 320) {
            height = 250;
            LogUtils.e("-----------------------------------------------height:" + height);
            return dip2px(context, height);
        } else if (DPI >= 240) {
            height = 250;
            LogUtils.e("-----------------------------------------------height:" + height);
            return dip2px(context, height);
        } else {
            height = 180;
            LogUtils.e("-----------------------------------------------height:" + height);
            return dip2px(context, height);
        }
    }

    /**
     * Shorter screen side in pixels, set by setScreenSize.
     */
    public static int mScreenWidth;

    /**
     * Longer screen side in pixels, set by setScreenSize.
     */
    public static int mScreenHeight;

    /**
     * 当终止程序时调用此方法，一般情况下会用在模拟环境，真实环境不会被调用
     */
    @Override
    public void onTerminate() {
        LogUtils.e("minmin", "xxxxxxxxxxxxxxxxxxxxxx");
        super.onTerminate();

    }

    /**
     * 获取单例对象ImageLoader
     */
    public ImageLoader getImageLoader() {
        // The first call initializes the ImageLoader singleton with initImgloadConf and caches it
        // in the static field; onCreate has already initialized the same singleton through
        // initImageLoader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(initImgloadConf());
            return imageLoader;
        } else {
            return imageLoader;
        }
    }

    /**
     * 加载图片配置
     */
    private ImageLoaderConfiguration initImgloadConf() {
        // Creates the IMAGELOAD_PATH directory first if it is missing. The config uses a 2 MB
        // frequency-limited memory cache, with memoryCacheSize and memoryCacheSizePercentage also
        // set. The disk cache holds 50 MB and 100 files named by MD5. It runs 3 threads in LIFO
        // order, so the newest requests load first.
        File file = new File(Constants.IMAGELOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(1024, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024).memoryCacheSizePercentage(20)
                // 缓存磁盘的大小
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100) // 设置100张图片存储在sdcard上
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(this, 20 * 1000, 30 * 1000)) // 连接超时20秒，读取超时30秒
                .imageDecoder(new BaseImageDecoder(false))
                .build();
        return config;
    }

    /**
     * Built once and cached. The loading, empty-URI and failure states all show bg_banner_default;
     * images are cached in memory and on disk, and EXIF orientation is honored.
     */
    public static DisplayImageOptions getOptionsBanner() {
        if (optionsBanner == null) {
            optionsBanner = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_banner_default).showImageForEmptyUri(R.drawable.bg_banner_default).showImageOnFail(R.drawable.bg_banner_default)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
            return optionsBanner;
        } else {
            return optionsBanner;
        }
    }

    /**
     * Unlike getOptionsBanner, a new options object is built on every call and also stored in the
     * static options field.
     */
    public static DisplayImageOptions getOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_img_default).showImageForEmptyUri(R.drawable.bg_img_default).showImageOnFail(R.drawable.bg_img_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        return options;
    }

    /**
     * 加载图片
     */
    @SuppressWarnings("deprecation")
    public static void initImageLoader(Context context) {
        // Config used by onCreate: thread priority NORM_PRIORITY - 2 (that is 3), a 16 MB memory
        // cache, a 50 MB disk cache, LIFO order and debug logging.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSize(16 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 自定义吐丝
     */
    public void showToast(Context context, int strId) {
        // Resolves the string id, then passes the text to the String form.
        String str = context.getResources().getText(strId).toString();
        showToast(context, str);
    }

    /**
     * 自定义吐丝
     */
    public void showToast(Context context, String str) {
        // A null context is ignored. One Toast object is shared across calls. Each call removes
        // any pending cancel and posts a new one for 1000 ms, so the toast disappears about one
        // second after the latest call even though LENGTH_LONG is set.
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);
            LogUtils.e("MYBUG", "toast is null");
        } else {
            LogUtils.e("MYBUG", "toast no null");
        }
        mHandler.removeCallbacks(runnable);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_default, null, false);
        TextView tv_content = (TextView) v.findViewById(R.id.content);
        tv_content.setText(str);
        toast.setView(v);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
        toast.setDuration(Toast.LENGTH_LONG);
        mHandler.postDelayed(runnable, 1000 * 1);
        toast.show();
    }

    /**
     * 自定义吐丝,大的
     */
    public void showToastLarge(Context context, String str) {
        // Shares the toast and the cancel timer with showToast, so either kind can replace the
        // other; it uses the large layout, centered on screen.
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context);
            LogUtils.e("toast is null");
        }
        mHandler.removeCallbacks(runnable);
        View v = LayoutInflater.from(context).inflate(
                R.layout.toast_large_middle, null, false);
        TextView tv_content = (TextView) v.findViewById(R.id.content);
        tv_content.setText(str);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 80);
        toast.setDuration(Toast.LENGTH_LONG);
        mHandler.postDelayed(runnable, 1000 * 1);
        toast.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //multidex分包方法 必须最先被调用,最好放在attachBaseContext
        MultiDex.install(base);
    }

    /**
     * Uses the application context's scaledDensity, which includes the user's font scale; adding
     * 0.5 before truncation rounds to the nearest value: 15sp at 1.5 is 22.5 + 0.5 = 23.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = getApplicationContext().getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Same rounding with density: 3dp at density 1.5 is 4.5 + 0.5 = 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px: 100 px at density 1.5 is 66.67 + 0.5, which truncates to 67.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


}
