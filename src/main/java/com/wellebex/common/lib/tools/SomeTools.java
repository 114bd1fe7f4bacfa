/*
 * Static helpers used across the app's screens: number and date formatting, phone number checks
 * and formatting, password rules, dial prompts, toasts and dialogs for purchase limits, click
 * throttling, keyboard and size helpers, image display, QR generation, image download and saving,
 * and choosing an express company icon by name. The only state is the two click timestamps, shared
 * by all callers; per-goods click counts are kept through SharedPreferencesUtils.
 */
package com.wellebex.common.lib.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.tip.dialog.MsgDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：格式化、手机号、图片、键盘、拨号等
 */
public class SomeTools {

    /**
     * Epoch milliseconds of the last isFastClick call, shared by both overloads and by all
     * callers.
     */
    private static long lastClickTime;
    /**
     * Separate timestamp for isFastClickV2, so the two throttles do not affect each other.
     */
    private static long lastClickTimeV2;

    private SomeTools() {
        throw new AssertionError();
    }

    /**********************************************格式化*****************************************************/

    /**
     * 金额，两位小数
     */
    public static String doubleFormat(double d) {
        // Always two decimals in the default locale's format, so 3 gives "3.00" and 0.5 gives
        // "0.50".
        return new DecimalFormat("0.00").format(d);
    }

    /**
     * 一位小数
     */
    public static String doubleFormatOne(double d) {
        // Always one decimal, so 2 gives "2.0".
        return new DecimalFormat("0.0").format(d);
    }

    /**
     * 去掉末尾的 0，如 12.50 → 12.5，3.00 → 3
     */
    public static String formatDouble(double d) {
        // At most two decimals, so 1.234 gives "1.23".
        return new DecimalFormat("0.##").format(d);
    }

    /**
     * 整数时不带小数点
     */
    public static String doubleTrans(double d) {
        // Whole values drop the ".0": 3.0 gives "3", while 3.5 stays "3.5".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    public static String intFormat(double d) {
        // Rounds to a whole number with DecimalFormat's default half-even mode, so 2.5 gives "2"
        // and 3.5 gives "4".
        return new DecimalFormat("0").format(d);
    }

    public static double subDouble(double d1, double d2) {
        // Going through Double.toString avoids binary rounding noise: 0.3 minus 0.1 gives 0.2
        // instead of 0.19999999999999998.
        return new BigDecimal(Double.toString(d1)).subtract(new BigDecimal(Double.toString(d2))).doubleValue();
    }

