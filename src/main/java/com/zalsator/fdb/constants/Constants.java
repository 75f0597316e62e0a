/*
 * Central store of shared literals: string keys, numeric request and message codes, URL fragments,
 * colour values, and two lookup methods that turn a teacher level or a star mark into display
 * text. Apart from those two switches there is no logic here; other classes read the fields
 * directly, so a changed value takes effect wherever the field is referenced. Several fields are
 * static but not final, and two boolean flags are plain mutable state shared by the whole process,
 * so any assignment is seen by every later reader until the process ends. Nested static classes
 * group further keys under a screen-like name.
 */
package com.zalsator.fdb.constants;

import android.graphics.Color;

public class Constants {
    /**
     * Not final, unlike most keys here: any class may reassign it, and every later reader then
     * gets the new key, so a writer and a reader on either side of a reassignment would disagree.
     */
    public static String INTENT_TYPE = "intent_type";
    public static final String XML_KEY_PICSIZE = "key_picsize";// 图片质量的key值
    public static final String XML_KEY_PICPRESS = "key_picpress";//图片压缩比的key值
    /**
     * This key and the next three are also non-final and can be replaced at runtime in the same
     * way.
     */
    public static String XML_KEY_UPTOKEN = "key_uptoken";//上传授权令牌
    public static String XML_KEY_UPURL = "key_upurl";//上传地址
    public static String XML_KEY_SETTING_TAGREAD = "key_tagread";//小样标识
    public static String XML_KEY_SERVERAPPWEB = "key_serverappweb";//APP跳转在线服务
    /**
     * Four complaint-reason labels. The array reference is not final and its elements can be
     * overwritten in place, so one caller's edit is visible to every other caller for the rest of
     * the process.
     */
    public static String[] mComplaintsReasons = {"老师", "顾问", "班主任", "平台"}; // 投诉理由

    public static final String PIC_THUMB = "_120";     // 缩略图

    // 键值前缀
    public static final String PACKAGE = "com.zalsator.fdb";
    /**
     * A second package name written out in full, not derived from PACKAGE, so CUSTOM_PERMISSION
     * does not change when this one does.
     */
    public static final String PACKAGE_DAYI = "im.dayi.app.student";
    /**
     * Built from PACKAGE, this gives "com.zalsator.fdb.custom.permission". Changing PACKAGE
     * changes this permission name as well.
     */
    public static final String CUSTOM_PERMISSION = PACKAGE + ".custom.permission";

    public static final String XML_SETTING = "xml_setting";//app设置对应的sharedPreferences名称
    public static final String XML_BDLOCATION = "xml_bdlocation";//定位定位对应的sharedPreferences名称
    public static final String XML_USERINFO = "xml_userinfo";
    public static final String XML_KEY_NICKNAME = "key_nickname";//用户的昵称
    public static final String XML_KEY_FACE = "key_face";//用户的头像地址
    public static final String XML_KEY_PHONENUM = "key_phone";//用户的电话
    public static final String XML_KEY_USERSECRET = "key_usersecret";//用户密码
    public static final String XML_KEY_DRAFT_COUNT = "key_draft_count";//草稿箱数

    public static final String XML_KEY_SKIPPHONE_FTIME = "key_skip_phone_ftime";//手机号码跳过绑定次数
    public static final String XML_KEY_SKIPPHONENUM = "key_skip_phone_num";//跳过绑定手机号码

    public static final String XML_KEY_NEED_CHECK_WX = "key_need_check_wx";//记录是否需要检查微信信息
    public static final String XML_KEY_IS_WX_SKIP_PHONE = "key_is_wx_skip_phone";//记录是否跳过手机
    public static final String XML_KEY_NEED_CHECK_PHONE = "key_need_check_phone";//记录是否需要检查手机
    public static final String XML_KEY_GTCLIENTID = "key_clientid";//个推clientid


    public static final String FFMPEG = "PINJIE_";//合并音视频

    // 用户性别
    public static final int MAN = 1;         // 男
    public static final int WOMAN = 2;       // 女

    public final static String STU_SCHOOL = "STU_SCHOOL";//学校类型


