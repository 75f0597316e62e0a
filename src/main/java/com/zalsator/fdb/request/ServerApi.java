/*
 * Declares the HTTP calls the app makes to its backend as a Retrofit service interface. Retrofit
 * builds the implementation, and each method maps to one request whose reply is parsed into a
 * bean, mostly wrapped in CommenBean. Arguments travel in one of three ways: as @Query values in
 * the URL for GETs, as @Field values in a form-encoded body for methods marked @FormUrlEncoded, or
 * as a RequestBody the caller builds itself for @Body methods. Paths that start with a slash
 * resolve against the host root of the base URL, and paths without one resolve against the base
 * URL's own path. One GET carries a full URL that bypasses the base entirely, and pay takes its
 * target URL per call. The methods hold no state and impose no call order on one another.
 */
package com.zalsator.fdb.request;

import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.model.bean.course.ClassScheduleBean;
import com.zalsator.fdb.model.bean.course.Courses;
import com.zalsator.fdb.model.bean.course.Subject;
import com.zalsator.fdb.model.bean.course.TeachingPlanSubjectsBean;
import com.zalsator.fdb.model.bean.course.info.ClassTypeBean;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.LessonAssessBean;
import com.zalsator.fdb.model.bean.course.info.OldStudentComment;
import com.zalsator.fdb.model.bean.course.info.StudentComment;
import com.zalsator.fdb.model.bean.course.info.TeacherComment;
import com.zalsator.fdb.model.bean.course.info.TrialLessonGetBean;
import com.zalsator.fdb.model.bean.home.BannerListData;
import com.zalsator.fdb.model.bean.home.HistoryTeachingPlanBean;
import com.zalsator.fdb.model.bean.home.IntroduceVedioWrapBean;
import com.zalsator.fdb.model.bean.home.RecommendTeacherBean;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.model.bean.home.StageHistoryBean;
import com.zalsator.fdb.model.bean.home.TeacherDagnosisDetailBean;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.model.bean.login.TeacherBannerListData;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;
import com.zalsator.fdb.model.bean.main.MainUrlBean;
import com.zalsator.fdb.model.bean.main.UpdateBean;
import com.zalsator.fdb.model.bean.old.IntegrateLogBean;
import com.zalsator.fdb.model.bean.old.NewTeachingPlanBean;
import com.zalsator.fdb.model.bean.old.NewsListData;
import com.zalsator.fdb.model.bean.old.StudentSignDto;
import com.zalsator.fdb.model.bean.old.TeacherDetails;
import com.zalsator.fdb.model.bean.old.TeacherListData;
import com.zalsator.fdb.model.bean.old.Ticket;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.model.bean.practice.OptionListBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.model.bean.user.AllCourseInfo;
import com.zalsator.fdb.model.bean.user.CouponBean;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.model.bean.user.GoodsBean;
import com.zalsator.fdb.model.bean.user.MineContractBeanWarp;
import com.zalsator.fdb.model.bean.user.NewFreeTime;
import com.zalsator.fdb.model.bean.user.Record;
import com.zalsator.fdb.model.bean.user.RemarksBean;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;
import com.zalsator.fdb.model.bean.user.Teacher;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.model.bean.user.order.MyOrders;
import com.zalsator.fdb.model.bean.user.order.OrderDetail;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.model.bean.user.pay.ChargeGoods;
import com.zalsator.fdb.model.bean.user.pay.CreateBill;
import com.zalsator.fdb.model.bean.user.pay.PayBean;
import com.zalsator.fdb.model.bean.whiteboard.SigBean;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every method returns an RxJava 1 Observable. With Retrofit's RxJava call adapter, the request
 * runs when the Observable is subscribed, and subscribing again sends it again. Several endpoints,
 * such as the homework list and save_user_info, are shared by more than one method, and those
 * methods differ only in which parameters they send.
 */
public interface ServerApi {

	//获取不同类型的banner
	@GET("/fudaojun/app/market/banner/list")
	Observable<CommenBean<BannerListData>> getBannerList(@Query("type") int type);

	// 获取服务团队评论
	@GET("/fudaojun/whiteboard/teacher_lesson_comment/")
	Observable<CommenBean<TeacherComment>> getNewOfficalComment(@Query("lesson_token") String lesson_token,
			@Query("version") int version);

