/*
 * Drives a WhiteBoardModel built from the course info the server API returns for lesson L10001A.
 * Socket messages go in as JSON strings, and into() gathers each callback result into a list. The
 * first test follows one model from its room and entity JSON through join, board load, a buffered
 * page change, strokes, a new page, background edits and slide removal. The second checks role
 * updates, teacher joining and class state, first for a student model and then for a parent model.
 * Results pile up in shared lists that the assertions read by position, so the order of calls
 * matters.
 */
package com.zalsator.fdb.mvp.model.whiteboard;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.whiteboard.DataCallBack;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.socket.bean.ClassStateBean;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.MyJoinRoomRet;
import com.zalsator.fdb.request.socket.callbackbean.MyTeacherJoinRoom;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;
import com.zalsator.fdb.request.socket.callbackbean.SocketUpdateRole;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live class's whiteboard model, driven through its public calls with the socket's messages
 * as a class sends them: room, roles, slides, pages, strokes and backgrounds.
 */
public class WhiteBoardModelTest extends BackendTestBase
{
    /** What the model hands to its callback. */
    private static <T> DataCallBack<T> into(List<T> got)
    {
        // Each successful result is appended to the given list. onFail adds nothing, so a failing
        // call shows up only as a list shorter than the indexes the assertions read.
        return new DataCallBack<T>()
        {
            @Override
            public void onSuccess(T t)
            {
                got.add(t);
            }

            @Override
            public void onFail()
            {
            }
        };
    }

    /**
     * A teacher pen point at (x, y), parsed from JSON by Utils.parseJSON; the three calls below
     * make one stroke of three points.
     */
    private static MouseAction mouse(int x, int y)
    {
        return Utils.parseJSON("{\"userType\":\"teacher\",\"x\":" + x + ",\"y\":" + y + ",\"style\":{\"color\":\"#f00\",\"width\":4,\"tool\":\"pen\"}}", MouseAction.class);
    }

    private WhiteBoardModel model(boolean parent)
    {
        // Blocks on the first answer of getCourseInfo for category 1 and lesson token L10001A.
        // Both tests use this lesson, and parent is passed straight to the model.
        CourseInfo lesson = MyRequest.getServerApi().getCourseInfo(1, "L10001A").toBlocking().first().getData();
        return new WhiteBoardModel(lesson, parent);
    }

