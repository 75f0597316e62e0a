package com.zalsator.fdb.utils;

import com.zalsator.fdb.constants.Constants;

/**
 * Preference keys (and one intent-extra key) that depend on the account or token they belong to.
 */
public class SpKeyConstant {

    private SpKeyConstant() {
    }

    /** The remembered login password of this account ("" when not remembered). */
    public static String getPassWordSpKey(String account) {
        return "PASSWORD_" + account;
    }

    /** Whether the "remember password" box is ticked for this account. */
    public static String getCbSavePwdSpKey(String account) {
        return "CB_SAVE_PWD_" + account;
    }

    /** The day ("yyyy-MM-dd") the contract notice was last shown to this account. */
    public static String getDialogContractNotice(String account) {
        return "DIALOG_CONTRACT_NOTICE_" + account;
    }

    /** The day ("yyyy-MM-dd") the "lessons not yet commented" prompt was last shown to this account. */
    public static String getDialogShowTime(String account) {
        return "DIALOG_SHOW_TIME_" + account;
    }

    /** The JSON of the home page's reservation entry, as last loaded. */
    public static String getReservationData() {
        return "RESERVATION_DATA";
    }

    /** The intent-extra key of a lesson token ("LESSON_TOKEN", as the other screens use). */
    public static String getLessonToken() {
        return Constants.LESSON_TOKEN;
    }

    /** Whether the course proxy switch of the settings is on, per login token. */
    public static String getCoursepProxyKey(String token) {
        return "COURSE_PROXY_" + token;
    }
}