	// 获取用户课程评论
	@GET("/fudaojun/whiteboard/student_lesson_comment/")
	Observable<CommenBean<LessonAssessBean>> getNewStudentComment(@Query("lesson_token") String lesson_token,
			@Query("version") int version);

	// 获取老师评论
	@GET("/fudaojun/whiteboard/teacher_lesson_comment/")
	Observable<CommenBean<TeacherComment>> getTeacherComment(@Query("lesson_token") String lesson_token);

	// 提交服务团队评论
	@FormUrlEncoded
	@POST("/fudaojun/whiteboard/comment/teacher/")
	Observable<CommenBean<Object>> submitNewOfficalComment(@Field("lesson_token") String lesson_token,
			@Field("json_content") String json_content, @Field("version") int version);

	// 获取用户课程评论
	@GET("/fudaojun/whiteboard/student_lesson_comment/")
	Observable<CommenBean<OldStudentComment>> getOldStudentComment(@Query("lesson_token") String lesson_token);

	// 获取用户课程评论
	@GET("/fudaojun/whiteboard/student_lesson_comment/")
	Observable<CommenBean<StudentComment>> getStudentComment(@Query("lesson_token") String lesson_token,
			@Query("version") int version);

	// 获取章节知识点
	@GET("/v1/tk/api/get/chapter/knowledge")
	Observable<CommenBean<List<CharacterChildBean>>> getCharacterList(@Query("pharse_id") int pharse_id,
			@Query("subject_id") int subject_id, @Query("grade_id") int grade_id, @Query("edition_id") int edition_id,
			@Query("type") int type);

	// 获取章节知识点
	@GET("/v1/tk/api/get/chapter/knowledge")
	Observable<CommenBean<List<CharacterChildBean>>> getKnowledgeList(@Query("pharse_id") int pharse_id,
			@Query("subject_id") int subject_id, @Query("grade_id") int grade_id, @Query("edition_id") int edition_id,
			@Query("type") int type);

	// 获取查询条件数据
	@GET("/v1/tk/api/get/search/info")
	Observable<CommenBean<List<OptionListBean>>> getOptionList();

	// 获取排期列表
	@GET("/fudaojun/app/class_schedule/")
	Observable<CommenBean<ClassScheduleBean>> getDateCourseList(@Query("page_no") String page_no,
			@Query("page_size") String page_size, @Query("start_time") String start_time,
			@Query("end_time") String end_time);

	// 获取排期课表月及
	@GET("/fudaojun/app/now/class_schedule/")
	Observable<CommenBean<List<String>>> getCourseMonthDatas();

	// 获取课件信息
	@GET("/fudaojun/app/doc/info")
	Observable<CommenBean<List<CourseWareBean>>> getCourseWare(@Query("lesson_token") String lesson_token);

	//获取主页跳转信息
	@GET("https://files.example/config/url.json")
	Observable<CommenBean<MainUrlBean>> getHomePageInfo();

	//获取辅导单季课程信息
	@GET("/fudaojun/app/lesson_list/")
	Observable<CommenBean<Courses>> getCourse(@Query("category") int category, @Query("page_no") int page_no);

	//获取课程详情
	@GET("/fudaojun/app/lesson_detail/")
	Observable<CommenBean<CourseInfo>> getCourseInfo(@Query("lesson_category") int category,
			@Query("lesson_token") String lesson_token);

	//日常作业列表
	@GET("/fudaojun/whiteboard/get/homework/list")
	Observable<CommenBean<HomeworkListBean>> getHomeworkList(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("status") int status);

	//提交课程评价
	@FormUrlEncoded
	@POST("/fudaojun/whiteboard/save_lesson_comment/")
	Observable<CommenBean<Object>> saveComment(@Field("lesson_category") String lesson_category,
			@Field("lesson_token") String lesson_token, @Field("evaluate") JSONObject evaluate,
			@Field("version") String version);

	//保存音频
	@FormUrlEncoded
	@POST("/doc/save/sound/")
	Observable<CommenBean<Object>> savamp3(@Field("lesson_token") String lesson_token,
			@Field("sound_url") String sound_url, @Field("isUpload") int isUpload,
			@Field("content") String contentUrl);

	//获取用户信息
	@GET("/fudaojun/app/user_center/")
	Observable<CommenBean<UserCenter>> getUserCenter();

	//获取抵用劵
	@GET("/fudaojun/app/vouchers/")
	Observable<CommenBean<Ticket>> getTicket();