    // 通知消息类型
    public static final int AVIMCMD_None = 0;     // 互动消息
    public static final int AVIMCMD_EnterLive = 1;     // 用户进入房间的通知消息
    public static final int AVIMCMD_Text = -1;    // 文本消息

    // 直播缓存分区
    public static final String PDF_BUNDLE = "PDF_BUNDLE";     // pdf文件
    public static final String CAN_UPLOAD_RECORD_FILE = "CAN_UPLOAD_RECORD_FILE";     // 是否能上传录音文件,反馈信息
    public static final String PDF_URL = "PDF_URL";     // pdf网络文件地址
    public static final String PDF_FILEPATH = "PDF_FILEPATH";     // pdf本地文件地址
    public static final String PDF_FILENAME = "PDF_FILENAME";     // pdf文件名字
    public static final String BEFORE_PAY = "BEFORE_PAY";     // 下单前
    /**
     * A numeric code held as a String, so it has to be compared with equals rather than ==; the
     * same holds for SMALL_CLASS and the COURSE_* codes below.
     */
    public static final String BALANCE_PAYMENT = "401";

    public static final String APPLY_GRADE = "APPLY_GRADE";//道约场申请的年级



    public static final String SMALL_CLASS = "5";//表示小班课
    public static final String CLASS_TYPE = "CLASS_TYPE";
    // 积分商城
    public static final String MALL_GRADE = "MALL_GRADE";
    public static final String FROM_INTEGRAL_MALL = "FROM_INTEGRAL_MALL";


    // 分享数据
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_DESCRIPTION = "SHARE_DESCRIPTION";
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String SHARE_SUC = "SHARE_SUC";
    public static final String URL_WEB_ACTIVITY = "URL_WEB_ACTIVITY";

    // app amount

    public static final String COUPON_ID = "COUPON_ID";  // app优惠券领取记录ID
    public static final String AMOUNT_STR = "AMOUNT_STR";  // app优惠券(积分)数量

    public static final int SDK_APPID = 0;                 //上云的SdkAppId
    public static final int ACCOUNT_TYPE = 1548;              //第三方使用用户账号类型

    public static final int REFRESH_CHAT_MSG = 7;      // 刷新聊天界面
    /**
     * 10010, 10015 and 10021 are distinct, so the three can be told apart when used side by side
     * as request codes.
     */
    public static final int TO_CREATE_ROOM = 10010;    // 创建房间
    public static final int TO_CREATE_ROOM1 = 10015;
    public static final int TO_JOIN_ROOM = 10021;    // 加入房间



    public static final int ADJUST_LOCATION = 14; // 更换页面

    // 直播
    public static final String NEED_TOKEN = "NEED_TOKEN";
    public static final String IS_PARENT = "IS_PARENT";     // 是否家长
    public static final String COURSE_SHARE = "1";
    public static final String COURSE_COMPLETED = "3";     // 课程完成
    public static final String COURSE_TEACHER_COMPLETE = "4";     // 老师发起的课程结束
    public static final String ORIGINAL_FEE = "ORIGINAL_FEE";     // 课程的原价
    public static final String BUNDLE = "BUNDLE";
    public static final String FEE = "FEE";
    public static final String PAY_DESCRIBE = "PAY_DESCRIBE";     // 课程支付描述
    /**
     * Lowercase flag values, unlike the uppercase keys around them; String.equals is
     * case-sensitive, so "ON" would not match.
     */
    public static final String MIC_BROAD_ON = "on";
    public static final String MIC_BROAD_OFF = "off";

    /*--------------------------- 题目类型 ----------------------------------*/
    // 错题和练习题类型区分
    public final static int TYPE_MISTAKE_HOMEWORK = 0;     					// 错题的作业习题
    public final static int TYPE_MISTAKE_LESSON = 1;           				// 错题的课程习题

    public final static int TYPE_PRACTICE_CHARACTER = 0;           			// 认字练习
    public final static int TYPE_PRACTICE_KNOWLEDGE = 1;           			// 知识点练习


    public static final String LESSON_BEAN = "LESSON_BEAN";     // 课程对象

    public static final String LESSON_TOKEN = "LESSON_TOKEN";     // token
    public static final String HOST_ROLE = "user";     // 课程表的角色

