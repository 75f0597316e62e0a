/*
 * Holds the client-side state of a whiteboard room and fills it from socket payloads: the join
 * result, the slide list with lazily parsed pages, each page's background image, and the teacher
 * and student drawing histories. Incoming JSON strings are parsed with Utils.parseJSON and written
 * into the shared maps and room objects. Results go back through a DataCallBack, often only when
 * they concern the current page. serverResponse fills the slide maps and computes mRatio, the
 * remote-to-local scale factor that later image and position conversions divide by. pageChange and
 * slideChange are dropped until getOldPageChangeData is called; that call marks history as loaded
 * and returns the last deferred page change.
 */
package com.zalsator.fdb.mvp.model.whiteboard;

import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.whiteboard.DeviceSyncBean;
import com.zalsator.fdb.model.whiteboard.DataCallBack;
import com.zalsator.fdb.model.whiteboard.IModel;
import com.zalsator.fdb.request.socket.bean.BaseEntity;
import com.zalsator.fdb.request.socket.bean.ClassStateBean;
import com.zalsator.fdb.request.socket.bean.CreateRoom;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.InterAction;
import com.zalsator.fdb.request.socket.bean.JoinRoomBean;
import com.zalsator.fdb.request.socket.bean.JoinRoomRet;
import com.zalsator.fdb.request.socket.bean.LoadPic;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.bean.PageChange;
import com.zalsator.fdb.request.socket.bean.PageNew;
import com.zalsator.fdb.request.socket.bean.PicBean;
import com.zalsator.fdb.request.socket.bean.PickleBean;
import com.zalsator.fdb.request.socket.bean.RoomInfo;
import com.zalsator.fdb.request.socket.bean.SlideChange;
import com.zalsator.fdb.request.socket.bean.SlideRemove;
import com.zalsator.fdb.request.socket.bean.SlidesBean;
import com.zalsator.fdb.request.socket.bean.StyleBean;
import com.zalsator.fdb.request.socket.bean.TargetBean;
import com.zalsator.fdb.request.socket.bean.UpDateRoles;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.MyJoinRoomRet;
import com.zalsator.fdb.request.socket.callbackbean.MyTeacherJoinRoom;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;
import com.zalsator.fdb.request.socket.callbackbean.SocketUpdateRole;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.LogToFileUtils;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板业务类
 */

public class WhiteBoardModel implements IModel{

    /**
     * Room id plus the current slide and page UIDs. pageChange uses them for its same-page check,
     * while currentPage() reads the copies held in mJoinRoomRet instead.
     */
    private RoomInfo mRoomInfo;//房间信息
    /**
     * Parsed join result. Its slide and page pointers decide which page currentPage() resolves, so
     * the many methods that return early when it is null do nothing before joinRoomRet has run.
     */
    private JoinRoomRet mJoinRoomRet;//socket返回的对象
    private CourseInfo mLessonDetail;
    /**
     * Tracks class state and whether the teacher and the student are currently in the room.
     * updateRoles compares against these flags so that it only reports changes.
     */
    private InterAction mInterAction;//判断老师是否进来，上课没有
    /**
     * Remote canvas size divided by the local canvas size. For example, remote 1920 wide and local
     * 1280 wide gives 1.5, and a remote x of 300 maps to a local x of 200.
     */
    private float mRatio = 1f;//赋值mCanvas宽高后算出来的
    /**
     * Slide UID to parsed slide. serverResponse inserts a null value for every slide it lists, so
     * the map size counts slides before any of them is parsed.
     */
    private Map<String, SlidesBean> mSlides = new HashMap<>();
    /**
     * Raw slide JSON waiting to be parsed. getSlidesBean moves an entry from here into mSlides the
     * first time that slide is needed.
     */
    private Map<String, JSONObject> mOriginalSlides = new HashMap<>();

    private boolean mIsParent;
    /**
     * Canvas size reported by the server, in remote units. A value of -1 makes serverResponse fall
     * back to the local canvas size.
     */
    private int mRemoteWidth, mRemoteHeight;//服务器给的宽度

    /**
     * Local drawing surface size, starting at 1 until serverResponse sets it. It is the divisor
     * for the remote-to-local ratio.
     */
    private int mCanvasWidth = 1, mCanvasHeight = 1;//保存SurfaceView的宽高

    /**
     * Built once by getBaseEntityJson and reused for every later call.
     */
    private BaseEntity mBaseEntity;
    private TargetBean mTargetBean;

    /**
     * False until getOldPageChangeData is called. While false, pageChange defers its data and
     * slideChange ignores its input.
     */
    private boolean mIsAllHistoy = false;//是否所有数据都已加载完毕

    /**
     * Teacher stroke in progress, from mousedown to mouseup. It is null when no stroke is open.
     */
    private HistoryBean mTeacherCacheHistoryBean;//老师最后画的
    /**
     * Student stroke in progress. It is kept apart from the teacher's stroke, so strokes from the
     * two roles can interleave.
     */
    private HistoryBean mStudentCacheHistoryBean;//学生画的

