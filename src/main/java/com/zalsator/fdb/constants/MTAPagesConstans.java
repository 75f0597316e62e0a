/*
 * Collects string keys, each equal to its own field name, so a key seen in logs or passed along
 * maps straight back to its constant. The first block names screens by their Activity names; the
 * rest, from BANNER onward, name home-page slots, course-detail actions and course lists. Every
 * field is a static final String set from a literal, so Java inlines the value into each caller at
 * compile time, and changing a value means recompiling those callers. All values are distinct, so
 * no two constants compare equal.
 */
package com.zalsator.fdb.constants;

/**
 * 注册统计页面路劲， 注册消息中心
 */
public class MTAPagesConstans {
    /**
     * 消息中心
     */
    public final static String MsgCenterActivity = "MsgCenterActivity";
    /**
     * 我的金牌导师
     */
    public final static String GoldTeacherActivity = "GoldTeacherActivity";
    /**
     * 我的老师
     */
    public final static String MyTeacherActivity = "MyTeacherActivity";
    /**
     * 空闲时间管理
     */
    public final static String FreeTimeManageActivity = "FreeTimeManageActivity";
    /**
     * 本周规划
     */
    public final static String PlanActivity = "PlanActivity";
    /**
     * 老师课程表
     */
    public final static String ScheduleActivity = "ScheduleActivity";
    /**
     * 课程安排
     */
    public final static String CoursePlanActivity = "CoursePlanActivity";
    /**
     * 课件管理
     */
    public final static String CourseWareCacheActivity = "CourseWareCacheActivity";
    /**
     * 积分详情
     */
    public final static String IntegralDetailActivity = "IntegralDetailActivity";
    /**
     * 新闻公告
     */
    public final static String NewsActivity = "NewsActivity";


    /**
     * Unlike its neighbours this key has no description. Its value is a prefix of BANNER0 through
     * BANNER4, so a startsWith check on "BANNER" matches all six keys, while equals matches only
     * this one.
     */
    public static final String BANNER = "BANNER";

    /**
     * 首页第一轮播(家长、在读)
     */
    public static final String BANNER0 = "BANNER0";
    /**
     * 首页轮播
     */
    public static final String BANNER1 = "BANNER1";
    /**
     * 金牌导师（家长、在读）
     */
    public static final String BANNER2 = "BANNER2";

    /**
     * 流量入口（即首页一对一热线）（家长、在读）
     */
    public static final String BANNER3 = "BANNER3";

    /**
     * 免费预约试听（家长、在读）
     */
    public static final String BANNER4 = "BANNER4";

    /**
     * 首页电话热线弹窗
     */
    public static final String TELEPHONE_HOTLINE = "TELEPHONE_HOTLINE";

    /**
     * 首页一对一热线（新版）
     */
    public static final String ONE_TO_ONE_HOTLINE = "ONE_TO_ONE_HOTLINE";

    /**
     * 签到送积分
     */
    public static final String SIGN = "SIGN";

    /**
     * 首页积分商城
     */
    public static final String SIGNMALL = "SIGNMALL";

    /**
     * 申请试听课
     */
    public static final String APPOINTMENT_AUDITION = "APPOINTMENT_AUDITION";

    /**
     * 申请试听课的弹框
     */
    public static final String APPOINTMENT_AUDITION_IMG = "APPOINTMENT_AUDITION_IMG";


    /**
     * 公开课热门老师
     */
    public static final String HOMETYPE_OPENCLASS = "HOMETYPE_OPENCLASS";

    /**
     * 公开课回放
     */
    public static final String COURSE_DETAIL_LOOKBACK = "COURSE_DETAIL_LOOKBACK";

    /**
     * 公开课审核
     */
    public static final String COURSE_DETAIL_AUDIT = "COURSE_DETAIL_AUDIT";

    /**
     * 公开课分享
     */
    public static final String COURSE_DETAIL_SHARE = "COURSE_DETAIL_SHARE";

    /**
     * 公开课老师评价
     */
    public static final String COURSE_DETAIL_TEACHER_COMMONT = "COURSE_DETAIL_TEACHER_COMMONT";

    /**
     * 品牌
     */
    public static final String BRAND = "BRAND";

    /**
     * 优惠券
     */
    public static final String COUPON = "COUPON";

    /**
     * 全部课程
     */
    public static final String ALL_COURSE = "ALL_COURSE";
    /**
     * 线下课
     */
    public static final String OFFLINE_COURSE = "OFFLINE_COURSE";

    /**
     * 完全课程
     */
    public static final String FINISH_COURSE = "FINISH_COURSE";

    /**
     * 点评老师统计
     */
    public static final String COURSE_COMMONT = "COURSE_COMMONT";

    /**
     * 待上课
     */
    public static final String WAIT_COURSE = "WAIT_COURSE";
}