	//获取首页新闻
	@GET("/fudaojun/app/market/news/list")
	Observable<CommenBean<NewsListData>> getNewsList(@Query("page_no") int page_no);

	//获取首页老师信息
	@GET("/fudaojun/app/market/recommend/teacher/list")
	Observable<CommenBean<TeacherListData>> getHomePageTeacherList(@Query("page_no") int page_no);

	//获取推荐老师列表
	@GET("/student/fudaojun/app/get_recommend_teacher")
	Observable<CommenBean<RecommendTeacherBean>> getRecommendTeachers(@Query("page_no") int page_no,
			@Query("page_size") int page_size);
	/**
	 * Takes no parameters and expects the data part of the reply to be a JSON array, parsed into a
	 * list of ResearchEffectBean.
	 */
	@GET("/student/fudaojun/app/teacher/effect/research")
	Observable<CommenBean<List<ResearchEffectBean>>> getResearchEffect();//教学效果研究
	/**
	 * The query key is sent exactly as teacherId, in camel case, unlike the snake_case keys used
	 * by most endpoints here; an id of 5 produces ?teacherId=5 on the request URL.
	 */
	@GET("/student/fudaojun/app/get_teacher_detail/")
	Observable<CommenBean<TeacherDagnosisDetailBean>> getTeacherJudgeDetail(@Query("teacherId") int teacherId);//老师测评详情
	/**
	 * Pages through the diagnosis list with page_no and page_size, so page_no 2 with page_size 10
	 * is sent as ?page_no=2&page_size=10; the result is a single TeacherJudgeListBean rather than
	 * a bare list.
	 */
	@GET("/student/fudaojun/app/get_diagnosis")
	Observable<CommenBean<TeacherJudgeListBean>> getTeacherList(@Query("page_no") int page_no,
			@Query("page_size") int page_size);//老师测评列表

	//获取合同通知
	@GET("/crm/api//fudaojun/apply/contract/notice")
	Observable<CommenBean<CrmContractRecordDto>> getContractNotice();

	//优惠劵操作
	@FormUrlEncoded
	@PUT("/admin/canal/order/")
	Observable<CommenBean<Object>> cancelCoupon(@Field("id") int couponCode);

	//获取历史合同列表
	@GET("/crm/api/fudaojun/apply/contract/information")
	Observable<CommenBean<MineContractBeanWarp>> getContractList(@Query("pageNo") int pageNo,
			@Query("pageSize") int pageSize);

	// 获取新授课作业输入值
	@GET("/fudaojun/whiteboard/qus/option/list")
	Observable<CommenBean<List<SubjectLessonQuestioinSelectBean>>> getLessonSubjectList();

	// 获取学科选项
	@GET("/fudaojun/whiteboard/stu/option/list")
	Observable<CommenBean<List<SubjectSelectBean>>> getSubjectList();

	/**
	 * Same endpoint as getHomeworkList with one more query key, subject; since all five parameters
	 * are primitive ints, every one of them is always put on the URL, including zero values.
	 */
	@GET("/fudaojun/whiteboard/get/homework/list")
	Observable<CommenBean<HomeworkListBean>> getHomeworkListBySubject(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("status") int status,
			@Query("subject") int subject);

	// 获取作业数量
	@GET("/fudaojun/whiteboard/get/status/count")
	Observable<CommenBean<HomeworkNumberBean>> getHomeworkNumber(@Query("student_id") int student_id);

	// 按学科获取作业数量
	@GET("/fudaojun/whiteboard/get/status/count")
	Observable<CommenBean<HomeworkNumberBean>> getHomeworkNumberBySubject(@Query("student_id") int student_id,
			@Query("subject") int subject);

	//课程作业列表
	@GET("/fudaojun/whiteboard/get/homework/list")
	Observable<CommenBean<HomeworkListBean>> getCourseHomework(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("status") int status,
			@Query("lesson_token") String lesson_token);

	//获取主页老师主页信息
	@GET("/fudaojun/teacher/user/info/service/detail")
	Observable<CommenBean<TeacherDetails>> getTeacherDetail(@Query("teacher_id") int teacher_id);

	/**
	 * Sends user_name and password as form fields. Unlike most paths here, this one has no leading
	 * slash, so Retrofit appends it to the base URL's path instead of to the host root.
	 */
	@FormUrlEncoded
	@POST("fudaojun/app/login/")
	Observable<CommenBean<Login>> logIn(@Field("user_name") String phone, @Field("password") String password);

