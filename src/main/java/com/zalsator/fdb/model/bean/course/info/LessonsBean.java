/*
 * Holds one lesson of the course list as a Parcelable, so a lesson can be handed to the next
 * screen. writeToParcel and the Parcel constructor must handle the same twelve fields in the same
 * order and with matching int or string calls. A mismatch moves every later value into the wrong
 * field. CREATOR rebuilds an instance from a parcel through that constructor.
 */
package com.zalsator.fdb.model.bean.course.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lesson of the course list; passed on as "LESSON_BEAN".
 */
public class LessonsBean implements Parcelable {
    /**
     * "1" for a lesson shared by another student.
     */
    private String isShare;
    private String subject_str;
    private String title;
    /**
     * Only meaningful for a shared lesson, where isShare is "1".
     */
    private String shareTime;
    private int student_id;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String start_time;
    private String teacher_headimg;
    private String teacher_name;
    private String time_range;
    /**
     * 0 not commented, 1 commented.
     */
    private int commentStatus;
    /**
     * The lesson's category and token, with which the lesson detail asks for it.
     */
    private int lesson_category;
    private String lesson_token;

    public String getIsShare() {
        return isShare;
    }

    public String getSubject_str() {
        return subject_str;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTime() {
        return shareTime;
    }

    public int getStudent_id() {
        return student_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTeacher_headimg() {
        return teacher_headimg;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTime_range() {
        return time_range;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getLesson_category() {
        return lesson_category;
    }

    public String getLesson_token() {
        return lesson_token;
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(isShare);
        dest.writeString(subject_str);
        dest.writeString(title);
        dest.writeString(shareTime);
        dest.writeInt(student_id);
        dest.writeString(start_time);
        dest.writeString(teacher_headimg);
        dest.writeString(teacher_name);
        dest.writeString(time_range);
        dest.writeInt(commentStatus);
        dest.writeInt(lesson_category);
        dest.writeString(lesson_token);
    }

    /**
     * Android looks the creator up by this exact public static name, so it must not be renamed.
     */
    public static final Parcelable.Creator<LessonsBean> CREATOR = new Parcelable.Creator<LessonsBean>() {
        @Override
        public LessonsBean createFromParcel(Parcel source) {
            return new LessonsBean(source);
        }

        @Override
        public LessonsBean[] newArray(int size) {
            return new LessonsBean[size];
        }
    };

    /**
     * Leaves ints at 0 and strings at null, as there are no setters.
     */
    public LessonsBean() {
    }

    /**
     * The order is string, three strings, int, four strings, two ints, then the token, exactly as
     * written.
     */
    protected LessonsBean(Parcel in) {
        isShare = in.readString();
        subject_str = in.readString();
        title = in.readString();
        shareTime = in.readString();
        student_id = in.readInt();
        start_time = in.readString();
        teacher_headimg = in.readString();
        teacher_name = in.readString();
        time_range = in.readString();
        commentStatus = in.readInt();
        lesson_category = in.readInt();
        lesson_token = in.readString();
    }
}
