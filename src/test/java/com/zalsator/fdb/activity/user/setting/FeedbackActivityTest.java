/*
 * Checks the feedback screen: the send button is enabled only while there is text, a counter caps
 * the text at 200 characters, the chosen type is highlighted, and the text and type are sent to
 * the backend. A failed send must re-enable the button and keep the screen open.
 */
package com.zalsator.fdb.activity.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 意见反馈: two types, the 200-character counter, sending. */
public class FeedbackActivityTest extends BackendTestBase
{
    private Activity open()
    {
        // Logging in first gives the backend a phone number to file the sent feedback under.
        loggedInStudent();
        return app.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
    }

    private static TextView view(Activity screen, int id)
    {
        return screen.findViewById(id);
    }

    @Test
    public void testTheCounterTheButtonAndTheSentFeedbackOfTheChosenType()
    {
        Activity screen = open();
        TextView content = view(screen, R.id.et_content);
        assertFalse(view(screen, R.id.tv_ok).isEnabled());
        // 250 characters are typed, but the counter reads 200/200, so input beyond 200 is cut.
        content.setText(new String(new char[250]).replace('\0', '好'));
        assertEquals("200/200", view(screen, R.id.tv_count).getText().toString());
        content.setText("");
        assertEquals("0/200", view(screen, R.id.tv_count).getText().toString());
        assertFalse(view(screen, R.id.tv_ok).isEnabled());
        // The counter counts the two spaces (6 characters + 2 = 8), while the sent content is
        // expected to arrive trimmed.
        content.setText(" 回放偶尔卡顿 ");
        assertEquals("8/200", view(screen, R.id.tv_count).getText().toString());
        assertTrue(view(screen, R.id.tv_ok).isEnabled());

        view(screen, R.id.tv_type_2).performClick();
        app.advance(50);
        assertEquals(screen.getResources().getColor(R.color.c_f26355), view(screen, R.id.tv_type_2).getCurrentTextColor());
        view(screen, R.id.tv_ok).performClick();
        waitFor(screen::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        // The first stored entry for this phone is the feedback just sent.
        JsonObject sent = backend.area(UserApi.class).feedbackOf("13800000001").get(0).getAsJsonObject();
        assertEquals("回放偶尔卡顿", sent.get("content").getAsString());
        assertEquals(2, sent.get("category").getAsInt());
    }

    @Test
    public void testAFailedSendLetsTheUserSendAgain()
    {
        Activity screen = open();
        view(screen, R.id.et_content).setText("回放偶尔卡顿");
        // Stopping the backend makes the send fail at the network level.
        backend.stop();
        backend = null;
        view(screen, R.id.tv_ok).performClick();
        // The button is disabled as soon as the send starts, which blocks a second tap while the
        // request is in flight.
        assertFalse(view(screen, R.id.tv_ok).isEnabled());
        waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the button is enabled again, and the screen stays open for a
        // retry.
        assertTrue(view(screen, R.id.tv_ok).isEnabled());
        assertFalse(screen.isFinishing());
    }
}
