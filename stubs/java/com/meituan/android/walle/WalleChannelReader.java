// Stand-in for the Walle channel reader (not served here): written from the app's callers; only the members they use.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel of the installed app. A channel stamped into the signed APK
 * cannot be read here, so the channel is taken from the manifest's application meta-data entry
 * "CHANNEL".
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * The "CHANNEL" meta-data value as text, or null when the manifest has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object channel = metaData.get("CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