    public static final String SET_BACK = "SET_BACK";     // 返回键不影响
    /**
     * These H5 path fragments end in '?', so query parameters can be appended straight after them.
     * They have no host part and are non-final, so a runtime reassignment changes the page path
     * for every later caller.
     */
    public static String URL_HOMEWORK = "homework/dowork.html?";      // h5通道
    public static String URL_HOMEWORK_COMMENT = "homework/setworkstu.html?";
    public static String URL_HOMEWORK_RESULT = "homework/result.html?";

    public static String URL_WORK = "mywork/dowork.html?";      // h5通道
    public static String URL_WORK_RESULT = "mywork/result.html?";

    /**
     * Final base address ending in a slash, so a relative path can be concatenated directly. The
     * two addresses below are non-final and can be swapped at runtime.
     */
    public static final String HEAD_URL = "https://api.tutor-app.example/";
    public static String URL_IP_DEBUG = "http://wb.test.qa-host.example/mobile/";  // 测试连接
    public static String URL_IP_RELEASE = "http://m.tutor-app.example/";  // 上线连接

    /**
     * Mutable process-wide flag; nothing in this class ever sets it back to false, so whatever
     * sets it must also reset it.
     */
    public static boolean isAdShare = false;// 是否分享广告

    public static boolean isClick = false;//  点击之后不加积分

    /**
     * Eight opaque colours built with Color.rgb, whose alpha is always 255. The reference is final
     * but the elements are not, so an assignment such as mColors[0] = x changes the palette for
     * every reader.
     */
    public static final int[] mColors = new int[]{Color.rgb(0, 0, 0), Color.rgb(153, 153, 153), Color.rgb(255, 80, 63), Color.rgb(255, 135, 14),
            Color.rgb(255, 210, 0), Color.rgb(129, 210, 15), Color.rgb(26, 128, 255), Color.rgb(200, 14, 255),
    };


    /**
     * 参数为老师等级,得到等级名称
     *
     * @param teacherLevel LEVEL_0=0,LEVEL_1=1,LEVEL_2=2
     * @return 等级名称
     */
    public static String getLevel(int teacherLevel) {
        // Defaults to the empty string, which is what comes back for any level outside 0 to 5,
        // including negatives; the result is never null.
        String level = "";
        // LEVEL_0 to LEVEL_2 are declared further down, which a switch accepts because they are
        // static final ints with literal values; levels 3 to 5 are bare numbers. For example,
        // getLevel(1) returns the second label and getLevel(6) returns "".
        switch (teacherLevel) {
            case LEVEL_0:
                level = "普通教师";
                break;
            case LEVEL_1:
                level = "教坛新秀";
                break;
            case LEVEL_2:
                level = "高级教师";
                break;
            case 3:
                level = "金牌教师";
                break;
            case 4:
                level = "卓越教师";
                break;
            case 5:
                level = "教育专家";
                break;
        }
        return level;
    }

    // 老师评分  服务   课程达人
    public static String[] GetStarText(int mark) {
        // Starts as a zero-length array, so a mark outside 0 to 5 gives an empty result instead of
        // null. Every call creates a new array, so a caller may change the one it gets without
        // affecting the next call.
        String[] starts = new String[0];
        // Marks fall into three buckets: 0, 1 and 2 share seven negative tags, 3 alone gets six
        // neutral ones, and 4 and 5 share six positive ones. For example, a mark of 2 returns the
        // seven-tag list and a mark of 6 returns length 0.
        switch (mark) {
            case 0:
            case 1:
            case 2:
                starts = new String[]{"表达有误", "内容不好", "不够专业"
                        , "无针对性", "素质差", "方法不好", "互动较差"};

                break;

            case 3:
                starts = new String[]{"表达一般", "备课一般", "感觉一般"
                        , "可以接受", "还行", "互动一般"
                };
                break;
            case 4:
            case 5:
                starts = new String[]{"思路清晰", "讲课认真", "有针对性"
                        , "幽默风趣", "进度正好", "互动良好"};

                break;
        }
        return starts;
    }


