package com.zalsator.fdb.request.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to open the room of a lesson; the room is named by the lesson token.
 */
public class CreateRoom {
    private TargetBean target;

    public CreateRoom(String lessonToken) {
        target = new TargetBean(lessonToken);
    }

    /**
     * {"target": {"room": lessonToken}}. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("target", target.getJson());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
