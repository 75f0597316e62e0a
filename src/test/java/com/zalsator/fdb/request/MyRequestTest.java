/*
 * Fetches the app's update info through MyRequest's server API, blocking on the first answer, and
 * expects retcode 1 with version name 1.0.0.
 */
package com.zalsator.fdb.request;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.model.bean.main.UpdateBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyRequestTest extends BackendTestBase
{
    @Test
    public void testServerSettingSendsTheAppsRequestsToTheTestServer()
    {
        CommenBean<UpdateBean> answer = MyRequest.getServerApi().getUpdateInfo("com.zalsator.fdb")
                .toBlocking().first();
        assertEquals(1, answer.getRetcode());
        assertEquals("1.0.0", answer.getData().getVerson_name());
    }
}
