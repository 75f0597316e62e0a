/*
 * Holds one lesson's details and carries them between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order with matching int or string
 * calls. A mismatch shifts every later field when reading, and a new field must be added at the
 * same position in both. CREATOR rebuilds an instance through that constructor. The no-argument
 * constructor leaves ints at 0 and strings at null.
 */
package com.zalsator.fdb.model.bean.course.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of one lesson (ServerApi.getCourseInfo); passed between screens as "LESSON_DETAIL".
 */
public class CourseInfo implements Parcelable {
    /**
     * Category and token together identify the lesson.
     */
    private int lesson_category;
    private String lesson_token;
    /**
     * Lesson state; 3 and 4 are finished lessons (Constants.COURSE_COMPLETED, COURSE_TEACHER_COMPLETE).
     */
    private int status;
    /**
     * 0 not commented, 1 commented.
     */
    private int commentStatus;
    /**
     * 1: the comments of this lesson use the new screens (version 1), 0: the old ones.
     */
    private int comment_version;
    private String subject_str;
    private String title;
    private String teacher_name;
    private String teacher_headimg;
    private String teacher_college;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String start_time;
    private String time_range;
    private String stu_school;
    /**
     * "1" for a lesson shared to this student by another one; shown until shareTime.
     */
    private String isShare;
    /**
     * Only meaningful when isShare is "1".
     */
    private String shareTime;
    /**
     * The replay's record file and its teacher and student audio; null when the lesson has none.
     */
    private String data_url;
    private String media_url;
    private String stu_media_url;

    public int getLesson_category() {
        return lesson_category;
    }

    public String getLesson_token() {
        return lesson_token;
    }

    public int getStatus() {
        return status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getComment_version() {
        return comment_version;
    }

    public String getSubject_str() {
        return subject_str;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_headimg() {
        return teacher_headimg;
    }

    public String getTeacher_college() {
        return teacher_college;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTime_range() {
        return time_range;
    }

    public String getStu_school() {
        return stu_school;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getShareTime() {
        return shareTime;
    }

    public String getData_url() {
        return data_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getStu_media_url() {
        return stu_media_url;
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
        dest.writeInt(lesson_category);
        // writeString accepts null, so null strings such as a missing data_url come back as null.
        dest.writeString(lesson_token);
        dest.writeInt(status);
        dest.writeInt(commentStatus);
        dest.writeInt(comment_version);
        dest.writeString(subject_str);
        dest.writeString(title);
        dest.writeString(teacher_name);
        dest.writeString(teacher_headimg);
        dest.writeString(teacher_college);
        dest.writeString(start_time);
        dest.writeString(time_range);
        dest.writeString(stu_school);
        dest.writeString(isShare);
        dest.writeString(shareTime);
        dest.writeString(data_url);
        dest.writeString(media_url);
        dest.writeString(stu_media_url);
    }

    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR, so the
     * name must stay.
     */
    public static final Parcelable.Creator<CourseInfo> CREATOR = new Parcelable.Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            // Returns an empty array of the given size, as the framework uses it for typed arrays.
            return new CourseInfo[size];
        }
    };

    /**
     * Leaves every field at its default, since the class has getters but no setters.
     */
    public CourseInfo() {
    }

    /**
     * Reads in exactly the write order of writeToParcel: five leading values (int, string, then
     * three ints) and thirteen strings.
     */
    protected CourseInfo(Parcel in) {
        lesson_category = in.readInt();
        lesson_token = in.readString();
        status = in.readInt();
        commentStatus = in.readInt();
        comment_version = in.readInt();
        subject_str = in.readString();
        title = in.readString();
        teacher_name = in.readString();
        teacher_headimg = in.readString();
        teacher_college = in.readString();
        start_time = in.readString();
        time_range = in.readString();
        stu_school = in.readString();
        isShare = in.readString();
        shareTime = in.readString();
        data_url = in.readString();
        media_url = in.readString();
        stu_media_url = in.readString();
    }
}
