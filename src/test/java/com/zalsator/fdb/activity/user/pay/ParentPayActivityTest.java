/*
 * Drives a logged-in student from the charge screen into the parent-pay screen and checks each
 * gateway tab against the bill the backend recorded. page() takes a tab's fragment view from the
 * ViewPager's adapter. text() reads a label on that page. qr() decodes the drawn QR image with
 * ZXing. tap() clicks and then advances the app's clock. The single test saves the WeChat code to
 * a stubbed gallery, shares it, switches to the Alipay tab, tries to share there and finally
 * confirms that the bill is still unpaid.
 */
package com.zalsator.fdb.activity.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.util.Arrays;

import standin.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parent pay: one tab per gateway with the bill and the QR code the parent scans. */
public class ParentPayActivityTest extends BackendTestBase
{
    private static View page(Activity parentPay, int index)
    {
        ViewPager pager = parentPay.findViewById(R.id.vp);
        // The cast requires the pager's adapter to be a FragmentPagerAdapter, otherwise a
        // ClassCastException is thrown. The returned view is the fragment's own root view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String text(View page, int id)
    {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** What the page's QR code holds, or null before it is drawn. */
    private static String qr(View page)
    {
        ImageView image = page.findViewById(R.id.iv_parent_pay_qr);
        // A null drawable or a non-bitmap placeholder gives null, so waitFor() keeps polling until
        // the code has been drawn.
        if (!(image.getDrawable() instanceof BitmapDrawable))
            return null;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies every pixel row by row with a stride equal to the width, so a 300x300 bitmap
        // fills 90000 ARGB ints for the luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try
        {
            // HybridBinarizer thresholds the luminance locally. decode() throws a ReaderException
            // when no readable code is found.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e)
        {
            // A code that is only partly drawn, or is unreadable, counts the same as no code at
            // all.
            return null;
        }
    }

    private void tap(View page, int id)
    {
        page.findViewById(id).performClick();
        // Advancing 50 ms lets work posted by the click run before the caller checks toasts or
        // files.
        app.advance(50);
    }

    @Test
    public void testEachGatewayTabShowsTheBillAndItsQrCodeToSaveOrSend()
    {
        loggedInStudent();
        Activity charge = app.start(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        ((TextView) charge.findViewById(R.id.et_input_money)).setText("19.99");
        charge.findViewById(R.id.tv_parent_pay).performClick();
        // Waits until app.followStarted() yields an activity other than the charge screen.
        waitFor(() -> app.followStarted() != charge);

        Activity parentPay = app.current();
        assertTrue(parentPay instanceof ParentPayActivity);
        assertEquals(Arrays.asList("微信支付", "支付宝支付"), AppDriver.visibleTexts(parentPay.findViewById(R.id.stl)));
        View wechat = page(parentPay, 0);
        // Removes the "订单编号：" label so that only the bill number is left, for looking up the bill
        // in the backend.
        String sn = text(wechat, R.id.tv_parent_pay_sn).replace("订单编号：", "");
        // A delta of 0 demands an exact match between the typed "19.99" and the fee the backend
        // stored.
        assertEquals(19.99, backend.area(MallApi.class).bill(sn).get("fee").getAsDouble(), 0);
        assertEquals("微信支付：请把付款二维码发给家长，家长扫码即可付款", text(wechat, R.id.tv_parent_pay_tip));
        assertEquals("余额充值", text(wechat, R.id.tv_parent_pay_describe));
        assertEquals("¥19.99", text(wechat, R.id.tv_parent_pay_fee));
        waitFor(() -> qr(wechat) != null);
        // The payload is the bill number plus the amount in cents: 19.99 becomes 1999.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + sn + "-1999", qr(wechat));

        // The phone's gallery takes the saved image as its first new row.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(parentPay.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // openOutputStream() on this URI writes into the gallery buffer, so a non-empty buffer at
        // the next check proves that the image bytes were written.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        tap(wechat, R.id.tv_parent_pay_save);
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
        // The saved code goes to WeChat's share screen, without a second copy in the gallery.
        wechat.findViewById(R.id.tv_parent_pay_share_wx).performClick();
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shared.getComponent().getClassName());
        // The shared stream is the same URI that was saved. The single insert checked next shows
        // that sharing reused the saved image.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(1, resolver.getInsertStatements().size());
        app.advance(50);

        ((SlidingTabLayout) parentPay.findViewById(R.id.stl)).setCurrentTab(1);
        app.advance(100);
        View alipay = page(parentPay, 1);
        assertEquals("支付宝支付：请把付款二维码发给家长，家长扫码即可付款", text(alipay, R.id.tv_parent_pay_tip));
        waitFor(() -> qr(alipay) != null);
        // The Alipay code carries the same bill number and cents as the WeChat code; only the
        // prefix differs.
        assertEquals("https://qr.alipay.example/" + sn + "-1999", qr(alipay));
        tap(alipay, R.id.tv_parent_pay_share_alipay);
        // Here sharing is expected to end in the not-installed toast rather than with a started
        // share screen.
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // Paying is the parent's, on the gateway: the bill is still waiting.
        assertEquals(0, backend.area(MallApi.class).bill(sn).get("status").getAsInt());
    }
}
