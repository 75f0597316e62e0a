/*
 * Fieldless marker class; identity comes from its type only.
 */
package com.zalsator.fdb.event.whiteboard;

public class InterceptionEvent {
    public InterceptionEvent() {
    }
}
