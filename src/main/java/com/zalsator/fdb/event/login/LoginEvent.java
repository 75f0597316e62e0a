/*
 * Fieldless marker; only its class identifies it to a receiver.
 */
package com.zalsator.fdb.event.login;

public class LoginEvent {
    public LoginEvent() {
    }
}
