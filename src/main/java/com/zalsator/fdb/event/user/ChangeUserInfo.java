package com.zalsator.fdb.event.user;

/**
 * A user detail changed on another screen. type says which one (3 is the contact phone) and string
 * holds the new value.
 */
public class ChangeUserInfo {
    public int type;
    public String string;
}
