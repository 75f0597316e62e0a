/*
 * Exercises the profile screen, which is reached from the main screen's third tab. The tests check
 * the fields it fills from the backend, editing the contact phone through a simple edit screen,
 * replacing the head image with a camera shot, and opening the password screen. openProfile drives
 * the real navigation with fixed clock advances and waits until the phone field is filled, so
 * every test starts from a loaded profile. newStudent builds a different starting state: it
 * requests an SMS code, registers, and saves the returned login into the stored UserInfo row.
 * Because it is public and static, other test classes can call it too.
 */
package com.zalsator.fdb.activity.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.FindPasswordActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.model.bean.login.GetSmsCodeRequest;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: the stored profile, a new head image, a new contact phone, the password. */
public class UserInfoActivityTest extends BackendTestBase
{
    /**
     * The logged-in student's phone. The profile shows it masked as the account and in full as the
     * contact phone, and the backend's user area looks up the head image by it.
     */
    private static final String PHONE = "13800000001";

    private static String text(Activity screen, int id)
    {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The 个人中心 tab's 个人资料, once the profile has loaded. */
    private Activity openProfile()
    {
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Each advance lets the screen just started run its posted work before the next click.
        app.advance(300);
        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        app.advance(300);
        // rl_user_modify belongs to the user-centre tab, which opens after the third child of
        // ctl_tab is clicked.
        main.findViewById(R.id.rl_user_modify).performClick();
        // advance returns the activity now on top, and it must be the profile screen.
        Activity profile = app.advance(300);
        assertTrue(profile instanceof UserInfoActivity);
        // An empty phone text means the profile request has not answered yet, so the test waits
        // for it to fill.
        waitFor(() -> text(profile, R.id.tv_phone_userinfo_activity).length() > 0);
        return profile;
    }

    @Test
    public void testShowsTheProfileAndANewContactPhoneOnReturnAndInTheCentre()
    {
        loggedInStudent();
        Activity profile = openProfile();
        // The account line keeps the first three and last four digits and masks the middle four,
        // so 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(profile, R.id.tv_account_userinfo_activity));
        assertEquals("李明", text(profile, R.id.tv_nickname_userinfo_activity));
        assertEquals("初二", text(profile, R.id.tv_class_userinfo_activity));
        assertEquals(PHONE, text(profile, R.id.tv_phone_userinfo_activity));

        profile.findViewById(R.id.rl_change_phone_userinfo_activity).performClick();
        Activity edit = app.advance(300);
        assertTrue(edit instanceof SimpleEditActivity);
        EditText input = edit.findViewById(R.id.et_simple_edit_activity);
        // The edit screen opens pre-filled with the current contact phone.
        assertEquals(PHONE, input.getText().toString());
        input.setText("13900000009");
        // The top bar's right text saves the value, and the edit screen finishing signals that the
        // save has gone through.
        edit.findViewById(R.id.text2_right_top_bar).performClick();
        waitFor(edit::isFinishing);
        // The profile shows the new number as soon as the edit screen returns.
        assertEquals("13900000009", text(profile, R.id.tv_phone_userinfo_activity));
        // The centre reloads and stores it.
        waitFor(() -> "13900000009".equals(new Select().from(UserInfo.class).querySingle().userConnectPhone));

        profile.findViewById(R.id.rl_change_pwd_userinfo_activity).performClick();
        Activity password = app.advance(300);
        assertTrue(password instanceof FindPasswordActivity);
        // The password screen is FindPasswordActivity, identified here by its top-bar title.
        assertEquals("修改密码", text(password, R.id.text_top_bar));
    }

    @Test
    public void testAPhotoFromTheCameraBecomesTheHeadImage()
    {
        loggedInStudent();
        Activity profile = openProfile();
        // Granting CAMERA and registering a resolver for ACTION_IMAGE_CAPTURE gives the capture
        // intent an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        profile.findViewById(R.id.rl_change_headimg_userinfo_activity).performClick();
        Activity sheet = app.advance(300);
        assertTrue(sheet instanceof TranslucentActivity);
        sheet.findViewById(R.id.tv_take_photo_translucent_activity).performClick();
        // The sheet starts the capture for a result, and the test supplies that result itself: an
        // 800x600 bitmap in the "data" extra.
        ShadowActivity.IntentForResult shot = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(sheet).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        waitFor(sheet::isFinishing);

        // The backend is read only after the sheet has finished.
        String stored = backend.area(UserApi.class).headImageOf(PHONE);
        // The head image is stored as a JPEG data URI, so the bitmap was compressed and
        // Base64-encoded before it was sent.
        assertTrue(stored.startsWith("data:image/jpeg;base64,"));
        SimpleDraweeView head = profile.findViewById(R.id.sdv_head_img_userinfo_activity);
        // The drawee controller's string form is searched for the stored value, which shows the
        // profile now displays the uploaded image.
        waitFor(() -> String.valueOf(head.getController()).contains(stored));
    }

    /** A student who has just registered (without a grade) and is logged in as the app stores it. */
    public static void newStudent(String phone)
    {
        returningVisitor();
        GetSmsCodeRequest code = new GetSmsCodeRequest();
        // The timestamp is in seconds and goes into both the request and its signature, so the two
        // values match.
        long time = System.currentTimeMillis() / 1000;
        code.setUserName(phone);
        code.setTimestamp(time);
        code.setSign(Utils.generationSign(phone, time));
        // toBlocking().first() waits for the response, which makes the call synchronous in the
        // test.
        MyRequest.getServerApi().getCode(Utils.getRequestBogy(code)).toBlocking().first();
        // The code the previous call requested is read back from the backend to complete the
        // registration.
        Login login = MyRequest.getServerApi().register("小明", phone, "123456", backend.lastSmsCode(phone), 0, null, null)
                .toBlocking().first().getData();
        // The app's single stored UserInfo row receives the new token and ids, saved through the
        // same saveInfo the app uses.
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        user.saveInfo(login.getUser_token(), login.getUser_info().getUid(), login.getUser_info().getId(), phone,
                true, login.getUser_info().getHeadimg(), "");
        // Requests made after this carry the new student's token.
        MyRequest.setToken(user.token);
    }

    @Test
    public void testAnEmptyFieldShowsNotSet()
    {
        newStudent("13900000002");
        Activity profile = openProfile();
        assertEquals("小明", text(profile, R.id.tv_nickname_userinfo_activity));
        // A grade left empty shows as 未设置 instead of a blank.
        assertEquals("未设置", text(profile, R.id.tv_class_userinfo_activity));
    }
}
