package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.row;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.scrollToEnd;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的合同, as the contract notice's 查看合同 opens it: paged by ten; a tap opens the contract. */
public class MineContractActivityTest extends BackendTestBase
{
    @Test
    public void testContractsArePagedByTenAndATapOpensTheContractPage()
    {
        loggedInStudent();
        Activity contracts = app.start(new Intent(RuntimeEnvironment.getApplication(), MineContractActivity.class));
        waitFor(() -> scrollToEnd(contracts, R.id.ry) > 0);
        assertEquals("一对一辅导服务合同（物理）", text(row(contracts, R.id.ry, 0), R.id.tv_contract_name));
        assertEquals("合同编号：HT2024012", text(row(contracts, R.id.ry, 0), R.id.tv_contract_no));
        assertEquals(10, scrollToEnd(contracts, R.id.ry));
        waitFor(() -> scrollToEnd(contracts, R.id.ry) == 12);
        assertEquals("合同编号：HT2024001", text(row(contracts, R.id.ry, 11), R.id.tv_contract_no));

        row(contracts, R.id.ry, 11).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
        Bundle extras = page.getExtras();
        assertEquals("http://a1.test-server.example/h5/contract/HT2024001", extras.getString("URL_WEB_ACTIVITY"));
        assertEquals("我的合同", extras.getString("TAB_TITLE"));
    }
}
