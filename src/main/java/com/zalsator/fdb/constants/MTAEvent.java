/*
 * Holds string pairs for analytics click events: each event ID constant is followed by a _VALUE
 * constant carrying a readable label, and the notes group them by home page, personal page, course
 * detail and course list. Every member is a public static final String and there are no methods,
 * so a caller has to pass the ID and its label together. The labels are Chinese display text and
 * often differ from the parameter names written in the notes, so the code value is what counts.
 */
package com.zalsator.fdb.constants;

/**
 * 腾讯数据分析运营平台事件值类
 */

public class MTAEvent {

    /*--------------------------- 数据分析 ----------------------------------*/

    // 腾讯数据分析运营平台事件值类
    // 点击事件
    // 首页
    // 转到消息中心事件ID:st_messageCenter，唯一编码：StrartButton014
    // 参数名：1. 消息中心 2. 消息中心
    public static final String ST_MESSAGECENTER       = "st_messageCenter";
    /**
     * IDs start with st_ and keep the camel case shown; String.equals is case-sensitive, so any
     * exact match against an ID has to keep that casing.
     */
    public static final String ST_MESSAGECENTER_VALUE = "消息中心";

    // 热线电话（左上角）事件ID:st_telephone_hotline，唯一编码：StrartButton015
    // 参数名：1. 热线电话（左上角） 2. 热线电话（左上角）
    public static final String ST_TELEPHONE_HOTLINE       = "st_telephone_hotline";
    /**
     * The label mixes a full-width opening bracket with an ASCII closing one; an exact string
     * match against it must use those same two characters.
     */
    public static final String ST_TELEPHONE_HOTLINE_VALUE = "热线电话（左上角)";

    // Banner图01事件ID:st_banner01，唯一编码：StrartButton016
    // 参数名（自定义）：1. Banner图01 2. Banner图01
    public static final String ST_BANNER_01       = "st_banner01";
    /**
     * Banner events come as five numbered pairs, 01 to 05. Nothing derives them from an index, so
     * another banner slot needs its own new ID and label pair.
     */
    public static final String ST_BANNER_01_VALUE = "Banner图01";

    // Banner图02事件ID:st_banner02，唯一编码：StrartButton017
    // 参数名（自定义）：1. Banner图02 2. Banner图02
    public static final String ST_BANNER_02       = "st_banner02";
    public static final String ST_BANNER_02_VALUE = "Banner图02";

    // Banner图03事件ID:st_banner03，唯一编码：StrartButton018
    // 参数名（自定义）：1. Banner图03 2. Banner图03
    public static final String ST_BANNER_03       = "st_banner03";
    public static final String ST_BANNER_03_VALUE = "Banner图03";

    // Banner图04事件ID:st_banner04，唯一编码：StrartButton019
    // 参数名（自定义）：1. Banner图04 2. Banner图04
    public static final String ST_BANNER_04       = "st_banner04";
    public static final String ST_BANNER_04_VALUE = "Banner图04";

    // Banner图05事件ID:st_banner05，唯一编码：StrartButton020
    // 参数名（自定义）：1. Banner图05 2. Banner图05
    public static final String ST_BANNER_05       = "st_banner05";
    public static final String ST_BANNER_05_VALUE = "Banner图05";

    // Type分类_品牌报道事件ID:st_homeType_brand，唯一编码：StrartButton021
    // 参数名：1. Type分类_品牌报道 2. Type分类_品牌报道
    public static final String ST_HOMETYPE_BRAND       = "st_homeType_brand";
    /**
     * The labels in this group start with "首页type分类_", which is longer than the parameter names in
     * the notes above them; the string in the code is the one a caller passes.
     */
    public static final String ST_HOMETYPE_BRAND_VALUE = "首页type分类_品牌报道";

    // Type分类_公开课事件ID:st_homeType_openClass，唯一编码：StrartButton022
    // 参数名：1. Type分类_公开课 2. Type分类_公开课
    public static final String ST_HOMETYPE_OPENCLASS       = "st_homeType_openClass";
    public static final String ST_HOMETYPE_OPENCLASS_VALUE = "首页type分类_公开课";

