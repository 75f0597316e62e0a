/*
 * Latches two flags when the system broadcasts a close-system-dialogs intent whose reason is the
 * Home key or the recent-apps key. onReceive only ever sets the flags to true. They stay set until
 * the owner clears them through the setters, so the owner must reset them after acting on a press.
 */
package com.zalsator.fdb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 监听Android系统的Home键，以及“最近任务列表”键的点击事件
 */

public class HomeKeyDownReceiver extends BroadcastReceiver
{

    private final String REASON_KEY = "reason";
    private final String HOME_KEY = "homekey";
    private final String RECENT_APPS_KEY = "recentapps";

    private boolean isOnKeyDown;//Home键或最近任务键是否被按下
    private boolean isBroadCastArrived;//Home键或最近任务键的广播是否到达

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
        {
            String reason = intent.getStringExtra(REASON_KEY);

            // TextUtils.equals tolerates a null reason, which simply matches neither value and
            // leaves the flags as they were.
            if (TextUtils.equals(reason, HOME_KEY) || TextUtils.equals(reason, RECENT_APPS_KEY))
            {
                isOnKeyDown = true;
                isBroadCastArrived = true;
            }
        }
    }

    public boolean isOnKeyDown()
    {
        return isOnKeyDown;
    }

    public void setOnKeyDown(boolean onKeyDown)
    {
        isOnKeyDown = onKeyDown;
    }

    public boolean isBroadCastArrived()
    {
        return isBroadCastArrived;
    }

    public void setBroadCastArrived(boolean broadCastArrived)
    {
        isBroadCastArrived = broadCastArrived;
    }
}
