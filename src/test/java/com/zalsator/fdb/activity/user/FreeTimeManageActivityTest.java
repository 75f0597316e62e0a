/*
 * Checks the free-time screen, which has a date list of seven weekdays and a slot list of 17
 * hourly slots where index i starts at hour 7 + i. It borrows `row` and `text` from
 * AllCoursesActivityTest. `open()` waits until the stored slot 12 shows as selected, so the stored
 * week has loaded before any tap. One test toggles slots on several days and compares the
 * submitted week with what the backend stored. The other stops the backend and checks that the
 * submit button comes back.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.UserApi;

import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.row;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 空闲时间: the week grid of one-hour slots from 07:00 to 24:00, loaded, changed and submitted. */
public class FreeTimeManageActivityTest extends BackendTestBase
{
    private Activity open()
    {
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), FreeTimeManageActivity.class));
        // Slot 12 is 19:00-20:00, which is stored as selected for the first day.
        waitFor(() -> slot(screen, 12).isSelected());
        return screen;
    }

    /** The slot of the shown day starting at hour 7 + i. */
    private static TextView slot(Activity screen, int i)
    {
        return row(screen, R.id.rv_free_time, i).findViewById(R.id.tv_free_time);
    }

    private void tap(Activity screen, int listId, int i)
    {
        row(screen, listId, i).performClick();
        // The 50 ms advance lets the click update the selection before the next read.
        app.advance(50);
    }

    @Test
    public void testTheStoredSlotsShowAndTheChangedWeekIsStored()
    {
        loggedInStudent();
        Activity screen = open();
        assertEquals("一", text(row(screen, R.id.rv_free_date, 0), R.id.tv_free_date_week));
        assertEquals("日", text(row(screen, R.id.rv_free_date, 6), R.id.tv_free_date_week));
        assertEquals("07:00-08:00", slot(screen, 0).getText().toString());
        assertEquals("09:00-10:00", slot(screen, 2).getText().toString());
        assertEquals("23:00-24:00", slot(screen, 16).getText().toString());
        assertTrue(slot(screen, 13).isSelected());
        assertFalse(slot(screen, 11).isSelected());

        // On day one, tapping 07:00 selects it and tapping 19:00 clears it, leaving 7 and 20.
        tap(screen, R.id.rv_free_time, 0);
        tap(screen, R.id.rv_free_time, 12);
        assertTrue(slot(screen, 0).isSelected());
        assertFalse(slot(screen, 12).isSelected());
        // Index 5 is the sixth day, whose stored 09:00 slot shows selected.
        tap(screen, R.id.rv_free_date, 5);
        assertTrue(slot(screen, 2).isSelected());
        tap(screen, R.id.rv_free_date, 1);
        tap(screen, R.id.rv_free_time, 2);

        screen.findViewById(R.id.text_right_top_bar).performClick();
        waitFor(screen::isFinishing);
        assertEquals("添加空闲时间成功", ShadowToast.getTextOfLatestToast());
        // Keys 1 to 7 follow the date list from 一 to 日, and each hour is a slot's start hour. Day
        // 1 became [7,20], day 2 gained 9 from the tap on slot 2, and day 6 kept its stored hours.
        assertEquals(JsonParser.parseString("{'1':[7,20],'2':[9],'3':[19,20],'4':[],'5':[],'6':[9,10,14,15],'7':[]}"),
                backend.area(UserApi.class).spareTimeOf("13800000001"));
    }

    @Test
    public void testAFailedSubmitLeavesTheButtonReadyAgain()
    {
        loggedInStudent();
        Activity screen = open();
        backend.stop();
        // Setting `backend` to null leaves no server for the request to reach.
        backend = null;
        TextView submit = screen.findViewById(R.id.text_right_top_bar);
        submit.performClick();
        // While the request is in flight the button shows "…".
        assertEquals("…", submit.getText().toString());
        waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交", submit.getText().toString());
        // After the network failure toast, the label and enabled state return and the screen stays
        // open.
        assertTrue(submit.isEnabled());
        assertFalse(screen.isFinishing());
    }
}