    @Test
    public void testSocketMessagesBuildTheRoomSlidesPagesAndStrokes() throws Exception
    {
        loggedInStudent();
        WhiteBoardModel model = model(false);
        // The create-room JSON carries only the target room L10001A.
        assertEquals("{\"target\":{\"room\":\"L10001A\"}}", model.getCreateRoomJson().toString());
        JSONObject me = model.getBaseEntityJson();
        // Role and userId come from the stored logged-in student; only the room comes from the
        // course info.
        assertEquals(Arrays.asList("L10001A", "student", 10001), Arrays.asList(me.getJSONObject("target").getString("room"),
                me.getString("role"), me.getInt("userId")));
        assertEquals("student", model.getDeviceSyncJson().getString("role"));

        List<MyJoinRoomRet> joined = new ArrayList<>();
        // The empty teacher field means no teacher has entered yet, and current_page p1 becomes
        // the room's current page.
        model.joinRoomRet("{\"teacher\":\"\",\"class_state\":{\"state\":\"UNSTARTED\"},\"slides\":{\"current_slide\":\"s1\"},"
                + "\"pages\":{\"current_page\":\"p1\"},\"target\":{\"room\":\"L10001A\"}}", into(joined));
        assertFalse(joined.get(0).isTeacherEnterRoom());
        assertEquals("p1", model.getRoomInfo().getCurrentPage());

        // The board: remote 1280x720 on a 640x400 canvas gives ratio 2 and a 640x360 page.
        List<ModelPageChange> pages = new ArrayList<>();
        model.serverResponse(new JSONObject("{\"response\":{\"canvasWidth\":1280,\"canvasHeight\":720,\"slides\":[{\"slideUID\":\"s1\",\"pages\":["
                + "{\"pageUID\":\"p1\",\"bgImg\":{\"src\":\"http://img.example/a.png\",\"width\":640,\"height\":360,\"rotate\":0,\"x\":0,\"y\":0},"
                + "\"teacher\":{\"realHistory\":[{\"style\":{\"tool\":\"pen\"},\"points\":[[1,1],[2,2]]}]}},{\"pageUID\":\"p2\"}]}]}}"),
                new int[]{640, 400}, into(pages));
        ModelPageChange board = pages.get(0);
        // p1 carries one stroke under teacher.realHistory and no student history.
        assertEquals(Arrays.asList(640, 360, 1, 0), Arrays.asList(board.getCanvasWidth(), board.getCanvasHeight(),
                board.getTeacherHistory().size(), board.getStudengHistory().size()));
        assertEquals(2f, board.getBgImgInfo().getRatio(), 0f);
        // The expected URI is the bgImg src switched to https, with a webp resize query for width
        // 640 appended.
        assertEquals("https://img.example/a.png?x-oss-process=image/format,webp/resize,w_640", board.getBgImgInfo().getImageInfo().getImageUri());

        // Page changes wait until the history is loaded; the last one is then handed back.
        model.pageChange("{\"slideUID\":\"s1\",\"newUID\":\"p2\"}", into(pages));
        // No callback yet, so pages still holds only the board, and the change is kept for
        // getOldPageChangeData.
        assertEquals(1, pages.size());
        String buffered = model.getOldPageChangeData();
        // Replaying the buffered string delivers p2. From here on each pageChange answers at once,
        // which puts the later results at indexes 2 to 5.
        model.pageChange(buffered, into(pages));
        assertEquals("p2", pages.get(1).getPageUID());
        // p2 was sent without a bgImg, so its page change asks for the background to be removed.
        assertTrue(pages.get(1).getBgImgInfo().isRemoveBg());

        // A teacher stroke belongs to the page current at mouseup.
        model.saveDrawData("mousedown.canvas", mouse(10, 10), "teacher");
        model.saveDrawData("mousemove.draw", mouse(20, 20), "teacher");
        model.saveDrawData("mouseup.canvas", mouse(30, 30), "teacher");
        // A student undo is stored as a history entry whose style tool is the action name.
        model.AddSpecialDrawToHistory("undo.canvas", "student");
        model.pageChange("{\"slideUID\":\"s1\",\"newUID\":\"p1\"}", into(pages));
        // p1 still has only its one loaded stroke, because the new stroke went to p2.
        assertEquals(1, pages.get(2).getTeacherHistory().size());
        model.pageChange("{\"slideUID\":\"s1\",\"newUID\":\"p2\"}", into(pages));
        // Down, move and up give p2's first teacher stroke its three points.
        assertEquals(3, pages.get(3).getTeacherHistory().get(0).getPoints().size());
        assertEquals("undo.canvas", pages.get(3).getStudengHistory().get(0).getStyle().getTool());

        // A new page, then a background loaded, turned and removed on it.
        model.pageNew("{\"slideUID\":\"s1\",\"pageUID\":\"p3\",\"pageTitle\":\"3\",\"pageIndex\":2}");
        model.pageChange("{\"slideUID\":\"s1\",\"newUID\":\"p3\"}", into(pages));
        assertEquals("p3", pages.get(4).getPageUID());
        List<BgImgInfo> backgrounds = new ArrayList<>();
        model.loadPic("{\"slideUID\":\"s1\",\"pageUID\":\"p3\",\"src\":\"http://img.example/b.png\",\"width\":400,\"height\":200,\"rotate\":0,\"x\":20,\"y\":40}", into(backgrounds));
        // The loaded picture gets the same https and width-640 rewrite as the board background.
        assertEquals("https://img.example/b.png?x-oss-process=image/format,webp/resize,w_640", backgrounds.get(0).getImageInfo().getImageUri());
        List<RotateOrScale> turns = new ArrayList<>();
        model.rotateOrScale("{\"slideUID\":\"s1\",\"pageUID\":\"p3\",\"width\":400,\"height\":200,\"rotate\":90,\"x\":20,\"y\":40}", true, into(turns));
        // Degree 90 passes through unchanged. x 20 and y 40 come back as 10 and 20, half the sent
        // values, matching this board's ratio of 2.
        assertEquals(Arrays.asList(90, 10, 20), Arrays.asList(turns.get(0).getDegree(), turns.get(0).getX(), turns.get(0).getY()));
        model.removePic("{\"slideUID\":\"s1\",\"pageUID\":\"p3\"}", into(backgrounds));
        // The removal is reported as a second BgImgInfo with isRemoveBg set.
        assertTrue(backgrounds.get(1).isRemoveBg());

        // A removed slide is gone for its pages.
        model.slideRemove("{\"slideUID\":\"s1\"}");
        model.pageChange("{\"slideUID\":\"s1\",\"newUID\":\"p1\"}", into(pages));
        // With s1 removed, going back to p1 gives an empty teacher history instead of its earlier
        // stroke.
        assertEquals(0, pages.get(5).getTeacherHistory().size());
    }

