package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The device's one user row: the login (token and profile) and the last account used. The first
 * launch stores a blank row (id 1); logging in fills it, logging out empties it except for the
 * account, which the login screen shows again.
 */
@Table(database = AppDatabase.class)
public class UserInfo extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public long id;

    /** Login token sent with every request; null or empty when nobody is logged in. */
    @Column
    public String token;

    @Column
    public String uid;

    /** The student's id on the server. */
    @Column
    public int userId;

    /** The phone number logged in with. */
    @Column
    public String account;

    /** Nickname, from the user centre. */
    @Column
    public String userName;

    /** Grade name, from the user centre. */
    @Column
    public String userClass;

    @Column
    public String userConnectPhone;

    @Column
    public boolean canAudition;

    /** Head image URL. */
    @Column
    public String head_image;

    /** Grade name such as "初一", from the login answer. */
    @Column
    public String grade_str;

    public UserInfo() {
    }

    /**
     * Stores a login: sets these fields and saves the row.
     */
    public void saveInfo(String token, String uid, int userId, String account, boolean canAudition,
                         String headImage, String gradeStr) {
        this.token = token;
        this.uid = uid;
        this.userId = userId;
        this.account = account;
        this.canAudition = canAudition;
        this.head_image = headImage;
        this.grade_str = gradeStr;
        save();
    }

    /**
     * Logs out this object: clears the token and every profile field, keeps id and account. It
     * changes only the fields; the caller saves the row (save()) to store the logout.
     */
    public void quit() {
        token = null;
        uid = null;
        userId = 0;
        userName = null;
        userClass = null;
        userConnectPhone = null;
        canAudition = false;
        head_image = null;
        grade_str = null;
    }
}