    // Type分类_预约试听事件ID:st_homeType_audition，唯一编码：StrartButton023
    // 参数名：1. Type分类_预约试听 2. Type分类_预约试听
    public static final String ST_HOMETYPE_AUDITION       = "st_homeType_audition";
    public static final String ST_HOMETYPE_AUDITION_VALUE = "首页type分类_预约试听";

    // Type分类_课程计划事件ID:st_homeType_lessonPlan，唯一编码：StrartButton024
    // 参数名：1. Type分类_课程计划 2. Type分类_课程计划
    public static final String ST_HOMETYPE_LESSONPLAN       = "st_homeType_lessonPlan";
    public static final String ST_HOMETYPE_LESSONPLAN_VALUE = "首页type分类_课程计划";

    // 教育头条事件ID:st_headline，唯一编码：StrartButton025
    // 参数名：1. 教育头条 2. 教育头条
    public static final String ST_HEADLINE       = "st_headline";
    public static final String ST_HEADLINE_VALUE = "教育头条";

    // 足界推荐老师右边图事件ID:st_recomTeacher，唯一编码：StrartButton026
    // 参数名：1. 足界推荐老师右边图 2. 足界推荐老师右边图
    public static final String ST_RECOMTEACHER       = "st_recomTeacher";
    // 足界新改成推荐老师
    public static final String ST_RECOMTEACHER_VALUE = "推荐老师";

    // 足界推荐老师服务团队图事件ID:st_serviceTeam，唯一编码：StrartButton027
    // 参数名：1. 足界推荐老师服务团队图 2. 足界推荐老师服务团队图
    public static final String ST_SERVICETEAM       = "st_serviceTeam";
    public static final String ST_SERVICETEAM_VALUE = "服务团队";

    // 首页预约试听图事件ID:st_appointment_audition_img，唯一编码：StrartButton028
    // 参数名：1. 首页预约试听图 2. 首页预约试听图
    public static final String ST_APPOINTMENT_AUDITION_IMG       = "st_appointment_audition_img";
    public static final String ST_APPOINTMENT_AUDITION_IMG_VALUE = "首页预约试听图";

    // 我的
    // 课程表事件ID:st_curriculum，唯一编码：StrartButton029
    // 参数名：1. 课程表 2. 课程表
    public static final String ST_CURRICULUM       = "st_curriculum";
    public static final String ST_CURRICULUM_VALUE = "课程表";

    // 空闲时间事件ID:st_freeTime，唯一编码：StrartButton030
    // 参数名：1. 空闲时间 2. 空闲时间
    public static final String ST_FREETIME       = "st_freeTime";
    public static final String ST_FREETIME_VALUE = "空闲时间";

    // 课程管理事件ID:st_courseManage，唯一编码：StrartButton031
    // 参数名：1. 课程管理 2. 课程管理
    public static final String ST_COURSEMANAGE       = "st_courseManage";
    /**
     * The label text differs by one character from the parameter name in the note above; go by the
     * code value.
     */
    public static final String ST_COURSEMANAGE_VALUE = "课件管理";

    // 约课事件ID:st_reservationLesson，唯一编码：StrartButton032
    // 参数名：1. 约课 2. 约课
    public static final String ST_RESERVATIONLESSON       = "st_reservationLesson";
    public static final String ST_RESERVATIONLESSON_VALUE = "约课";

    // 优惠券事件ID:st_coupon，唯一编码：StrartButton033
    // 参数名：1. 优惠券 2. 优惠券
    public static final String ST_COUPON       = "st_coupon";
    public static final String ST_COUPON_VALUE = "优惠券";

    // 课时流水事件ID:st_allcourse，唯一编码：StrartButton034
    // 参数名：1. 课时流水 2. 课时流水
    public static final String ST_ALLCOURSE       = "st_allcourse";
    public static final String ST_ALLCOURSE_VALUE = "课时流水";

    // 我的任务_签到事件ID:st_task_signIn，唯一编码：StrartButton035
    // 参数名：1. 我的任务_签到 2. 我的任务_签到
    public static final String ST_TASK_SIGNIN       = "st_task_signIn";
    public static final String ST_TASK_SIGNIN_VALUE = "我的任务_签到";