    //0	普通教师
    //1	教坛新秀
    //2	高级教师
    //3	金牌教师
    //4	卓越教师
    //5	教育专家
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;



    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";

    //判断是否从登陆进个人信息的要用到
    public static final String FROM_LOG_IN_ACTIVITY = "FROM_LOG_IN_ACTIVITY";

    public static final String USER_ACCOUNT = "USER_ACCOUNT";  // 账户号
    public static final String USER_ID = "USER_ID";
    /**
     * The stored text is "USERNAME", without the underscore the field name has, so anything that
     * spells the key by hand has to match that exact text.
     */
    public static final String USER_NAME = "USERNAME";
    public static final String USER_GRADE = "USER_GRADE";
    public static final String USER_ROLE = "USER_ROLE";
    public static final String CHANGE_NICK_NAME = "CHANGE_NICK_NAME";  // 更改用户名
    public static final String CHANGE_PHONE = "CHANGE_PHONE";//  更换手机号
    public static final String CHANGE_GRADE = "CHANGE_GRADE";//  更换年级
    // 优惠券
    public static final String COUPON_PRICE = "COUPON_PRICE";//  优惠券的价格
    public static final String COUPON_TITLE = "COUPON_TITLE";//  优惠券名称
    public static final String COUPON_SELECTOR_ID = "COUPON_SELECTOR_ID";//  优惠券最终选择的

    public static final String COUPON_BRO = "COUPON_BRO";//  优惠券使用广播头
    //优惠金额
    public static final String INTEGRAL = "INTEGRAL";//  优惠金额


    public static final String GOODS_ID = "GOODS_ID";// 商城课程父ID


    public static final String SHOW_SHARE_IN_H5 = "SHOW_SHARE_IN_H5";//  h5的是否分享


    public static final String SHARE_AD_URL = "SHARE_AD_URL";//  分享广告
    public static final String SHARE_AD = "com.share.ad";//  分享广告

    /**
     * Request codes in this class and the handler message codes further down reuse some values,
     * such as 9, 10 and 11, so a bare number does not tell which set it came from.
     */
    public static final int COURSE_ACTIVITY_REQUEST = 11;  // 课程详情
    public static final String ID_IS_EQUAL = "ID_IS_EQUAL";
    public static final int COURSE_MALL_GRADE_KEY = 1; //商城课程
    public static final String FROM_COURSE_MALL = "FROM_COURSE_MALL";

    public static final String LOG_IN_TO = "LOG_IN_TO";  //  登录去的地方
    public static final String USERINFO_PLACE_ID = "USERINFO_PLACE_ID";
    public static final String USERINFO_PLACE_STR = "USERINFO_PLACE_STR";
    public static final String TEACHER_ID = "TEACHER_ID";
    public static final String TEACHER_NAME = "TEACHER_NAME";
    public static final String TEACHER_HEAD_URL = "TEACHER_HEAD_URL";
    public static final String TEACHER_LEVAL = "TEACHER_LEVAL";

    public static final String HAS_COMMENT = "HAS_COMMENT";
    public static final String SUBJECT = "SUBJECT";    //  科目

    /**
     * Non-final like the other mutable keys, so a reassignment changes it for every later reader.
     */
    public static String LATESTAPP = "latestapp";

    /**
     * Two channel-name strings kept together; they are plain constants, and nothing here chooses
     * between them.
     */
    public static class APPChannel {
        /**
         * 使用通讯服务
         */
        public static final String REPORT_DEFAULT_CHANNL = "fudaojun";
        public static final String REPORT_QCLOUD_CHANNL = "qcloud";
    }


    /**
     * Its TEACHER_NAME and SUBJECT hide the outer fields of the same names and hold different,
     * lowercase text. Inside this class an unqualified reference gets the inner value, so write
     * Constants.TEACHER_NAME to reach the outer one.
     */
    public static class WhiteBoardActivity {


        public static final String CSPRODUCT = "csproduct";
        public static final String GRAPICS_CARD_C = "graphics_card_c";
        public static final String GRAPICS_CARD = "graphics_card";
        public static final String DOS = "dos";
        public static final String PROCESSOR = "processor";
        public static final String RUN_MEMORY = "run_memory";
        public static final String STORAGE = "storage";
        public static final String OS = "os";
        public static final String DEVIC_NAME = "devic_name";

