package com.zalsator.fdb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (the launcher activity the manifest names) and follows each
 * activity that the running one starts, as the system would.
 */
public class AppDriver
{
    private ActivityController<? extends Activity> mController;
    private final List<ActivityController<? extends Activity>> mStarted = new ArrayList<>();

    /** Starts the launcher activity of the manifest. */
    public Activity launch()
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent)
    {
        try
        {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            mController = Robolectric.buildActivity(cls, intent).setup();
            mStarted.add(mController);
            return mController.get();
        } catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    public Activity current()
    {
        return mController.get();
    }

    /**
     * Lets time pass on the main looper (delayed posts run) and runs what other threads posted,
     * then follows the next started activity, if any. Returns the activity on screen. The main
     * looper's clock runs no faster than the real one, so that requests have that time to answer.
     */
    public Activity advance(long millis)
    {
        long start = System.currentTimeMillis();
        long step = 50;
        for (long waited = 0; waited < millis; waited += step)
        {
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            sleep(Math.max(0, start + waited + step - System.currentTimeMillis()));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return followStarted();
    }

    /** Starts the activity the current one started last, if any. */
    public Activity followStarted()
    {
        // Robolectric hands out the last started first: the app's last started screen is on top.
        // Other apps' screens (the permission request) are not followed.
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
        {
            if (next == null && i.getComponent() != null && app.getPackageName().equals(i.getComponent().getPackageName()))
                next = i;
        }
        return next != null ? start(next) : current();
    }

    /** Closes every activity started so far, as the system does when the app's task goes away. */
    public void closeAll()
    {
        for (ActivityController<? extends Activity> controller : mStarted)
        {
            try
            {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored)
            {
                // already destroyed
            }
        }
        mStarted.clear();
    }

    /** The texts of the visible text views of a window, in layout order. */
    public static List<String> visibleTexts(Activity activity)
    {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View root)
    {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts)
    {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
        {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }

    private static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
