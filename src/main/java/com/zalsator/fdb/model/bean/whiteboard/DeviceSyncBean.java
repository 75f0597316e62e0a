package com.zalsator.fdb.model.bean.whiteboard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device sync message of the whiteboard socket: the room target and the role of this device
 * ("student" or "auditor").
 */
public class DeviceSyncBean {
    private JSONObject target;
    private String role;

    public DeviceSyncBean(JSONObject target, String role) {
        this.target = target;
        this.role = role;
    }

    /**
     * {"target": target, "role": role}. With org.json a null value is left out instead of being
     * written as null. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target);
            json.put("role", role);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
