package com.zalsator.fdb.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalsator.fdb.activity.practice.LessonPracticeActivity;
import com.zalsator.fdb.activity.practice.MistakeActivity;
import com.zalsator.fdb.activity.practice.homework.HomeworkActivity;
import com.zalsator.fdb.activity.web.NewWebviewActivity;

/**
 * Starts the practice screens and the web page screen from any context. A context that is not an
 * activity starts them in a new task.
 */
public class IntentManager {

    public static void goHomeworkActivity(Context context) {
        start(context, new Intent(context, HomeworkActivity.class));
    }

    public static void goMistakeActivity(Context context) {
        start(context, new Intent(context, MistakeActivity.class));
    }

    public static void goLessonPracticeActivity(Context context) {
        start(context, new Intent(context, LessonPracticeActivity.class));
    }

    /**
     * Opens a web page as it is: no token is added (the homework pages carry theirs in the URL)
     * and no share button is shown.
     */
    public static void goNewWebViewActivity(Context context, String url, String title) {
        goNewWebViewActivity(context, url, title, false);
    }

    /**
     * Opens a web page; with needToken the logged-in user's token is added to the URL (the
     * practice pages, whose URL carries only the Base64 params).
     */
    public static void goNewWebViewActivity(Context context, String url, String title, boolean needToken) {
        Bundle b = new Bundle();
        b.putString("URL_WEB_ACTIVITY", url);
        b.putString("TAB_TITLE", title);
        b.putBoolean("SHOW_SHARE_IN_H5", false);
        b.putBoolean("NEED_TOKEN", needToken);
        startWebView(context, b);
    }

    /**
     * Opens a web page with a share button when showShare is set; the share data come in the
     * order of BaseActivity's share variant: link (the homework picture), title, description.
     */
    public static void goNewWebViewActivity(Context context, String url, String title, boolean showShare,
                                            String shareUrl, String shareTitle, String shareDescription) {
        Bundle b = new Bundle();
        b.putString("URL_WEB_ACTIVITY", url);
        b.putString("TAB_TITLE", title);
        b.putBoolean("SHOW_SHARE_IN_H5", showShare);
        b.putString("SHARE_URL", shareUrl);
        b.putString("SHARE_TITLE", shareTitle);
        b.putString("SHARE_DESCRIPTION", shareDescription);
        startWebView(context, b);
    }

    private static void startWebView(Context context, Bundle extras) {
        Intent intent = new Intent(context, NewWebviewActivity.class);
        intent.putExtras(extras);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