    // 我的任务_签到明细事件ID:st_task_detail，唯一编码：StrartButton036
    // 参数名：1. 我的任务_签到明细 2. 我的任务_签到明细
    public static final String ST_TASK_DETAIL       = "st_task_detail";
    public static final String ST_TASK_DETAIL_VALUE = "我的任务_签到明细";

    // 我的任务_积分商城事件ID:st_task_mall，唯一编码：StrartButton037
    // 参数名：1. 我的任务_积分商城 2. 我的任务_积分商城
    public static final String ST_TASK_MALL       = "st_task_mall";
    /**
     * The label names a different mall than the note above does; the constant is what callers get.
     */
    public static final String ST_TASK_MALL_VALUE = "我的任务_辅导豆商城";


    // 课程详情
    // 课程回看事件ID:st_course_detail_lookback，唯一编码：StrartButton038
    // 参数名：1. 课程详情-课程回看 2. 课程详情-课程回看
    public static final String ST_COURSE_DETAIL_LOOKBACK       = "st_course_detail_lookback";
    public static final String ST_COURSE_DETAIL_LOOKBACK_VALUE = "课程详情-课程回看";

    // 课程评价事件ID:st_course_commont，唯一编码：StrartButton039
    // 参数名：1. 课程详情-课程评价 2. 课程详情-课程评价
    public static final String ST_COURSE_COMMONT       = "st_course_commont";
    /**
     * The ID is spelled "commont" and the field name matches it; renaming the field breaks every
     * reference to it, and editing the value produces a different event ID string.
     */
    public static final String ST_COURSE_COMMONT_VALUE = "课程详情-课程评价";


    // 老师评语事件ID:st_course_detail_teacher_commont，唯一编码：StrartButton040
    // 参数名（自定义）：1. 课程详情-老师评语 2. 课程详情-老师评语
    public static final String ST_COURSE_DETAIL_TEACHER_COMMONT       = "st_course_detail_teacher_commont";
    public static final String ST_COURSE_DETAIL_TEACHER_COMMONT_VALUE = "课程详情-老师评语";

    // 热线电话事件ID:st_one_to_one_hotline，唯一编码：StrartButton041
    public static final String ST_ONE_TO_ONE_HOTLINE       = "st_one_to_one_hotline";
    public static final String ST_ONE_TO_ONE_HOTLINE_VALUE = "课程详情-热线电话";

    // 分享事件ID:st_course_detail_share，唯一编码：StrartButton042
    // 参数名：1. 课程详情-分享 2. 课程详情-分享
    public static final String ST_COURSE_DETAIL_SHARE       = "st_course_detail_share";
    public static final String ST_COURSE_DETAIL_SHARE_VALUE = "课程详情-分享";

    // 旁听事件ID:st_course_detail_audit，唯一编码：StrartButton043
    // 参数名：1. 课程详情-旁听 2. 课程详情-旁听
    public static final String ST_COURSE_DETAIL_AUDIT       = "st_course_detail_audit";
    public static final String ST_COURSE_DETAIL_AUDIT_VALUE = "课程详情-旁听";


    // 课程事件
    // 已完成课程事件ID:st_finish_course，唯一编码：StrartButton044
    // 参数名：1. 已完成课程 2. 已完成课程
    public static final String ST_FINISH_COURSE       = "st_finish_course";
    /**
     * The label is shorter than the parameter name in the note; callers receive only the code
     * value.
     */
    public static final String ST_FINISH_COURSE_VALUE = "完成课程";


    // 待上课程事件ID:st_wait_course，唯一编码：StrartButton045
    // 参数名：1. 待上课程 2. 待上课程
    public static final String ST_WAIT_COURSE       = "st_wait_course";
    public static final String ST_WAIT_COURSE_VALUE = "待上课程";

    // 离线课程事件ID:st_offline_course，唯一编码：StrartButton046
    // 参数名：1. 离线课程 2. 离线课程
    public static final String ST_OFFLINE_COURSE       = "st_offline_course";
    public static final String ST_OFFLINE_COURSE_VALUE = "离线课程";

}
