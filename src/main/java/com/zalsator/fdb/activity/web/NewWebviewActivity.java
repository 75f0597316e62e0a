package com.zalsator.fdb.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a web page under the top bar, its title taken from TAB_TITLE. Extras:
 * URL_WEB_ACTIVITY (the page), NEED_TOKEN (add the logged-in user's token to the URL as the
 * "token" query parameter), SHOW_SHARE_IN_H5 with SHARE_URL / SHARE_TITLE / SHARE_DESCRIPTION (a
 * share button in the top bar) and FROM_INTEGRAL_MALL (no URL given: the points mall's address is
 * asked from the server). Back goes back in the page history first. The page closes on
 * H5GotoHomePageEvent (posted after a login).
 */
public class NewWebviewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.wv_new_webview_activity);
        mProgressBar = findViewById(R.id.pb_new_webview_activity);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        if (extras.getBoolean("SHOW_SHARE_IN_H5", false)) {
            final String shareUrl = extras.getString("SHARE_URL");
            final String shareTitle = extras.getString("SHARE_TITLE");
            final String shareDescription = extras.getString("SHARE_DESCRIPTION");
            initTopbarWithRightBtn(extras.getString("TAB_TITLE", ""), "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shareUrl, shareTitle, shareDescription);
                }
            });
        }
        // After the share button, which sets the default back listener.
        initTopbarWithBackBtn(extras.getString("TAB_TITLE", ""), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        initWebSettings();

        if (extras.getBoolean("FROM_INTEGRAL_MALL", false)) {
            initRequest();
            commonRequest(mServerApi.getIntegralMallUrl(), new SimpleCallBack<String>() {
                @Override
                public void onNext(String url) {
                    if (LibUtils.notNullNorEmpty(url)) {
                        mWebView.loadUrl(url);
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            String url = extras.getString("URL_WEB_ACTIVITY");
            if (LibUtils.notNullNorEmpty(url)) {
                if (extras.getBoolean("NEED_TOKEN", false)) {
                    url = addToken(url);
                }
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void bindEvent() {
    }

    private void initWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Appends token=&lt;token&gt; as a query parameter when a user is logged in; a visitor's URL
     * stays as it is.
     */
    private String addToken(String url) {
        UserInfo userInfo = DBUtils.getUserInfo();
        if (userInfo == null || LibUtils.isNullOrEmpty(userInfo.token)) {
            return url;
        }
        String separator;
        if (!url.contains("?")) {
            separator = "?";
        } else if (url.endsWith("?") || url.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return url + separator + "token=" + userInfo.token;
    }

    /**
     * Hands the share data to the system's share chooser as text; without a share link the page's
     * own address is shared.
     */
    private void share(String shareUrl, String shareTitle, String shareDescription) {
        String link = LibUtils.notNullNorEmpty(shareUrl) ? shareUrl : mWebView.getUrl();
        StringBuilder text = new StringBuilder();
        if (LibUtils.notNullNorEmpty(shareDescription)) {
            text.append(shareDescription).append('\n');
        }
        if (link != null) {
            text.append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(H5GotoHomePageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