	@FormUrlEncoded
	@POST("/fudaojun/app/register/")
	Observable<CommenBean<Login>> register(@Field("nickname") String nick, @Field("user_name") String phone,
			@Field("password") String password, @Field("verify_code") String verify_code,
			@Field("grade") int grade, @Field("subject") String subject, @Field("source") String source);

	@POST("/fudaojun/h5/channel_verify_code/")
	Observable<CommenBean<Object>> getCode(@Body RequestBody requestBody);

	// 获取验证码
	@FormUrlEncoded
	@POST("/fudaojun/app/verify_code/")
	Observable<CommenBean<Object>> getCode(@Field("user_name") String phone,
			@Field("for_register") String for_register);

	// 去支付
	@FormUrlEncoded
	@POST
	Observable<CommenBean<PayBean>> pay(@Url String url, @Field("sn") String sn,
			@Field("device") String device, @Field("balance") boolean use_all_balance);

	// 修改密码
	@FormUrlEncoded
	@POST("/fudaojun/app/update_password/")
	Observable<CommenBean<Object>> changePwd(@Field("old_password") String old_password,
			@Field("new_password") String new_password);

	/**
	 * The body is posted as-is with the media type it was created with; no fields are assembled
	 * here.
	 */
	@POST("/fudaojun/app/serviceteam_comment")
	Observable<CommenBean<Object>> saveCommentForServer(@Body RequestBody requestBody);
	/**
	 * Posts one form field, head_image, whose value is passed through as given; the reply data is
	 * untyped.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/save_headimg/")
	Observable<CommenBean<Object>> saveHeadImg(@Field("head_image") String head_image);

	//修改昵称
	@FormUrlEncoded
	@POST("/fudaojun/app/save_user_info/")
	Observable<CommenBean<Object>> changeNickName(@Field("nick") String nickname);
	/**
	 * Same endpoint as changeNickName, but only the connect_phone field is sent in the form body,
	 * none of the other profile fields.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/save_user_info/")
	Observable<CommenBean<Object>> changePhone(@Field("connect_phone") String phoneNumber);
	/**
	 * Sends only school_id to the shared save_user_info endpoint; the id travels as a string.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/save_user_info/")
	Observable<CommenBean<Object>> changeSchool(@Field("school_id") String school_id);
	/**
	 * Sends only grade to save_user_info, as a string here, whereas register sends grade as an int
	 * field.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/save_user_info/")
	Observable<CommenBean<Object>> changeGrade(@Field("grade") String grade);
	/**
	 * Sends only place_id to save_user_info; the Java parameter is named location_id, but the form
	 * key is place_id.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/save_user_info/")
	Observable<CommenBean<Object>> changeLocationInfo(@Field("place_id") String location_id);

	/**
	 * Takes no parameters; the reply's data is expected as a JSON array of Subject.
	 */
	@GET("/fudaojun/app/dict/subject")
	Observable<CommenBean<List<Subject>>> getSubject();

	// 读消息
	@GET("/fudaojun/app/msg/read/")
	Observable<CommenBean<Object>> readMsg(@Query("msg_id") int msgId);

	// 上传推送唯一标识
	@FormUrlEncoded
	@POST("/fudaojun/app/upload_push_info/")
	Observable<CommenBean<Object>> pushToken(@Field("getui_token") String clientId);

	// 积分商城
	@GET("duiba_docs/duiba/autoLogin/")
	Observable<CommenBean<String>> getIntegralMallUrl();

	// 获取积分汇总
	@GET("sign_docs/integrate/get/summary")
	Observable<CommenBean<String>> getStudentIntegrate();

	// 签到
	@GET("sign_docs/integrate/student/sign")
	Observable<CommenBean<StudentSignDto>> getSign(@Query("integrate") int integrate);

	// 获取签到信息
	@GET("sign_docs/integrate/get/sign/")
	Observable<CommenBean<StudentSignDto>> getSignInfo();

	// 获取签到月份信息
	@GET("sign_docs/integrate/get/month/sign")
	Observable<CommenBean<List<String>>> getMonthSignInfo(@Query("month") String month);

	// 获取账单列表
	@GET("/bill/list")
	Observable<CommenBean<MyOrders>> getMyBillList(@Query("page_no") int page_no, @Query("status") String status);

