/*
 * Reaches the contract list the way the second student does after launch. The update dialog is
 * dismissed with its later button, then the contract notice's view button opens
 * MineContractActivity. The test reuses `row`, `text` and `scrollToEnd` from
 * AllCoursesActivityTest and `until` from HomeFragmentTest. It checks a first page of ten, the
 * next page bringing the count to twelve, and that tapping a row opens the contract in
 * NewWebviewActivity.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.utils.ContractNoticeDialog;
import com.zalsator.fdb.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.row;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.scrollToEnd;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.text;
import static com.zalsator.fdb.fragment.index.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的合同, as the contract notice's 查看合同 opens it: paged by ten; a tap opens the contract. */
public class MineContractActivityTest extends BackendTestBase
{
    @Test
    public void testContractsArePagedByTenAndATapOpensTheContractPage()
    {
        // The second student's contract notice, past the update prompt that comes first.
        loggedInStudent("13800000002");
        app.launch();
        // `until` drives the app until the predicate holds, because the update dialog appears only
        // after launch work has run.
        until(app, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later_update_dialog).performClick();
        until(app, () -> ShadowDialog.getLatestDialog() instanceof ContractNoticeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look_contract_notice_dialog).performClick();
        Activity contracts = app.advance(100);
        assertTrue(contracts instanceof MineContractActivity);
        // Polls until the first page has arrived.
        waitFor(() -> scrollToEnd(contracts, R.id.ry) > 0);
        assertEquals("一对一辅导服务合同（物理）", text(row(contracts, R.id.ry, 0), R.id.tv_contract_name));
        // Contracts come newest first: HT2024012 is at position 0 and HT2024001 at position 11.
        assertEquals("合同编号：HT2024012", text(row(contracts, R.id.ry, 0), R.id.tv_contract_no));
        // Ten rows come first. Scrolling to the end loads the last two.
        assertEquals(10, scrollToEnd(contracts, R.id.ry));
        waitFor(() -> scrollToEnd(contracts, R.id.ry) == 12);
        assertEquals("合同编号：HT2024001", text(row(contracts, R.id.ry, 11), R.id.tv_contract_no));

        row(contracts, R.id.ry, 11).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
        Bundle extras = page.getExtras();
        // The URL ends in the tapped contract's number, and the page title is 我的合同.
        assertEquals("http://a1.test-server.example/h5/contract/HT2024001", extras.getString("URL_WEB_ACTIVITY"));
        assertEquals("我的合同", extras.getString("TAB_TITLE"));
    }
}