    /**
     * Most recent page change received before history finished loading. Each new one overwrites
     * the previous one.
     */
    private String mOldPageChangeData;

    /**
     * Class state string such as "UNSTARTED". It is set by joinRoomRet and classSync and read by
     * the teacher presence logic.
     */
    private String mClassState;//课程状态

    //保存自己的信息，用于封装socket数据base类
    private UserInfo mUserInfo;
    //设备同步数据
    private DeviceSyncBean mDeviceSyncBean;

    /**
     * Background image as drawn locally: URI, size and position in local units, plus rotation. The
     * copies in the page beans stay in remote units.
     */
    private ImageInfo mImageInfo;

    /**
     * Cached uid of the stored user, filled on first request.
     */
    private String mUserUid;

    /**
     * Both arguments are kept as given. A null lessonDetail makes the token-based JSON builders
     * fall back to an empty token.
     */
    public WhiteBoardModel(CourseInfo lessonDetail, boolean isParent) {
        mLessonDetail = lessonDetail;
        mIsParent = isParent;
        //创建房间信息
        mRoomInfo = new RoomInfo();
        //创建用户进来的时候数据，目前服务器只给了老师的
        mInterAction = new InterAction();
        // Starts with an empty URI, so getBgImgInfo does not treat the first page as an image
        // removal.
        mImageInfo = new ImageInfo("", 0,0,0);

        // Loads the single stored user row through DBFlow. getUserInfo runs the query again if
        // this returns null.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
    }

    /**
     * Ignores the coordinates and only reports the current ratio, so callers convert points
     * themselves.
     */
    @Override
    public void setPointXY(int wx, int hy, DataCallBack<Float> dataCallBack) {
        dataCallBack.onSuccess(mRatio);
    }

    @Override
    public void saveLessonToken(String lessonToken) {
        // Stored in shared preferences under "LESSON_TOKEN", replacing any earlier token.
        SPUtils.putString("LESSON_TOKEN", lessonToken);
        Utils.myLog("lessonToken：saved");
    }

    @Override
    public JoinRoomRet getJoinRoomRet() {
        return mJoinRoomRet;
    }

    @Override
    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Records the room, the current slide and page, and the class state from the join reply. It
     * reports the teacher as present if a teacher name is set or the class has any state other
     * than "UNSTARTED".
     */
    @Override//更新房间状态以及房间信息
    public void joinRoomRet(String result, DataCallBack<MyJoinRoomRet> dataCallBack) {

        //解析房间信息
        mJoinRoomRet = Utils.parseJSON(result, JoinRoomRet.class);
        String lastTeacher = mJoinRoomRet.getTeacher();
        String roomId = mJoinRoomRet.getTarget().getRoom();
        MyJoinRoomRet roomRet = new MyJoinRoomRet(mJoinRoomRet);
        mClassState = mJoinRoomRet.getClass_state().getState();
        //课堂状态中只要不是未上课老师就已经进房间了
        if (!lastTeacher.isEmpty() || (mClassState != null && !mClassState.equals("UNSTARTED"))){
            roomRet.setTeacherEnterRoom(true);
        }
        //保存数据
        mRoomInfo.setRoomId(roomId);
        String currentPage = mJoinRoomRet.getPages().getCurrent_page();
        mRoomInfo.setCurrentPage(currentPage);
        String currentSlide = mJoinRoomRet.getSlides().getCurrent_slide();
        mRoomInfo.setCurrentSlide(currentSlide);
        ClassStateBean classStateBean = mJoinRoomRet.getClass_state();
        mInterAction.setClassStateBean(classStateBean);
        dataCallBack.onSuccess(roomRet);
    }