	// 获取账单详情
	@GET("/bill/detail/")
	Observable<CommenBean<OrderDetail>> getorderDetail(@Query("sn") String sn, @Query("id") String id);

	// 获取账单状态
	@GET("/bill/query/status")
	Observable<CommenBean<BillStatus>> getBillStatus(@Query("sn") String sn, @Query("id") String id);

	// 积分记录
	@GET("sign_docs/integrate/get/log")
	Observable<CommenBean<IntegrateLogBean>> getIntegrateLog(@Query("page_no") String pageNo, @Query("page_size") String pageSize);

	// 增加我的空闲时间
	@POST("/fudaojun/student/marketing/integrate/save/spare_time/list")
	Observable<CommenBean<Object>> addSpaceTime(@Body RequestBody requestBody);

	// 获取我的空闲时间
	@GET("/fudaojun/student/marketing/integrate/get/spare_time/list")
	Observable<CommenBean<NewFreeTime>> getSpaceTime();

	/**
	 * Posts user_name, password and verify_code as form fields and parses the reply into the same
	 * Login bean that logIn and register use.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/forgot_password/")
	Observable<CommenBean<Login>> findPwd(@Field("user_name") String user_name, @Field("password") String password,
			@Field("verify_code") String verify_code);

	/**
	 * Requests class packages with no grade filter, so the grade key is absent from the URL.
	 */
	@GET("/bill/goods/class_package")
	Observable<CommenBean<List<GoodsBean>>> getAllGoods();

	/**
	 * Overload of getAllGoods that always adds grade, because an int cannot be null; grade 0 is
	 * sent as ?grade=0 rather than omitted, so a request without the key needs the parameterless
	 * overload.
	 */
	@GET("/bill/goods/class_package")
	Observable<CommenBean<List<GoodsBean>>> getAllGoods(@Query("grade") int grade);

	/**
	 * Takes no parameters; the data part is a single ChargeGoods object, not a list like the class
	 * package calls.
	 */
	@GET("/bill/goods/balance")
	Observable<CommenBean<ChargeGoods>> getChargeGoods();

	// 获取可用优惠劵
	@GET("/bill/create/before")
	Observable<CommenBean<List<CouponBean>>> getCoupon(@Query("goods_id") String goods_id);

	// 新建订单
	@FormUrlEncoded
	@POST("/bill/create")
	Observable<CommenBean<CreateBill>> createBill(@Field("goods_id") String goods_id,
			@Field("amount") String amount);

	// 新建券订单
	@FormUrlEncoded
	@POST("/bill/create")
	Observable<CommenBean<CreateBill>> createBill(@Field("coupon") int couponCode,
			@Field("goods_id") String goods_id, @Field("amount") String amount);

	// 支付前信息
	@GET("/bill/pay/before")
	Observable<CommenBean<BeforePay>> beforePay(@Query("sn") String sn);

	// 取消支付订单
	@FormUrlEncoded
	@POST("/bill/cancel")
	Observable<CommenBean<Object>> cancelBill(@Field("sn") String sn, @Field("id") String id);

	/**
	 * Posts content and category as form fields; the Java parameter msg becomes the content key,
	 * and category is always sent since it is an int.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/feedback/")
	Observable<CommenBean<Object>> feedBack(@Field("content") String msg, @Field("category") int category);

	// 播放次数统计
	@GET("/fudaojun/app/play/count")
	Observable<CommenBean<Object>> getShareCorseNum(@Query("lesson_token") String token);

	// 获取sig
	@GET("/fudaojun/whiteboard/retrieve/sig/")
	Observable<CommenBean<SigBean>> getSig(@Query("category") String category);

	/**
	 * Fetches paged records for a student from get/qes/list; page_no, page_size and student_id are
	 * ints and so are always present on the URL.
	 */
	@GET("/fudaojun/whiteboard/get/qes/list")
	Observable<CommenBean<MistakeListBean>> getMistakeList(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id);

	/**
	 * Same endpoint as getMistakeList, with subject added as a fourth query key.
	 */
	@GET("/fudaojun/whiteboard/get/qes/list")
	Observable<CommenBean<MistakeListBean>> getMistakeListBySubject(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("subject") int subject);