    @Test
    public void testRolesTeacherJoiningAndClassStateForAStudentAndAParent()
    {
        // Made while no user is stored, the model sends the user stored later.
        UserInfo user = loggedInStudent();
        user.delete();
        WhiteBoardModel model = model(false);
        user.save();
        assertEquals(10001, model.getBaseEntityJson().optInt("userId"));
        model.joinRoomRet("{\"teacher\":\"\",\"class_state\":{\"state\":\"UNSTARTED\"},\"slides\":{\"current_slide\":\"s1\"},"
                + "\"pages\":{\"current_page\":\"p1\"},\"target\":{\"room\":\"L10001A\"}}", into(new ArrayList<>()));
        List<SocketUpdateRole> roles = new ArrayList<>();
        model.updateRoles("{\"teacher\":[\"t9\",\"王老师\"],\"student\":[\"u10001\"]}", into(roles));
        // The identical teacher list sent a second time produces no callback, so only the entry
        // and the later leave are counted.
        model.updateRoles("{\"teacher\":[\"t9\",\"王老师\"],\"student\":[\"u10001\"]}", into(roles));
        // The teacher's absence from the list is reported as a leave.
        model.updateRoles("{\"student\":[\"u10001\"]}", into(roles));
        assertEquals(2, roles.size());
        assertEquals(Arrays.asList(SocketUpdateRole.ENTER_ROOM, "王老师"), Arrays.asList(roles.get(0).getType(), roles.get(0).getName()));
        assertEquals(SocketUpdateRole.LEAVE_ROOM, roles.get(1).getType());
        // The class state is still UNSTARTED from the join answer when this leave arrives.
        assertTrue("left before class began", roles.get(1).isTeacherLeave());

        List<MyTeacherJoinRoom> teachers = new ArrayList<>();
        model.teacherJoinRoom("{\"userType\":\"teacher\",\"userName\":\"王老师\"}", into(teachers));
        // teacherJoinRoom stores the userName in the join result that getJoinRoomRet returns.
        assertEquals("王老师", model.getJoinRoomRet().getTeacher());
        List<ClassStateBean> states = new ArrayList<>();
        model.classSync("{\"state\":\"STARTED\"}", into(states));
        // After classSync STARTED, the teacher enters at index 2 and the empty role object removes
        // them at index 3.
        model.updateRoles("{\"teacher\":[\"t9\",\"王老师\"]}", into(roles));
        model.updateRoles("{}", into(roles));
        assertFalse("left during class", roles.get(3).isTeacherLeave());

        WhiteBoardModel parent = model(true);
        // A model made with parent true takes the auditor role.
        assertEquals("auditor", parent.getDeviceSyncJson().optString("role"));
        List<SocketUpdateRole> seen = new ArrayList<>();
        parent.updateRoles("{\"student\":[\"u10001\"]}", into(seen));
        // For the parent model, a student joining is reported as an entry under a fixed name
        // rather than the id u10001.
        assertEquals(Arrays.asList(SocketUpdateRole.ENTER_ROOM, "学生"), Arrays.asList(seen.get(0).getType(), seen.get(0).getName()));
    }
}
