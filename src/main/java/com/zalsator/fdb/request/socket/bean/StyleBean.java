/*
 * Describes a drawing stroke style of color, width and tool, with public fields plus getters and
 * setters. It renders the style in two ways: as a JSONObject through getJson, and as a JSON-like
 * string built by hand in toString.
 */
package com.zalsator.fdb.request.socket.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleBean {
    public String color;
    public int width;
    public String tool;

    public StyleBean(){

    }

    public StyleBean(String color, int width, String tool) {
        this.color = color;
        this.width = width;
        this.tool = tool;
    }

    public String getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public String getTool() {
        return tool;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }

    /**
     * Builds a new object on each call with the keys tool, width and color. On a JSONException it
     * prints the trace and returns null.
     */
    public JSONObject getJson() {
        try {
            JSONObject jsonMouse = new JSONObject();
            jsonMouse.put("tool",this.tool);
            jsonMouse.put("width",this.width);
            jsonMouse.put("color",this.color);
            return jsonMouse;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Joins the text directly, so any character inside color or tool is written as is. For
        // example, color #ff0000, width 3 and tool pen give {"color":"#ff0000", "width":3,
        // "tool":"pen"}, and a null color prints as "null" inside quotes.
        return "{" +
        "\"color\":" + "\"" + this.color + "\", " +
        "\"width\":" + this.width + "" + ", " +
        "\"tool\":" + "\"" + this.tool + "\"" +
        '}';
    }
}