    /**
     * Runs on the initial board payload. It queues every slide for lazy parsing, works out mRatio
     * from the remote and local canvas sizes, and returns the current page's background and
     * histories, along with the local canvas size to use.
     */
    @Override
    public void serverResponse(Object object, int[] canvasInfo, DataCallBack<ModelPageChange> dataCallBack) {

        JSONObject jObject = (JSONObject) object;

        try {

            JSONObject response = jObject.getJSONObject("response");

            // Each slide's raw JSON is stored, and a null placeholder is put in mSlides. Parsing
            // waits until getSlidesBean first asks for that slide.
            JSONArray slides = response.getJSONArray("slides");
            for (int i = 0; i < slides.length(); i++) {
                JSONObject slide = (JSONObject) slides.get(i);
                String slideUID = slide.getString("slideUID");
                mOriginalSlides.put(slideUID, slide);
                mSlides.put(slideUID, null);
            }

            if (response != null) {
                mRemoteHeight = response.getInt("canvasHeight");
                mRemoteWidth = response.getInt("canvasWidth");
                // A positive canvas size saved in preferences takes priority over the measured
                // size passed in canvasInfo. The measured size is also the default when no
                // preference exists.
                if (SPUtils.getInt("DRAWCANVAS_WIDTH", canvasInfo[0]) > 0
                        && SPUtils.getInt("DRAWCANVAS_HEIGHT", canvasInfo[1]) > 0) {
                    mCanvasWidth = SPUtils.getInt("DRAWCANVAS_WIDTH", canvasInfo[0]);
                    mCanvasHeight = SPUtils.getInt("DRAWCANVAS_HEIGHT", canvasInfo[1]);
                } else {
                    mCanvasWidth = canvasInfo[0];
                    mCanvasHeight = canvasInfo[1];
                }

                float ratio = 1f * mRemoteWidth / mCanvasWidth;
                float ratioh = 1f * mRemoteHeight / mCanvasHeight;


                // The larger ratio wins so the whole remote canvas fits locally. Remote 1920x1080
                // on local 1280x800 gives max(1.5, 1.35) = 1.5.
                ratio = Math.max(ratio, ratioh);

                // A negative ratio (from a negative size) is replaced by a fixed value instead of
                // being used.
                if (ratio < 0) {
                    //这里暂时用这个数值，后续看如何处理
                    ratio = 0.57f;
                }
                mRatio = ratio;
            }

        } catch (JSONException e) {
            // On a parse failure, mRatio keeps its previous value and a page change is still built
            // and delivered below.
            e.printStackTrace();
        }

        BgImgInfo bgImg = getBgImgInfo();
        // Local canvas that keeps the remote aspect. With the numbers above, 1920/1.5 = 1280 and
        // 1080/1.5 = 720, leaving the leftover height unused.
        int canvasWidth = (int) (mRemoteWidth * 1.0 / mRatio);
        int canvasHeight = (int) (mRemoteHeight * 1.0 / mRatio);

        // A remote size of -1 means no remote size was given, so the measured local canvas is used
        // unchanged.
        if (mRemoteWidth == -1 || mRemoteHeight == -1) {
            canvasWidth = mCanvasWidth;
            canvasHeight = mCanvasHeight;
        }

        SlidesBean.PagesBean currentPage = currentPage();

        // currentTeacher and currentStudent create empty histories if the page has none, so both
        // lists here are non-null containers.
        List<HistoryBean> realHistory = currentTeacher(currentPage).getRealHistory();

        List<HistoryBean> studentHistory = currentStudent(currentPage).getRealHistory();

        String currentPageUID = mRoomInfo.getCurrentPage();

        ModelPageChange pageChange = new ModelPageChange(bgImg, currentPageUID, realHistory, studentHistory);
        pageChange.setCanvasWidth(canvasWidth);
        pageChange.setCanvasHeight(canvasHeight);
        String msgLog = "serverResponse 远端屏幕宽高：" + mRemoteWidth + " - " + mRemoteHeight + " canvas宽高：" + mCanvasWidth + " - " + mCanvasHeight + " 换算后新的canvas宽高：" + canvasWidth + " - " + canvasHeight + " Ratio比例：" + mRatio;
        Utils.myLog(msgLog);
        Utils.sendDebusMsg(msgLog);
        dataCallBack.onSuccess(pageChange);

    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    /**
     * Replaces the class state in both mClassState and mInterAction. updateRoles and
     * teacherJoinRoom read it later.
     */
    @Override
    public void classSync(String response, DataCallBack<ClassStateBean> dataCallBack) {

        ClassStateBean stateBean = Utils.parseJSON(response, ClassStateBean.class);

        mClassState = stateBean.getState();

        mInterAction.setClassStateBean(stateBean);

        dataCallBack.onSuccess(stateBean);

    }

    /**
     * Clears the local image URI before looking up the page, so the local state is cleared even
     * when the page is unknown. The callback fires only when the page exists.
     */
    @Override
    public void removePic(String response, DataCallBack<BgImgInfo> dataCallBack) {
        PicBean picBean = Utils.parseJSON(response, PicBean.class);

        mImageInfo.setImageUri("");

        SlidesBean.PagesBean pagesBean = pointPage(picBean.getSlideUID(), picBean.getPageUID());

        if (pagesBean == null) return;

        // The background bean is kept with an empty src. getBgImgInfo treats an empty src as
        // having no image.
        if (pagesBean.getBgImg() != null)
            pagesBean.getBgImg().setSrc("");

        dataCallBack.onSuccess(new BgImgInfo(mRatio, true));
    }

    /**
     * Stores a new background image on the given page in remote units. It refreshes the view only
     * if that page is the one currently shown.
     */
    @Override
    public void loadPic(String response, DataCallBack<BgImgInfo> dataCallBack) {

        LoadPic loadPic = Utils.parseJSON(response, LoadPic.class);

        //设置地址
        SlidesBean.PagesBean pagesBean = pointPage(loadPic.getSlideUID(), loadPic.getPageUID());

        SlidesBean.PagesBean.BgImgBean bgImgBean = new SlidesBean.PagesBean.BgImgBean(loadPic.getSrc(), loadPic.getWidth(), loadPic.getHeight(), loadPic.getRotate(), loadPic.getX(), loadPic.getY());

        // Returns without storing anything if the page is unknown or the room has not been joined
        // yet.
        if (pagesBean == null) return;

        if (mJoinRoomRet == null) return;

        pagesBean.setBgImg(bgImgBean);

        //当前页的时候刷新
        if (loadPic.getPageUID().equals(mJoinRoomRet.getPages().getCurrent_page())) {
            dataCallBack.onSuccess(getBgImgInfo());
        }
    }

    /**
     * Applies a remote rotate or move/resize to the background image. It updates the local image
     * state in local units and the page's bean in remote units, and reports a delta the view can
     * apply.
     */
    @Override
    public void rotateOrScale(String response, boolean isRotate, DataCallBack<RotateOrScale> dataCallBack) {
        PicBean picBean = Utils.parseJSON(response, PicBean.class);

        if (isRotate) {

            int oldRotate = mImageInfo.getImageRotate();
            //旋转
            mImageInfo.setImageWidth((int) (picBean.getWidth() / mRatio));
            mImageInfo.setImageHeight((int) (picBean.getHeight() / mRatio));
            mImageInfo.setImageRotate(picBean.getRotate());

            // The view gets the change in angle, not the absolute angle. Going from 90 to 180
            // degrees sends 90.
            int rotate = picBean.getRotate() - oldRotate;

            SlidesBean.PagesBean pagesBean = pointPage(picBean.getSlideUID(), picBean.getPageUID());

            // The callback is skipped when the page or its image is missing, though mImageInfo has
            // already been updated.
            if (pagesBean != null && pagesBean.getBgImg() != null) {

                pagesBean.getBgImg().setRotate(picBean.getRotate());

                dataCallBack.onSuccess(new RotateOrScale(rotate, 0, 0, (int) (picBean.getX() / mRatio), (int) (picBean.getY() / mRatio)));
            }

            Utils.myLog("pic.getRotate() " + picBean.getRotate() + " oldRotate " + oldRotate + " RotateOrScale 的 degree " + rotate);

        } else {
            int oldWidth = mImageInfo.getImageWidth();
            //缩放
            boolean scale = false;
            // Sizes are compared after converting to local units. A remote change that rounds to
            // the same local pixels counts as a move only.
            if ((int) (picBean.getWidth() / mRatio) != mImageInfo.getImageWidth() || (int) (picBean.getHeight() / mRatio) != mImageInfo.getImageHeight()) {
                scale = true;
                mImageInfo.setImageWidth((int) (picBean.getWidth() / mRatio));
                mImageInfo.setImageHeight((int) (picBean.getHeight() / mRatio));

            }
            // The position is always updated and logged, even if the page lookup below fails.
            mImageInfo.setX((int) (picBean.getX() / mRatio));
            mImageInfo.setY((int) (picBean.getY() / mRatio));

            Utils.myLog("setX " + mImageInfo.getX() + " setY " + mImageInfo.getY());

            SlidesBean.PagesBean pagesBean = pointPage(picBean.getSlideUID(), picBean.getPageUID());

            if (pagesBean == null) return;

            if (pagesBean.getBgImg() == null) return;

            SlidesBean.PagesBean.BgImgBean bgImgBean = pagesBean.getBgImg();

            bgImgBean.setWidth(picBean.getWidth());
            bgImgBean.setHeight(picBean.getHeight());

            pagesBean.getBgImg().setX(picBean.getX());
            pagesBean.getBgImg().setY(picBean.getY());

            // Scale factor from the old to the new local width. With ratio 1.5, a remote width of
            // 900 gives 600 locally; from an old width of 400 that is 1.5. A value of 0 means only
            // a move.
            float toScale = 0;
            if (scale) {
                toScale = 1f * mImageInfo.getImageWidth() / oldWidth;
            }

            dataCallBack.onSuccess(new RotateOrScale(0, toScale, toScale, (int) (picBean.getX() / mRatio), (int) (picBean.getY() / mRatio)));
        }
    }

    /**
     * Returns the parsed slide, parsing it on first use from mOriginalSlides and then dropping the
     * raw JSON. It returns null when the UID is in neither map.
     */
    private SlidesBean getSlidesBean(String slideUID) {
        SlidesBean slidesBean = mSlides.get(slideUID);
        if (slidesBean == null) {
            JSONObject jsonObject = mOriginalSlides.get(slideUID);
            if (jsonObject == null) return null;
            slidesBean = Utils.parseJSON(jsonObject.toString(), SlidesBean.class);
            mSlides.put(slideUID, slidesBean);
            mOriginalSlides.remove(slideUID);
        }
        return slidesBean;
    }

    /**
     * Removes the first page with an exactly matching UID; other pages keep their order. An
     * unknown slide or page is ignored.
     */
    @Override
    public void pageRemove(String response) {
        PageNew pageNew = Utils.parseJSON(response, PageNew.class);

        SlidesBean slidesBean = getSlidesBean(pageNew.getSlideUID());

        if (slidesBean == null) return;

        List<SlidesBean.PagesBean> pages = slidesBean.getPages();
        for (int i = 0; i < pages.size(); i++) {
            SlidesBean.PagesBean page = pages.get(i);
            if (pageNew.getPageUID().equals(page.getPageUID())) {
                pages.remove(i);
                return;
            }
        }
    }

    /**
     * Appends the new page to the end of the slide's list. The PageNew's index is stored on the
     * page bean and not used for placement.
     */
    @Override
    public void pageNew(String response) {
        PageNew pageNew = Utils.parseJSON(response, PageNew.class);


        SlidesBean slidesBean = getSlidesBean(pageNew.getSlideUID());

        if (slidesBean == null) return;

        slidesBean.getPages().add(new SlidesBean.PagesBean(
                pageNew.getPageTitle(),
                pageNew.getPageIndex(),
                pageNew.getPageUID()
        ));
    }

    /**
     * Only moves the slide pointer in mJoinRoomRet. mRoomInfo keeps the old slide until a
     * pageChange arrives.
     */
    @Override
    public void slideChange(String response) {

        if (!mIsAllHistoy) {
            Utils.myLog("slideChange 丢弃");
            return;
        }

        SlideChange slideChange = Utils.parseJSON(response, SlideChange.class);

        if (mJoinRoomRet == null)
            return;

        mJoinRoomRet.getSlides().setCurrent_slide(slideChange.getNewUID());
    }

    /**
     * Clearing both maps covers slides that were already parsed and slides still waiting as raw
     * JSON.
     */
    @Override
    public void slideRemove(String response) {
        SlideRemove slideRemove = Utils.parseJSON(response, SlideRemove.class);
        mSlides.remove(slideRemove.getSlideUID());
        mOriginalSlides.remove(slideRemove.getSlideUID());
    }

    /**
     * Adds or replaces a slide directly in parsed form. An empty page list is supplied so later
     * pageNew calls can append to it.
     */
    @Override
    public void slideNew(String response) {
        SlidesBean slidesBean = Utils.parseJSON(response, SlidesBean.class);

        if (slidesBean.getPages() == null)
            slidesBean.setPages(new ArrayList<>());

        mSlides.put(slidesBean.getSlideUID(), slidesBean);

    }

    /**
     * Switches the current slide and page and sends back that page's background and histories.
     * Data that arrives before history is loaded is kept for replay instead.
     */
    @Override
    public void pageChange(String pageChangeData, DataCallBack<ModelPageChange> dataCallBack) {

        if (!mIsAllHistoy) {
            Utils.myLog("pageChange 丢弃");
            mOldPageChangeData = pageChangeData;
            return;
        } else {
            mOldPageChangeData = null;
        }

        PageChange pageChange = Utils.parseJSON(pageChangeData, PageChange.class);
        String slideUID = pageChange.getSlideUID();
        String pageUID = pageChange.getNewUID();

        // Returns early when the target is already the current page, so the view is not redrawn
        // for a duplicate change.
        if (mRoomInfo.getCurrentSlide().equals(slideUID) && mRoomInfo.getCurrentPage().equals(pageUID)) {
            Utils.myLog("同一页");
            return;
        }

        if (mJoinRoomRet == null)
            return;

        // Both copies of the current position are updated. currentPage() reads mJoinRoomRet, while
        // the same-page check above reads mRoomInfo.
        mJoinRoomRet.getSlides().setCurrent_slide(slideUID);
        mJoinRoomRet.getPages().setCurrent_page(pageUID);

        mRoomInfo.setCurrentPage(pageUID);
        mRoomInfo.setCurrentSlide(slideUID);

        BgImgInfo bgImgInfo = getBgImgInfo();

        SlidesBean.PagesBean pagesBean = currentPage();

        List<HistoryBean> realHistory = currentTeacher(pagesBean).getRealHistory();

        List<HistoryBean> studentHistory = currentStudent(pagesBean).getRealHistory();

        dataCallBack.onSuccess(new ModelPageChange(bgImgInfo, pageUID, realHistory, studentHistory));

    }

    /**
     * Adds an image-processing query to the source URL that asks for webp. A resize width is added
     * only when the background size is known to be larger than 1x1.
     */
    private String getImageStr(int canvasWidth, int bgWidth, int bgHeight, String src) {
        //增加尺寸压缩功能
        if (bgWidth > 1 && bgHeight > 1) {
            String param = "?x-oss-process=image/format,webp/resize,w_" + getTruncWidth(canvasWidth);

            String newUri = src + param;

            Utils.myLog("webp加载地址：" + newUri);

            return newUri;
        } else {
            Utils.myLog("获取宽高异常不压缩");
            return src + "?x-oss-process=image/format,webp";
        }
    }

    //700到1600之间的宽度向下取整到百位，其余原样使用
    private String getTruncWidth(int canvasWidth) {
        // Width 1366 becomes "1300", while 650 and 1700 pass through as "650" and "1700". This
        // limits how many resized variants are requested.
        if (canvasWidth >= 700 && canvasWidth <= 1600)
            return String.valueOf((canvasWidth / 100) * 100);
        else {
            return String.valueOf(canvasWidth);
        }
    }

    /**
     * Adds a history entry that has no points and only a style carrying eventName. Any role other
     * than "teacher" goes to the student history.
     */
    @Override
    public void AddSpecialDrawToHistory(String eventName, String Role) {

        // With no current page, currentTeacher and currentStudent work on a fresh page object that
        // nothing keeps, so the entry is not stored on any page.
        SlidesBean.PagesBean current = currentPage();

        PickleBean object;

        if (Role.equals("teacher")) {
            object = currentTeacher(current);
        } else {
            object = currentStudent(current);
        }


        //获取到对象
        if (object.getRealHistory() == null) {
            object.setRealHistory(new ArrayList<HistoryBean>());
        }

        HistoryBean historyBean = new HistoryBean();
        StyleBean style = new StyleBean("", 0, eventName);
        historyBean.setStyle(style);
        object.addHisroty(historyBean);

    }

    /**
     * Built on first call from the target template, the role and the stored user. Later calls
     * return JSON from the same BaseEntity, so later changes to the user or role are not picked
     * up.
     */
    @Override
    public JSONObject getBaseEntityJson() {

        if (mBaseEntity == null) {
            TargetBean targetBean = getTargetBean();
            JSONObject templetJsonData = targetBean.getJson();
            // Parents join as "auditor", everyone else as "student". The same mapping is used in
            // getDeviceSyncJson.
            String role = mIsParent ? "auditor" : "student";
            String userName = getUserInfo().userName;
            int userId = getUserInfo().userId;
            mBaseEntity = new BaseEntity(templetJsonData, role, userName, userId);
        }

        return mBaseEntity.getJson();

    }

    @Override
    public JSONObject getCreateRoomJson() {
        CreateRoom createRoom = mLessonDetail != null ? new CreateRoom(mLessonDetail.getLesson_token()) : new CreateRoom("");

        return createRoom.getJson();
    }

    /**
     * Cached once a lesson is known. Without lesson details, each call returns a new uncached
     * target with an empty token.
     */
    private TargetBean getTargetBean(){

        if (mTargetBean == null) {
            if (mLessonDetail == null)
                return new TargetBean("");

            mTargetBean = new TargetBean(mLessonDetail.getLesson_token());
        }
        return mTargetBean;
    }

    /**
     * Creates and attaches an empty teacher history on first access, so callers always get a
     * usable PickleBean.
     */
    private PickleBean currentTeacher(SlidesBean.PagesBean currentPage) {

        if (currentPage == null)
            currentPage = new SlidesBean.PagesBean();

        if (currentPage.getTeacher() == null)
            currentPage.setTeacher(PickleBean.getPickleObject());

        return currentPage.getTeacher();

    }

    private PickleBean currentStudent(SlidesBean.PagesBean currentPage) {

        if (currentPage == null)
            currentPage = new SlidesBean.PagesBean();

        if (currentPage.getStudent() == null)
            currentPage.setStudent(PickleBean.getPickleObject());

        return currentPage.getStudent();

    }

    /**
     * Resolves the page from the slide and page pointers in mJoinRoomRet. It returns null if the
     * room is not joined, either pointer is empty, or the page is not found.
     */
    private SlidesBean.PagesBean currentPage() {
        //获取当前socket返回的页数
        if (mJoinRoomRet != null) {
            JoinRoomRet.SlidesBean slidesBean = mJoinRoomRet.getSlides();
            JoinRoomRet.PagesBean pagesBean = mJoinRoomRet.getPages();
            if (slidesBean != null && pagesBean != null) {
                String currentSlide = slidesBean.getCurrent_slide();
                String currentPage = pagesBean.getCurrent_page();
                if (currentSlide != null && !currentSlide.isEmpty() &&
                        currentPage != null && !currentPage.isEmpty())
                    return pointPage(currentSlide, currentPage);
            }
        }
        return null;
    }

    private SlidesBean.PagesBean.BgImgBean currentBgImg() {
        SlidesBean.PagesBean pagesBean = currentPage();

        if (pagesBean != null && pagesBean.getBgImg() != null) {
            return pagesBean.getBgImg();
        } else {
            return null;
        }
    }

    /**
     * Page UIDs are matched without regard to case, and the first match wins. pageRemove, in
     * contrast, matches exactly.
     */
    private SlidesBean.PagesBean pointPage(String slide_ID, String page_ID) {

        SlidesBean slidesBean = getSlidesBean(slide_ID);

        if (slidesBean == null)
            return null;

        SlidesBean.PagesBean pageBean = null;
        List<SlidesBean.PagesBean> pages = slidesBean.getPages();
        for (int i = 0; i < pages.size(); i++) {
            SlidesBean.PagesBean pagesBean = pages.get(i);
            if (pagesBean.getPageUID().equalsIgnoreCase(page_ID)) {
                pageBean = pagesBean;
                break;
            }
        }
        return pageBean;
    }

    /**
     * Records strokes as a sequence of events. "mousedown.canvas" opens a cached stroke with its
     * style and first point, "mousemove.draw" appends points, and "mouseup.canvas" adds the last
     * point and text and commits the stroke to the current page. Any other event name is ignored.
     */
    @Override
    public void saveDrawData(String event, MouseAction action, String Role) {

        if (event.equals("mousedown.canvas")) {
            StyleBean style = action.getStyle();

            int x = action.getX();
            int y = action.getY();

            // Each point is stored as a two-element [x, y] list, in the same coordinates that
            // MouseAction provides.
            List<Integer> poit = new ArrayList<>();
            poit.add(x);
            poit.add(y);

            List<List<Integer>> points = new ArrayList<>();
            points.add(poit);

            if (Role.equals("teacher")) {

                mTeacherCacheHistoryBean = new HistoryBean();

                mTeacherCacheHistoryBean.setStyle(style);

                mTeacherCacheHistoryBean.setPoints(points);

            } else {

                mStudentCacheHistoryBean = new HistoryBean();
                mStudentCacheHistoryBean.setStyle(style);
                mStudentCacheHistoryBean.setPoints(points);
            }

        } else if (event.equals("mousemove.draw")) {

            int x = action.getX();
            int y = action.getY();

            List<Integer> poit = new ArrayList<>();
            poit.add(x);
            poit.add(y);

            if (Role.equals("teacher")) {

                // A move that arrives without an open stroke is discarded.
                if (mTeacherCacheHistoryBean == null) return;
                List<List<Integer>> points = mTeacherCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(poit);
                }
            } else {

                if (mStudentCacheHistoryBean == null) return;
                List<List<Integer>> points = mStudentCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(poit);
                }
            }

        } else if (event.equals("mouseup.canvas")) {

            int x = action.getX();
            int y = action.getY();

            List<Integer> poit = new ArrayList<>();
            poit.add(x);
            poit.add(y);

            if (Role.equals("teacher")) {

                String exdata = action.getExdata();

                // A mouseup without a matching mousedown is discarded. Otherwise the stroke is
                // committed and the cache is cleared, so the next stroke starts fresh.
                if (mTeacherCacheHistoryBean == null) return;
                mTeacherCacheHistoryBean.setExdata(Utils.dealWithEnter(exdata));
                List<List<Integer>> points = mTeacherCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(poit);
                }

                PickleBean object = currentTeacher(currentPage());

                object.addHisroty(mTeacherCacheHistoryBean);

                mTeacherCacheHistoryBean = null;

            } else {

                String exdata = action.getExdata();
                if (mStudentCacheHistoryBean == null) return;
                mStudentCacheHistoryBean.setExdata(Utils.dealWithEnter(exdata));
                List<List<Integer>> points = mStudentCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(poit);
                }

