/*
 * Holds one action tied to a slide page, made of a target, a user type, a slide UID, a page UID
 * and a uid, and turns it into an org.json JSONObject for sending. getJson builds a fresh object
 * on each call and nests the target's own getJson result under the key "target".
 */
package com.zalsator.fdb.request.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialAction {
    private TargetBean target;
    private String userType;
    private String slideUID;
    private String pageUID;
    private String uid;

    public TargetBean getTarget() {
        return target;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSlideUID() {
        return slideUID;
    }

    public void setSlideUID(String slideUID) {
        this.slideUID = slideUID;
    }

    public String getPageUID() {
        return pageUID;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The keys match the field names. target must be set before this runs, because its getJson is
     * called directly. On a JSONException the trace is printed and null is returned, so callers
     * must handle a null result.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("target",target.getJson());
            json.put("userType",userType);
            json.put("slideUID",slideUID);
            json.put("pageUID",pageUID);
            json.put("uid",uid);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
