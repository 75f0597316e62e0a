/*
 * Carries no fields; receivers distinguish it only by its class.
 */
package com.zalsator.fdb.event;

public class HomeKeyDownEvent {
    public HomeKeyDownEvent() {
    }
}
