package com.zalsator.fdb.event.practice;

/**
 * Start practising a chapter or knowledge point tapped in a nested list: its id (or key) and name.
 */
public class PracticeEvent {
    private String base_id;
    private String base_name;

    public PracticeEvent(String base_id, String base_name) {
        this.base_id = base_id;
        this.base_name = base_name;
    }

    public String getBase_id() {
        return base_id;
    }

    public String getBase_name() {
        return base_name;
    }
}