        public static final String LOCAL_IP = "local_ip";
        public static final String WIFI = "wifi";
        public static final String DNS_ADDRESS = "dns_address";
        public static final String NETWORK = "network";
        public static final String SYSTEM = "system";
        public static final String PLAT_FORM = "plat_form";
        public static final String SYSTEM_VERSION = "system_version";
        public static final String QCLOUD_INIT_FAIL = "qcloud_init_fail";   // 上云初始化失败
        public static final String FUDAOJUN_VERSION = "fudaojun_version";   // app版本
        public static final String SUBJECT_TIME = "subject_time";   // 上课时间


        /**
         * Host name only, with no scheme or path, unlike HEAD_URL.
         */
        public static final String PING_HOST = "api.tutor-app.example";

        public static final int LESSON_CATEGORY_FORMAL = 1;//课程分类1正式课，2，试听课，3道约场

        public static final String DONE = "done";
        public static final String MIC_STATUS = "MIC_STATUS";//判断麦克风状态
        public static final String CORE_NUMBER = "core_number";//需要做直播信息反馈描述

        public static final String ROLE_STUDENT = "student";
        public static final String ROLE_TEACHER = "teacher";
        public static final String TEACHER_NAME = "teacher_name";
        public static final String SUBJECT = "subject";
        public static final String VOICE_CHANGE = "voice_change";
        /**
         * Feedback types are the strings "0", "1" and "2", not ints, so compare them with equals.
         */
        public static final String COURSE_FEEDBACK_TYPE_0 = "0";
        public static final String COURSE_FEEDBACK_TYPE_1 = "1";
        public static final String COURSE_FEEDBACK_TYPE_2 = "2";


    }

    public static class NewTrialLessonActivity{

        public static final String OLD_TRIAL_COM = "0";  //  旧的是否评论过课程
    }

    public static class HomeFraggment {
        public static final String SC_EYESHIELD = "SC_EYESHIELD";
        public static final int TYPE_BANNER = 0;
    }

    public static class MentorActivity {
        public static final String STAGE_ID = "STAGE_ID";
        public static final String STUDENT_NAME = "STUDENT_NAME";
        public static final String STUDENT_GRADE = "STUDENT_GRADE";
    }

    public static class TeacherJudge {
        public static final String DATA = "TeacherJudge_DATA";
    }

    public static class CommentGalleryActivity {
        public static final String CLICK_INDEX = "CLICK_INDEX";
        public static final String COMMENT_LIST = "COMMENT_LIST";
    }

    /**
     * Each class name begins with the package name above it, so each pair forms one
     * package-and-class name; change them together.
     */
    public static class TencentConstant {
        public static final String QQ_PACKAGE_NANE = "com.tencent.mobileqq";
        public static final String QQ_CLASS_NANE = "com.tencent.mobileqq.activity.JumpActivity";

        public static final String WECHAT_PACKAGE_NANE = "com.tencent.mm";
        public static final String WECHAT_CLASS_NANE = "com.tencent.mm.ui.tools.ShareImgUI";
    }


    // 激励app
    public static final String ACCELEERATE = "ACCELEERATE";// 激励
    public static final String SN = "SN";// SN码
    public static final String AD_DATA = "AD_DATA";// 广告内容
    public static final String LAST_AD = "LAST_AD";// 上次分享的广告/

    // 课程状态key
    public static final String LESSON_DETAIL = "LESSON_DETAIL";  // 课程详情状态
    public static final String LESSON_STATES = "LESSON_STATES";  // 课程状态
    public static final int UNDO_REDO_STATE = 12;   // 可撤销和可取消
    /*--------------------------- 音频alarmManager 随手拍 ----------------------------------*/

    public static final String DEFAULT_IMG = "DEFAULT_IMG";  // 默认头像
    /**
     * 480 is 8 × 60, so the value matches the eight-minute limit in its note only when read as
     * seconds.
     */
    public static final int AUDIO_TIME = 480;  // 音频时间8分钟
    public static final int TAKE_PHOTO_REQUEST = 10;  // 拍照
    public static final int PICK_PHOTO_REQUEST = 9;  // 相册选择
    public static final int GRADE_ONE_TWO_FIVE_VALUE = 1;  // 年级为一年级，二年级，五年级列表

