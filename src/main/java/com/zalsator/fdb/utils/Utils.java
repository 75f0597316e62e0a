package com.zalsator.fdb.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalsator.fdb.sql.UserInfo;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers: logging, JSON, request bodies, dates of the server ("yyyy-MM-dd HH:mm:ss"),
 * money text, keyboard and window helpers, and the login state.
 */
public class Utils {

    private static final String TAG = "fdb";

    private static final Gson GSON = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Utils() {
    }

    /*--------------------------- log ----------------------------------*/

    public static void myLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void myLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs a debug message and appends it, with the time, to the app's log file
     * ({@link LogToFileUtils#getLogFile()}).
     */
    public static void sendDebusMsg(String msg) {
        myLog(msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Writer writer = null;
        try {
            writer = new FileWriter(LogToFileUtils.getLogFile(), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            myLog("log file write failed " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing more to do with a log line
                }
            }
        }
    }

    /*--------------------------- JSON / requests ----------------------------------*/

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses JSON with Gson.
     *
     * @return the object, or null when {@code json} is null, empty or not valid for {@code clazz}
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            myLog("parseJSON " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The object as a JSON request body (application/json; charset=utf-8).
     */
    public static RequestBody getRequestBogy(Object object) {
        return RequestBody.create(JSON, toJson(object));
    }

    /**
     * The sign of an SMS-code request: the lower-case hex MD5 of the phone number followed by the
     * timestamp in seconds, e.g. MD5("13800000000" + "1700000000"). The request carries the same
     * phone and timestamp, so the server can compute it again.
     */
    public static String generationSign(String phone, long timestamp) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((phone + timestamp).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    /**
     * The registration source sent to the server: the app's package name.
     */
    public static String getAppSource(Context context) {
        return context.getPackageName();
    }

    /*--------------------------- user ----------------------------------*/

    /**
     * True when nobody is logged in: no stored user row, or a row without a token.
     */
    public static boolean isVisitor() {
        UserInfo userInfo = DBUtils.getUserInfo();
        return userInfo == null || userInfo.token == null || userInfo.token.isEmpty();
    }

    /*--------------------------- device / views ----------------------------------*/

    /**
     * True on a large screen (screen layout size large or bigger).
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the soft keyboard covers more than a quarter of the window that holds
     * {@code view}.
     */
    public static boolean isKeyShow(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int height = view.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }

    /**
     * Hides the soft keyboard of the window that holds {@code view}.
     */
    public static void hideKeyInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the alpha of the activity's window (0.7 dims it behind a popup, 1 restores it). Does
     * nothing when {@code context} is not an activity.
     */
    public static void backgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * A Fresco URI ("res://package/id") of a drawable or mipmap resource of the app.
     */
    public static Uri getUriForFresco(Context context, int resId) {
        return new Uri.Builder()
                .scheme("res")
                .authority(context.getPackageName())
                .path(String.valueOf(resId))
                .build();
    }

    /**
     * True when the app's process is the foreground process.
     */
    public static boolean isAppForeGround(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * A long toast, with the application context given to {@link SPUtils#init(Context)}. Call on
     * the main thread.
     */
    public static void showToastLong(String msg) {
        Toast.makeText(SPUtils.context(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the dialer with {@code number} filled in (the user places the call).
     */
    public static void callNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /*--------------------------- text ----------------------------------*/

    /**
     * Money with two decimals, rounded half up: 12 gives "12.00", 0.5 gives "0.50".
     */
    public static String showDecimalValue(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same as {@link #showDecimalValue(double)} for a typed amount such as "12.5" or "12."; text
     * that is not a number is returned unchanged.
     */
    public static String showDecimalValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Text of a whiteboard text stroke with its line breaks made uniform: "\r\n" and "\r" become
     * "\n". Null stays null.
     */
    public static String dealWithEnter(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * The https form of a resource URL: "http://x" and "//x" become "https://x"; anything else is
     * returned unchanged.
     */
    public static String getHttpsUrl(String url) {
        if (url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /*--------------------------- dates ----------------------------------*/

    /**
     * "yyyy-MM-dd" of {@code date}, or "" for null.
     */
    public static String getDateString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" (or a plain "yyyy-MM-dd") as a Date, or null when it
     * cannot be read.
     */
    public static Date getDateFromString(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date : parse(time, "yyyy-MM-dd");
    }

    /**
     * The day of a "yyyy-MM-dd" text (anything after the first 10 characters is ignored), or null
     * when it cannot be read.
     */
    public static Date getStrToDate(String day) {
        return parseDay(day);
    }

    /**
     * The weekday of a "yyyy-MM-dd" day, "周一" … "周日", or "" when it cannot be read.
     */
    public static String getDayInWeek(String day) {
        Date date = parseDay(day);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * How the day of {@code time} ("yyyy-MM-dd ...") relates to today: "昨天", "今天", "明天", or else
     * the date as "MM月dd日" ("yyyy年MM月dd日" in another year). "" when it cannot be read.
     */
    public static String getTimeDayGap(String time) {
        Date date = parseDay(time);
        if (date == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = startOfToday();
        long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == -1) {
            return "昨天";
        }
        String pattern = day.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM月dd日" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "HH:mm" of a server time "yyyy-MM-dd HH:mm[:ss]", or "" when it cannot be read.
     */
    public static String formatToHM(String time) {
        Date date = parseMinute(time);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The time left until {@code startTime} ("yyyy-MM-dd HH:mm[:ss]"): "N天H小时" from one day on,
     * "H小时M分钟" from one hour on, else "M分钟" (a started minute counts as one). "" when the
     * time has passed or cannot be read.
     */
    public static String getRemainTime(String startTime) {
        Date date = parseMinute(startTime);
        if (date == null) {
            return "";
        }
        long left = date.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            return "";
        }
        if (left >= DAY) {
            return (left / DAY) + "天" + (left % DAY / HOUR) + "小时";
        }
        if (left >= HOUR) {
            return (left / HOUR) + "小时" + (left % HOUR / MINUTE) + "分钟";
        }
        return ((left + MINUTE - 1) / MINUTE) + "分钟";
    }

    /**
     * True when the current time is later than {@code time} ("yyyy-MM-dd HH:mm[:ss]"), i.e. that
     * moment has passed (a shared course cache is listed only until its share time). A time that
     * cannot be read counts as passed.
     */
    public static boolean isMoreThanCTime(String time) {
        Date date = parseMinute(time);
        return date == null || System.currentTimeMillis() > date.getTime();
    }

    private static Calendar startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** The first 10 characters as "yyyy-MM-dd". */
    private static Date parseDay(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        return parse(text.substring(0, 10), "yyyy-MM-dd");
    }

    /** The first 16 characters as "yyyy-MM-dd HH:mm" (seconds are dropped). */
    private static Date parseMinute(String text) {
        if (text == null || text.length() < 16) {
            return null;
        }
        return parse(text.substring(0, 16), "yyyy-MM-dd HH:mm");
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
