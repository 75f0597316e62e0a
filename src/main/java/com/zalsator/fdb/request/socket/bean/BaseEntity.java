package com.zalsator.fdb.request.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part every message of this client carries: the room target and who sends it (role
 * "student" or "auditor", user name and user id).
 */
public class BaseEntity {
    private JSONObject target;
    private String role;
    private String userName;
    private int userId;

    public BaseEntity(JSONObject target, String role, String userName, int userId) {
        this.target = target;
        this.role = role;
        this.userName = userName;
        this.userId = userId;
    }

    /**
     * {"target": target, "role": role, "userName": userName, "userId": userId}. With org.json a
     * null value is left out. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("target", target);
            json.put("role", role);
            json.put("userName", userName);
            json.put("userId", userId);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