    public static int StringToInt(String s) {
        try {
            // Null, blank or non-numeric text, and values outside the int range, all return 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // The "\\s*" branch already matches every whitespace character, so all whitespace, inner
        // spaces included, is removed: "a b\n" gives "ab".
        return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
    }

    /**
     * 是否含有字母（位置编号带货架层号）
     */
    public static boolean judgeContainsStr(String str) {
        // True when at least one ASCII letter appears anywhere, as in "A12" or "12b"; null gives
        // false.
        return str != null && Pattern.compile(".*[a-zA-Z]+.*").matcher(str).matches();
    }

    /**********************************************时间*****************************************************/

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call, with the China locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static long StringDateToLong(String date) {
        try {
            // Accepts only yyyy-MM-dd HH:mm:ss text; unparsable or null input gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String longToString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * yyyy-MM-dd
     */
    public static String longToDateString(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * HH:mm
     */
    public static String longToTimeString(long time) {
        return format("HH:mm", time);
    }

    /**
     * MM-dd HH:mm
     */
    public static String longToStringNoYear(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 当天日期 MMdd，位置编号的前缀
     */
    public static String longDateToString() {
        // Month and day, two digits each, for the current time in the default time zone.
        return format("MMdd", System.currentTimeMillis());
    }

    /**
     * 剩余时间 x天x小时x分
     */
    public static String formatDuring(long mss) {
        // Negative input counts as zero. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second and
        // shows as "1天1小时1分"; seconds are dropped.
        if (mss < 0) {
            mss = 0;
        }
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return days + "天" + hours + "小时" + minutes + "分";
    }

    /**
     * 剩余时间 x小时x分
     */
    public static String formatDuringHour(long mss) {
        if (mss < 0) {
            mss = 0;
        }
        // Hours are not capped at a day: 90061000 ms gives "25小时1分".
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return hours + "小时" + minutes + "分";
    }

    /**********************************************手机号*****************************************************/

    public static boolean isMobileNO(String mobiles) {
        // Requires 11 digits: a 1, then 3 to 9, then nine more digits; "12345678901" fails on its
        // second digit.
        return mobiles != null && Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
    }

    /**
     * 138-1234-5678
     */
    public static String combinePhone(String phone) {
        // Anything but exactly 11 characters comes back unchanged, null included.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
    }

    /**
     * 先去掉分隔符，11 位（可带 *）再按 138-1234-5678 分段
     */
    public static String combinePhoneForFast(String phone) {
        if (phone == null) {
            return null;
        }
        // Strips hyphens and spaces first, so "138 1234 5678" and "138-1234-5678" both come out as
        // "138-1234-5678"; other lengths come back stripped but not split.
        return combinePhone(phone.replace("-", "").replace(" ", ""));
    }

    /**
     * 138 1234 5678
     */
    public static String setPhoneStyle(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Same length rule as combinePhone, with spaces in place of hyphens.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static boolean checkNameChese(String name) {
        return name != null && Pattern.compile("^[\\u4e00-\\u9fa5]{2,}$").matcher(name).matches();
    }

    /**
     * 8-16 位字母和数字组合
     */
    public static boolean passwordVerify(String pwd) {
        // The lookaheads reject all-digit and all-letter strings, so "abc12345" passes while
        // "12345678" and "abcdefgh" fail; symbols are not allowed.
        return pwd != null && Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$").matcher(pwd).matches();
    }

    /**
     * 8-16 位，含字母和数字，可带符号
     */
    public static boolean passwordVerifyWithSymbols(String pwd) {
        // Any printable ASCII character except the space is allowed, as long as at least one digit
        // and one letter appear; "abc123!@" passes.
        return pwd != null && Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])[\\x21-\\x7e]{8,16}$").matcher(pwd).matches();
    }

    public static void callTel(Context context, String tel) {
        // Opens the dialer with the number filled in but places no call; the new-task flag allows
        // a non-activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callCourier(Context context, String tel) {
        // Passes a fixed dialog title to callPhone.
        callPhone(context, "致电快递员", tel);
    }

    /**
     * 确认后拨号
     */
    public static void callPhone(final Context context, String title, final String tel) {
        // The context must be able to show a dialog, such as an Activity; the dialer opens only
        // when the positive button is pressed, and the negative one just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(tel)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callTel(context, tel);
                    }
                }).show();
    }

    /**
     * 设备号：IMEI，取不到时用 ANDROID_ID
     */
    public static String getImeiCode(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony call, such as a missing permission, is printed and
            // treated as no IMEI.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            // Fallback when the IMEI is null or empty.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /**********************************************提示*****************************************************/

    public static void noNetorErrorToast(Context context) {
        // Picks the message by connectivity: offline shows the network text, otherwise the
        // server-busy text.
        if (!NetWorkTool.isNetworkAvailable(context)) {
            ToastUtils.showLongToast(context, "网络不可用，请检查网络设置");
        } else {
            ToastUtils.showLongToast(context, "服务器繁忙，请稍后再试");
        }
    }

    public static void showBuyLimitTip(Context context, int num) {
        // The context is cast to Activity, so it must be one.
        new MsgDialog2((Activity) context, "该商品单笔订单限购数量为" + num + "，已帮您自动修改为最大可购买数量", "", true, false).show();
    }

    public static void showOverStockTip(Context context) {
        new MsgDialog2((Activity) context, "加入的数量已超出最大库存数量，已帮您自动修改为最大可购买数量", "", true, false).show();
    }

    /**
     * 同一商品第 3 次点 +/- 时返回 true（提示可直接输入数量）
     */
    public static boolean returnTimes(Context context, int goodsId) {
        String key = "goods_click_times_" + goodsId;
        // The per-goods count lives in preferences and grows on every call. Only the third call
        // returns true; later calls return false because nothing here resets the count. The
        // Integer cast holds because the default 0 is an Integer, so getParam reads an int.
        int times = (Integer) SharedPreferencesUtils.getParam(context, key, 0) + 1;
        SharedPreferencesUtils.setParam(context, key, times);
        return times == 3;
    }

    public static boolean isFastClick() {
        // Uses a 1000 ms window.
        return isFastClick(1000);
    }

    public static boolean isFastClick(int ms) {
        long time = System.currentTimeMillis();
        // The timestamp updates even when a click is too fast, so taps 800 ms apart keep returning
        // true after the first one with a 1000 ms window.
        boolean fast = time - lastClickTime < ms;
        lastClickTime = time;
        return fast;
    }

    public static boolean isFastClickV2() {
        long time = System.currentTimeMillis();
        // Fixed 2000 ms window on its own timestamp.
        boolean fast = time - lastClickTimeV2 < 2000;
        lastClickTimeV2 = time;
        return fast;
    }

    /**
     * 取件码数字出现时的放大动画
     */
    public static void setTextAnim(TextView textView, Context context, String text) {
        textView.setText(text);
        // Scales from 1.5 times to normal size around the view's centre over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        textView.startAnimation(animation);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard content with plain text labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**********************************************界面*****************************************************/

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 200 dp at density 3 gives 600.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Other layout params types are left alone and no margin is set.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static boolean isSoftInputShow(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Judges by the input method being active and the window having a focused view, not by
            // the keyboard's height; a null peekDecorView gives false.
            return imm.isActive() && activity.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window so its token is valid.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**********************************************图片*****************************************************/

    public static void newDisplayImg(String url, ImageView imageView) {
        // Display options come from BaseApplication.getOptions().
        ImageLoader.getInstance().displayImage(url, imageView, BaseApplication.getOptions());
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void newDisplayCircleImg(Context context, String url, ImageView imageView, int radius) {
        // Converts the radius from dp to pixels before handing it to RoundedCorners.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(dip2px(context, radius))))
                .into(imageView);
    }

    /**
     * 二维码
     */
    public static void createQRImage(Context context, String content, ImageView imageView) {
        // Side of the square bitmap, 200 dp in pixels, such as 600 at density 3.
        int size = dip2px(context, 200);
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Encodes the content as UTF-8 so non-ASCII text is kept.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Fills row by row: pixel (x, y) goes to index y * size + x, black for set
                    // modules and white otherwise.
                    pixels[y * size + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the image view keeps its current image.
            e.printStackTrace();
        }
    }

    /**
     * 下载图片保存到相册目录
     */
    public static void downloadPic(final Context context, String url) {
        // The listener runs when Volley delivers the decoded bitmap; the maxWidth and maxHeight of
        // 0 below mean no downscaling.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Names the file with the current time in milliseconds plus ".jpg" inside the
                // public Pictures directory.
                String path = saveBitmap(context, bitmap, new File(dir, System.currentTimeMillis() + ".jpg").getPath());
                if (path != null) {
                    // The media scan broadcast makes the new file visible to gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    ToastUtils.showToast(context, "图片已保存");
                } else {
                    ToastUtils.showToast(context, "图片保存失败");
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(context, "图片保存失败");
            }
        });
        // Queued on the shared request queue; this method returns before the download finishes.
        MyVolley.getRequestQueue().add(request);
    }

    /**
     * 按目标宽高压缩读取
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the dimensions into options, without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
            int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            // Takes the smaller of the rounded ratios so the result stays about as large as the
            // target on both sides: 4000×3000 toward 800×600 gives ratios 5 and 5, so inSampleSize
            // is 5.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels at the chosen sample size.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 图片旋转角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation tags map to angles; any other orientation, or a read
            // failure, gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Width and height swap for 90 and 270 degrees; true turns on filtering for smoother
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存为 jpg，返回保存的路径，失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates missing parent folders first so the stream can open.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            // The path is returned only after the flush succeeds; the stream is closed in finally
            // either way.
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**********************************************快递公司图标*****************************************************/

    /**
     * 按快递公司名称设置图标，返回图标的资源 id
     */
    public static int setExpressChangIcon(String partnerName, ImageView imageView) {
        // Returns the chosen id so the caller can reuse it.
        int resId = getExpressIcon(partnerName);
        imageView.setImageResource(resId);
        return resId;
    }

    /**
     * 按快递公司名称设置图标
     */
    public static void setExpressIcon(String partnerName, ImageView imageView) {
        imageView.setImageResource(getExpressIcon(partnerName));
    }

    private static int getExpressIcon(String partnerName) {
        // Checks run in this order and the first name fragment found wins; null or an unmatched
        // name gives the default icon.
        if (partnerName == null) {
            return R.drawable.express_icon_default;
        } else if (partnerName.contains("申通")) {
            return R.drawable.express_icon_shentong;
        } else if (partnerName.contains("圆通")) {
            return R.drawable.express_icon_yuantong;
        } else if (partnerName.contains("中通")) {
            return R.drawable.express_icon_zhongtong;
        } else if (partnerName.contains("韵达")) {
            return R.drawable.express_icon_yunda;
        } else if (partnerName.contains("汇通")) {
            return R.drawable.express_icon_huitong;
        } else if (partnerName.contains("天天")) {
            return R.drawable.express_icon_tiantian;
        }
        return R.drawable.express_icon_default;
    }
}