    //年级数值，从一年级到大学,位置加一,(1,13)
    public static final int GRADE_SIX_VALUE = 6;
    public static final int GRADE_JUNIOR_HIGHT_ONE_VALUE = 7;
    public static final int GRADE_JUNIOR_HIGHT_TWO_VALUE = 8;
    public static final int GRADE_JUNIOR_HIGHT_THREE_VALUE = 9;

    public static final int GRADE_SENIOR_HIGHT_ONE_VALUE = 10;
    public static final int GRADE_SENIOR_HIGHT_TWO_VALUE = 11;
    public static final int GRADE_SENIOR_HIGHT_THREE_VALUE = 12;
    public static final int GRADE_UNIVERSITY_VALUE = 13;


    public static final String START_TIME = "START_TIME";  // 开始时间
    public static final String BILL_STATUS = "BILL_STATUS";  // 订单状态
    public static final String PLATFORM = "PLATFORM";  // 消息来源

    // 题目的绑定系列
    public static final String COSUME_DAY_POINT = "COSUME_DAY_POINT";  // 今日签到获得的积分
    public static final String LESSON_SUBJECT = "LESSON_SUBJECT";  // 课程科目
    public static final String LESSON_CATEGORY = "LESSON_CATEGORY";  // 课程类别
    public static final String TAB_TITLE = "TAB_TITLE";  //  tab标题
    public static final String TRANSMIT = "TRANSMIT";  //  题目传送
    public static final String O2O_COUNT = "O2O_COUNT";
    public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";
    public static final String LABEL = "LABEL";  //  标签
    /*--------------------------- 视频 ----------------------------------*/
    public static final String VEDIO_URL = "VEDIO_URL";  //  视频文件地址
    public static final String VEDIO_TITLE = "VEDIO_TITLE";  //  视频标题
    public static final String VEDIO_BEAN_ID = "VEDIO_BEAN_ID";  //  VedioBean的ID
    /*--------------------------- 作业 ----------------------------------*/
    public static String COURSE_HOMEWORK_STATUS = "COURSE_HOMEWORK_STATUS";
    public static String COURSE_HOMEWORK_LESSON_TOKEN = "COURSE_HOMEWORK_LESSON_TOKEN";

    /*--------------------------- 请求码 ----------------------------------*/
    public static final int USER_INFO_ACTIVITY_REQUEST = 2; // userInfoActivity 请求码
    public static final int CHOOSE_LOCATION_REQUEST = 5; // ChooseLocationActivity 请求码
    public static final int CHOOSE_LOCATION_RESULT = 6; // ChooseLocationActivity 返回码
    public static final int REQUEST_PERMISSIONS = 1;   // 权限请求码

    /*--------------------------- handler message.what ----------------------------------*/
    public static final int REPORT_TIME_INTERVAL = 1 * 60 * 1000;   // 任务时间间隔,默认1分钟
    public static final int SHOW_TOAST = 4;   // 显示toast
    public static final int SHOW_TOAST_THEN_FINISH = 6;   // 显示toast后自动关闭界面
    public static final int REFRESH_CHAT_MSG_LIST = 9;    // 刷新聊天消息列表

    public static final int SHOW_DIALOG_NO_PERMISSION = 11;    // 没有权限提示框
    public static final int DEBUG_MODE = 10;    // debug模式
    /**
     * 1001 and 1003 differ from each other and from the small message codes above, so a single
     * switch can keep all of them apart.
     */
    public static final int ENTER_FAILED = 1001;    // 房间进入失败
    public static final int ENTER_FAILED2 = 1003;    // 房间进入失败
    /*--------------------------- 小班课 ----------------------------------*/
    public static final int START_QUIT_ROOM = 9999;    // 开始退出房间标记

    public static final String LOCATION_INFO = "LOCATION_INFO";//积三分过程中传递的地址
    public static String MCOURSEHOMEWORK = "MCOURSEHOMEWORK";//跟课程表一样
}
