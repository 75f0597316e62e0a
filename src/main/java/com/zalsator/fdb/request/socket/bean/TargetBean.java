package com.zalsator.fdb.request.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room a socket message is meant for; the room is named by the lesson token.
 * JSON: {"room": "..."}.
 */
public class TargetBean {
    private String room;

    public TargetBean(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    /**
     * {"room": room}. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("room", room);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
