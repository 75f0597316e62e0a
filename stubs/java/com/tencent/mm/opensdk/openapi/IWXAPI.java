// Stand-in for the WeChat open SDK's IWXAPI (a billing service, not available here). Written from
// the app's callers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; false when WeChat could not take it.
     */
    boolean sendReq(PayReq req);
}
