package com.zalsator.fdb;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command runs this: the backend stand-in, then the app from its launcher
 * activity against it, then what the screen holds. Its name keeps it out of the test run.
 */
public class StartApp extends BackendTestBase
{
    @Test
    public void start()
    {
        AppDriver app = new AppDriver();
        app.launch();
        Activity screen = app.advance(3000);
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen))
            System.out.println("  " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("dialog: " + dialog.getClass().getName());
            for (String text : AppDriver.visibleTexts(dialog.getWindow().getDecorView()))
                System.out.println("  " + text);
        }
    }
}
