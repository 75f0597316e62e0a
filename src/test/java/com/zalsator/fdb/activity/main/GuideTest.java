/*
 * Covers the first run, where the launch reaches GuideActivity after 1500 ms and a
 * PrivacyPolicyDialog is the latest dialog. Agreeing stores PRIVACY_POLICY as true and closes the
 * dialog. Refusing reveals a second panel, and refusing again deletes the UserInfo row and
 * finishes the guide without storing consent. Until consent is stored, the dialog returns on each
 * launch. Once the user agrees, the guide's three pages lead to MainActivity, either by the last
 * page's start button or by skip.
 */
package com.zalsator.fdb.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.widget.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First-run guide: the privacy consent dialog, its refusal, and the pages into the main screen. */
public class GuideTest extends BackendTestBase
{
    private Activity openGuide()
    {
        app.launch();
        Activity guide = app.advance(1500);
        assertTrue(guide instanceof GuideActivity);
        return guide;
    }

    private static Dialog privacyDialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        return dialog;
    }

    @Test
    public void testAgreeingStoresConsentAndClosesTheDialog()
    {
        openGuide();
        Dialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rtv_positive).performClick();
        app.advance(100);
        assertTrue(SPUtils.getBoolean("PRIVACY_POLICY", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void testDialogShowsAgainUntilAgreed()
    {
        openGuide();
        app.closeAll();
        // Clearing the shadow's dialog record ensures the dialog found next comes from the second
        // launch.
        ShadowDialog.reset();
        app.launch();
        app.advance(1500);
        assertTrue(privacyDialog().isShowing());
    }

    @Test
    public void testRefusingTwiceDeletesTheUserAndCloses()
    {
        Activity guide = openGuide();
        Dialog dialog = privacyDialog();
        dialog.findViewById(R.id.rtv_cancel).performClick();
        // The first cancel closes nothing: it reveals the second panel and keeps the guide open.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ctl_2).getVisibility());
        assertFalse(guide.isFinishing());
        dialog.findViewById(R.id.rtv_cancel2).performClick();
        assertNull(new Select().from(UserInfo.class).querySingle());
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.getBoolean("PRIVACY_POLICY", false));
    }

    /** The start button of each page the pager holds that is visible. */
    private static List<View> shownStartButtons(ViewPager pager)
    {
        List<View> shown = new ArrayList<>();
        // Only pages currently attached as the pager's children are searched, and each is expected
        // to contain the button.
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            View button = pager.getChildAt(i).findViewById(R.id.tv_start_now_guide_fragment);
            if (button.getVisibility() == View.VISIBLE)
                shown.add(button);
        }
        return shown;
    }

    @Test
    public void testLastPageStartButtonOpensMain()
    {
        Activity guide = openGuide();
        privacyDialog().findViewById(R.id.rtv_positive).performClick();
        ViewPager pager = guide.findViewById(R.id.vp_guide_activity);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, shownStartButtons(pager).size());
        // Jumps to the last of the three pages without animation; afterwards exactly one attached
        // page shows its button.
        pager.setCurrentItem(2, false);
        app.advance(100);
        List<View> shown = shownStartButtons(pager);
        assertEquals(1, shown.size());
        shown.get(0).performClick();
        assertTrue(app.advance(100) instanceof MainActivity);
    }

    @Test
    public void testSkipOpensMain()
    {
        Activity guide = openGuide();
        privacyDialog().findViewById(R.id.rtv_positive).performClick();
        guide.findViewById(R.id.tv_skip_guide_activity).performClick();
        assertTrue(app.advance(100) instanceof MainActivity);
    }
}