	/**
	 * Uses the homework list endpoint shared by getHomeworkList, getHomeworkListBySubject and
	 * getCourseHomework, here adding a type key; the reply is parsed into the same
	 * HomeworkListBean in all of them.
	 */
	@GET("/fudaojun/whiteboard/get/homework/list")
	Observable<CommenBean<HomeworkListBean>> getHomeworkMistakeList(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("status") int status,
			@Query("type") int type);

	/**
	 * As above, with an extra subject filter on the same endpoint.
	 */
	@GET("/fudaojun/whiteboard/get/homework/list")
	Observable<CommenBean<HomeworkListBean>> getHomeworkMistakeListBySubject(@Query("page_no") int page_no,
			@Query("page_size") int page_size, @Query("student_id") int student_id, @Query("status") int status,
			@Query("type") int type, @Query("subject") int subject);

	//获取回课笔记
	@GET("/fudaojun/app/lesson_record/v2/list")
	Observable<CommenBean<Record>> getRecord(@Query("page_no") int page_no);

	/**
	 * Takes no parameters and returns one RemarksBean from the lesson_record remark path.
	 */
	@GET("/fudaojun/app/lesson_record/remark")
	Observable<CommenBean<RemarksBean>> getRemarks();

	/**
	 * Reads the v2 brief path that sits beside the v2 list used by getRecord, and parses it into
	 * AllCourseInfo.
	 */
	@GET("/fudaojun/app/lesson_record/v2/brief")
	Observable<CommenBean<AllCourseInfo>> getRecordInfo();

	//获取剩余课时
	@GET("/fudaojun/app/lesson/package/detail/")
	Observable<CommenBean<List<ResidueTimeBean>>> getResidueTime();

	/**
	 * The body is supplied whole by the caller and posted unchanged. The jboard reporting calls
	 * that follow return a bare Observable<Object>, but this reply is parsed through CommenBean.
	 */
	@POST("/fudaojun/student/marketing/integrate/student/feedback")
	Observable<CommenBean<Object>> submitCourseFeedback(@Body RequestBody body);

	// 反馈日志文件
	@POST("/fudaojun/jboard/file")
	Observable<Object> reportLogFile(@Body RequestBody body);

	// 反馈网络信息
	@POST("/fudaojun/jboard/network")
	Observable<Object> reportNetworkInfo(@Body RequestBody body);
	// 反馈异常信息
	@POST("/fudaojun/jboard/exception")
	Observable<Object> reportExceptionInfo(@Body RequestBody body);

	// 反馈截屏文件
	@POST("/fudaojun/jboard/screen")
	Observable<Object> reportScreenCapFile(@Body RequestBody body);
	// 反馈计数信息
	@POST("/fudaojun/jboard/counter")
	Observable<Object> reportCounterInfo(@Body RequestBody body);

	// 反馈设备信息
	@POST("/fudaojun/jboard/device")
	Observable<Object> reportDeviceInfo(@Body RequestBody body);

	/**
	 * Takes no parameters and expects a single TeachingPlanSubjectsBean as the data part.
	 */
	@GET("/fudaojun/teacher/work/student/subject")
	Observable<CommenBean<TeachingPlanSubjectsBean>> getSubjects();
	/**
	 * Takes no parameters and returns a TeachingDialogBean from the new_teachplan path.
	 */
	@GET("/fudaojun/teacher/work/get/new_teachplan")
	Observable<CommenBean<TeachingDialogBean>> getNewTeachingPlanDialog();
	/**
	 * The path starts with /v2/api-docs, and the query key is camel-case lessonToken rather than
	 * the lesson_token used by the whiteboard calls above.
	 */
	@GET("/v2/api-docs/teacher/fudaojun/teacher/work/audition/comment/list")
	Observable<CommenBean<TrialLessonGetBean>> getNewTrialComment(@Query("lessonToken") String lessonToken);

	/**
	 * A form-encoded POST of stage and subject_type whose reply data is untyped; stage is always
	 * sent since it is an int, while a null subject_type is left out.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/teacher/work/student/is_read")
	Observable<CommenBean<Object>> getIsRead( @Field("stage") int stage,@Field("subject_type") String subject_type);

	/**
	 * Paged query keyed by student_id and subject, with all four parameters as ints. For example,
	 * student 7, subject 2, page 1 and size 20 becomes
	 * ?student_id=7&subject=2&page_no=1&page_size=20.
	 */
	@GET("/fudaojun/teacher/work/get/stage_summary/detail")
	Observable<CommenBean<StageHistoryBean>> getStageHistoryList(@Query("student_id") int student_id, @Query("subject") int subject, @Query("page_no") int page_no, @Query("page_size") int page_size);

