/*
 * Launches the app to the guide screen's privacy dialog, clicks the only link in one of its texts
 * and checks the web screen that opens: its title and the URL its WebView loaded. For a logged-in
 * user the agreement URL carries the login token. findWebView() searches the view tree depth first
 * and returns the first WebView it finds, or null.
 */
package com.zalsator.fdb.activity.web;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.GuideActivity;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, opened from the privacy dialog's links. */
public class NewWebviewActivityTest extends BackendTestBase
{
    private Activity tapLink(int textId)
    {
        app.launch();
        // About 1500 ms after launch the guide screen is current and its privacy dialog is
        // showing.
        assertTrue(app.advance(1500) instanceof GuideActivity);
        TextView text = ShadowDialog.getLatestDialog().findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one clickable span is expected, and its onClick() is called directly as a tap
        // would.
        assertEquals(1, links.length);
        links[0].onClick(text);
        return app.advance(100);
    }

    private static String loadedUrl(Activity page)
    {
        // The shadow WebView reports the last URL passed to it for loading.
        return shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static WebView findWebView(android.view.View view)
    {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void testPrivacyLinkOpensThePolicyPage()
    {
        // This text id comes from a different R class than the one imported for the rest of the
        // test.
        Activity page = tapLink(com.yiduiyifudao.app.android.R.id.tv_2);
        assertTrue(page instanceof NewWebviewActivity);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.text_top_bar)).getText().toString());
        assertEquals("https://m.tutor-app.example/app_new/oneToOne_tx_privacy.html", loadedUrl(page));
    }

    @Test
    public void testAgreementLinkCarriesTheTokenOfALoggedInUser()
    {
        UserInfo user = loggedInStudent();
        // Sets the PRIVACY_POLICY preference to false before launch, so that the guide screen's
        // privacy dialog is expected to show for the logged-in user.
        com.zalsator.fdb.utils.SPUtils.putBoolean("PRIVACY_POLICY", false);
        Activity page = tapLink(R.id.tv_12);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.text_top_bar)).getText().toString());
        // The token is appended as a query parameter to the agreement page's URL.
        assertEquals("https://m.tutor-app.example/app_new/tutor_serveRule2.html?token=" + user.token, loadedUrl(page));
    }
}
