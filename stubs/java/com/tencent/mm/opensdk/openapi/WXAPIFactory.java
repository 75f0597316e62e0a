// Stand-in for the WeChat open SDK's WXAPIFactory (a billing service, not available here).
// Written from the app's callers. There is no WeChat app to hand a payment to, so every payment
// stays unpaid: registerApp and sendReq answer false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