                PickleBean object = currentStudent(currentPage());

                object.addHisroty(mStudentCacheHistoryBean);

                mStudentCacheHistoryBean = null;
            }
        }
    }

    /**
     * Reports changes in teacher presence, and student presence for parents, by comparing the role
     * lists with the stored flags. It may call the callback zero, one or two times.
     */
    @Override
    public void updateRoles(String result, DataCallBack<SocketUpdateRole> dataCallBack) {

        UpDateRoles upDateRoles = Utils.parseJSON(result, UpDateRoles.class);
        List<String> teacher = upDateRoles.getTeacher();

        // The teacher name is taken from index 1 of the list, and only the first time one is
        // available. Later updates never rename the teacher.
        if (teacher != null && teacher.size() >= 2 && mInterAction.getTeacherName() == null) {
            mInterAction.setTeacherName(teacher.get(1));
        }

        // The name falls back to the join result's teacher and then to the generic label, so the
        // callback always gets a name.
        String teacherName = mInterAction.getTeacherName();
        if (teacherName == null && mJoinRoomRet != null) {
            teacherName = mJoinRoomRet.getTeacher();
        }

        // When a present teacher disappears, the update type is 1. isLesson is true when the class
        // has not started yet.
        if (mInterAction.getTeacherEnterRoom()) {
            if (teacher == null) {
                mInterAction.setTeacherEnterRoom(false);

                boolean isLesson = false;

                if (mClassState != null && mClassState.equals("UNSTARTED")) {
                    isLesson = true;
                }

                teacherName = teacherName == null ? "老师" : teacherName;
                dataCallBack.onSuccess(new SocketUpdateRole(isLesson,
                        teacherName, 1));
            }
        } else {
            // When an absent teacher appears, the update type is 2.
            if (teacher != null) {
                mInterAction.setTeacherEnterRoom(true);
                teacherName = teacherName == null ? "老师" : teacherName;
                dataCallBack.onSuccess(new SocketUpdateRole(false,
                        teacherName, 2));
            }
        }

        // Student presence is tracked only for parents, using the same 1 and 2 codes and a fixed
        // label.
        if (mIsParent) {
            //家长角色更新
            List<String> student = upDateRoles.getStudent();
            if (mInterAction.isStudentEnterRoom()) {
                if (student == null) {
                    mInterAction.setStudentEnterRoom(false);
                    dataCallBack.onSuccess(new SocketUpdateRole(false,
                            "学生", 1));
                }
            } else {
                if (student != null) {
                    mInterAction.setStudentEnterRoom(true);
                    dataCallBack.onSuccess(new SocketUpdateRole(false,
                            "学生", 2));
                }
            }
        }

    }

    /**
     * Passes on who joined. When the joiner is a teacher in a joined room, or the class has
     * started, it also records the teacher name and includes the slide count.
     */
    @Override
    public void teacherJoinRoom(String result, DataCallBack<MyTeacherJoinRoom> dataCallBack) {

        JoinRoomBean joinRoomBean = Utils.parseJSON(result, JoinRoomBean.class);
        String userType = joinRoomBean.getUserType();

        MyTeacherJoinRoom myTeacherJoinRoom = new MyTeacherJoinRoom(userType, joinRoomBean.getUserName());

        //判断是否是老师进入房间，是则解析晚board信息
        if ((userType.equals("teacher") && mJoinRoomRet != null)
                || (mClassState != null && !mClassState.equals("UNSTARTED"))) {
            if (mJoinRoomRet != null) {
                mJoinRoomRet.setTeacher(joinRoomBean.getUserName());
            }

            //告诉控制页score有几页信息
            myTeacherJoinRoom.setSlidesNumber(mSlides.size());
        }

        dataCallBack.onSuccess(myTeacherJoinRoom);

    }

    /**
     * Queries the stored user again whenever the cached value is null.
     */
    @Override
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = new Select().from(UserInfo.class).querySingle();
        }
        return mUserInfo;
    }

    @Override
    public String getUserUid() {
        if (mUserUid == null) {
            mUserUid = getUserInfo().uid;
        }
        return mUserUid;
    }

    /**
     * Returns the deferred page change once, clears it, and marks history as loaded. From then on,
     * pageChange and slideChange are applied instead of dropped.
     */
    @Override
    public String getOldPageChangeData() {
        String oldPageChangeData = mOldPageChangeData;
        mOldPageChangeData = null;
        mIsAllHistoy = true;
        return oldPageChangeData;
    }

    @Override
    public String getLogFilePath() {

        File logFile = LogToFileUtils.getLogFile();

        return logFile.getPath();
    }

    /**
     * Returns one of three results. If there is a current image, it gives its local info. If the
     * last image was just removed, it gives a removal result and resets mImageInfo. Otherwise it
     * gives a no-image result; the constructor argument order tells the last two apart.
     */
    @Override
    public BgImgInfo getBgImgInfo() {
        SlidesBean.PagesBean.BgImgBean bgImg = currentBgImg();

        if (bgImg != null && bgImg.getSrc() != null && !bgImg.getSrc().isEmpty()) {
            String imageUri = bgImg.getSrc();

            //增加尺寸压缩功能
            if (bgImg.getWidth() > 0 && bgImg.getHeight() > 0) {

                // The resize width comes from the saved preference when present, otherwise from
                // the measured canvas width.
                int canvasWidth = SPUtils.getInt("DRAWCANVAS_WIDTH", mCanvasWidth);

                imageUri = getImageStr(canvasWidth, bgImg.getWidth(), bgImg.getHeight(), imageUri);
            }

            // Keeps everything after the first "src=", including any processing query added above.
            // A URL without "src=" is kept whole.
            int src = imageUri.indexOf("src=");


            if (src >= 0) {
                imageUri = imageUri.substring(src + 4);
            }


            mImageInfo.setImageUri(imageUri);
            mImageInfo.setImageRotate(bgImg.getRotate());

            return new BgImgInfo(bgImg, mImageInfo, mRatio, mRemoteWidth, mRemoteHeight);
        }

        // A non-empty local URI means an image was showing before. Resetting mImageInfo here makes
        // the next call return the no-image result.
        if (!mImageInfo.getImageUri().isEmpty()) {
            mImageInfo = new ImageInfo();
            return new BgImgInfo(mRatio, true);
        }

        return new BgImgInfo(true, mRatio);
    }

    /**
     * Stores the measured width (info[0]) and height (info[1]) on the current background and sends
     * back fresh background info. It does nothing without a current image.
     */
    @Override
    public void saveBgImgBeanInfo(int[] info, DataCallBack<BgImgInfo> dataCallBack) {
        SlidesBean.PagesBean.BgImgBean bgImgBean = currentBgImg();

        if (bgImgBean == null) return;

        bgImgBean.setWidth(info[0]);

        bgImgBean.setHeight(info[1]);

        dataCallBack.onSuccess(getBgImgInfo());
    }

    /**
     * Built once from the target template and role, then reused for every later call.
     */
    @Override
    public JSONObject getDeviceSyncJson() {
        if (mDeviceSyncBean == null) {
            JSONObject templetJsonData = getTargetBean().getJson();
            String role = mIsParent ? "auditor" : "student";
            mDeviceSyncBean = new DeviceSyncBean(templetJsonData, role);
        }
        return mDeviceSyncBean.getJson();
    }

    @Override
    public String getLessonToken() {
        return mLessonDetail.getLesson_token();
    }

}