	/**
	 * Retrofit replaces {id} in the path with the int argument, so id 42 requests
	 * /v2/api-docs/teacher/fudaojun/teacher/work/get/stage_summary/42.
	 */
	@GET("/v2/api-docs/teacher/fudaojun/teacher/work/get/stage_summary/{id}")
    Observable<CommenBean<StageHistory>> getStageSummaryDetail(@Path("id") int id);
    //获取老师信息
	@GET("/fudaojun/app/teacher/")
	Observable<CommenBean<List<Teacher>>> getTeacher(@Query("user_name") String user_name);

	/**
	 * Like getTeacher but on the headteacher path with an extra version key, which is a string
	 * here, while several other calls send version as an int.
	 */
	@GET("/fudaojun/app/headteacher/")
	Observable<CommenBean<List<Teacher>>> getHeadTeacher(@Query("user_name") String user_name, @Query("version") String version);

	/**
	 * Paged with page_no and page_size, both always sent as ints.
	 */
	@GET("/fudaojun/app/market/student/introduce/fudaojun/")
	Observable<CommenBean<IntroduceVedioWrapBean>> getIntroduceVedio(@Query("page_no") int page_no, @Query("page_size") int page_size);

	/**
	 * Hits the same banner list endpoint as getBannerList but parses the reply into
	 * TeacherBannerListData, so the same JSON is mapped onto a different bean type depending on
	 * which method the caller picks.
	 */
	@GET("/fudaojun/app/market/banner/list")
	Observable<CommenBean<TeacherBannerListData>> getTeacherBannerList(@Query("type") int type);
	//历史讲义列表
	@GET("/fudaojun/teacher/work/get/teach_plan")
	Observable<CommenBean<HistoryTeachingPlanBean>> gethistoryteachingplan(@Query("student_id") String student_id,@Query("subject_type") String subject_type,@Query("page_num") String page_num,@Query("page_size") String page_size);

	//历史讲义是否更新红点
	@GET("/fudaojun/teacher/work/subject/new_teachplan/")
	Observable<CommenBean<NewTeachingPlanBean>> getnewteachingplan(@Query("student_id") String student_id,@Query("subject_type") String subject_type);

	@GET("/fudaojun/app/app_update")
	Observable<CommenBean<UpdateBean>> getUpdateInfo(@Query("app_id") String app_id);

	/**
	 * All five form fields are strings, so start_at and time_length arrive already formatted by
	 * the caller; any null argument is omitted from the body.
	 */
	@FormUrlEncoded
	@POST("/fudaojun/app/student_plan")
	Observable<CommenBean<Object>> plan(@Field("subject") String subject,
										@Field("start_at") String start_at,
										@Field("time_length") String time_length,
										@Field("device") String device,
										@Field("content") String content);

	/**
	 * This is a relative path with no leading slash, like the other sign_docs calls, so it
	 * resolves under the base URL's path; Retrofit URL-encodes activity_url as a query value.
	 */
	@GET("sign_docs/integrate/share/page")
	Observable<CommenBean<Object>> getShareActivity(@Query("activity_url") String activity_url,
													@Query("destination") String destination);

	/**
	 * Parses the attendance detail reply into SigBean, the same type that getSig and getAgoraSig
	 * return; all four query keys are strings, and any null ones are omitted.
	 */
	@GET("/fudaojun/whiteboard/retrieve/lesson/attendance_detail/")
	Observable<CommenBean<SigBean>> getParentListenInfo(@Query("lesson_category") String lesson_category,
														@Query("lesson_token") String lesson_token,
														@Query("category") String category,
														@Query("user_token") String user_token);

	/**
	 * Has no leading slash, so this path is resolved relative to the base URL's path, unlike
	 * getSig's rooted path; channel and category are both sent as query strings.
	 */
	@GET("fudaojun/whiteboard/retrieve/agora/sig/")
	Observable<CommenBean<SigBean>> getAgoraSig(@Query("channel") String channel, @Query("category") String category);

	// 获取未完成课程信息
	@GET("/fudaojun/whiteboard/lesson/unfinished")
	Observable<CommenBean<ClassTypeBean>> sendCourseInfo(@Query("lesson_token") String lesson_token);

}
