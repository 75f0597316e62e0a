// Stand-in for the app's backend (not served here): the lesson comments (a lesson's homework is
// PracticeApi's homework list). It loads /comments.json (comments already given with the staff's
// reply, the teachers' comments, the official evaluations) and stores the comments the app submits
// on lessons of CourseApi's list, marking them commented there. Written from the app's callers;
// only what they use.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import standin.Store.ApiError;

/**
 * Every list entry carries the student_id of the lesson's student: a student reads only his own.
 * A student's comment on a lesson is {student_id, lesson_token, lesson_category, version, evaluate,
 * response}: evaluate is the JSON the app sent (version 1 the new form, 0 the old one), response
 * the staff's reply ("" until they answer). A lesson takes one comment.
 */
public final class CommentApi
{
    private final BackendServer mServer;
    private final Store mStore;
    private JsonObject mData;

    CommentApi(BackendServer server, Store store)
    {
        mServer = server;
        mStore = store;
        reset();
        server.onReset(this::reset);

        server.get("/fudaojun/whiteboard/student_lesson_comment/", server.withLogin((c, phone) ->
                studentComment(studentId(phone), c.param("lesson_token"), c.param("version"))));
        server.post("/fudaojun/whiteboard/save_lesson_comment/", server.withLogin((c, phone) -> {
            saveComment(studentId(phone), c.intParam("lesson_category"), c.param("lesson_token"),
                    c.param("evaluate"), c.param("version"));
            return JsonNull.INSTANCE;
        }));
        // Without version: the teacher's comment; version 1: the official evaluation.
        server.get("/fudaojun/whiteboard/teacher_lesson_comment/", server.withLogin((c, phone) ->
                teacherComment(studentId(phone), c.param("lesson_token"), c.param("version"))));
    }

    private synchronized void reset()
    {
        mData = Store.load("/comments.json");
    }

    private int studentId(String phone)
    {
        synchronized (mStore)
        {
            return mStore.account(phone).get("id").getAsInt();
        }
    }

    // ---------------------------------------------------------------- test access (read-only)

    /** The comment the student gave on the lesson (a copy), or null. */
    public synchronized JsonObject storedComment(int studentId, String lessonToken)
    {
        JsonObject comment = find("studentComments", studentId, lessonToken);
        return comment == null ? null : comment.deepCopy();
    }

    // ---------------------------------------------------------------- endpoints

    /** StudentComment (version 1: the stored form plus the reply) or OldStudentComment (no version). */
    private synchronized JsonObject studentComment(int studentId, String lessonToken, String version) throws ApiError
    {
        int wanted = version == null ? 0 : parseVersion(version);
        JsonObject comment = find("studentComments", studentId, lessonToken);
        if (comment == null || comment.get("version").getAsInt() != wanted)
            throw new ApiError("该课程暂无评价");
        JsonObject answer = comment.getAsJsonObject("evaluate").deepCopy();
        if (wanted == 1)
            answer.add("response", comment.get("response"));
        return answer;
    }

    private synchronized void saveComment(int studentId, int category, String lessonToken, String evaluate,
            String version) throws ApiError
    {
        if (lessonToken == null || lessonToken.isEmpty())
            throw new ApiError("缺少参数lesson_token");
        int v = parseVersion(version);
        JsonObject json;
        try
        {
            json = JsonParser.parseString(evaluate == null ? "" : evaluate).getAsJsonObject();
        }
        catch (JsonSyntaxException | IllegalStateException e)
        {
            throw new ApiError("评价内容格式错误");
        }
        CourseApi courses = mServer.area(CourseApi.class);
        JsonObject lesson = courses.storedLesson(lessonToken);
        if (lesson == null || lesson.get("student_id").getAsInt() != studentId)
            throw new ApiError("课程不存在");
        if (find("studentComments", studentId, lessonToken) != null)
            throw new ApiError("该课程已评价");
        JsonObject comment = new JsonObject();
        comment.addProperty("student_id", studentId);
        comment.addProperty("lesson_token", lessonToken);
        comment.addProperty("lesson_category", category);
        comment.addProperty("version", v);
        comment.add("evaluate", json);
        comment.addProperty("response", "");
        mData.getAsJsonArray("studentComments").add(comment);
        courses.commented(lessonToken);
    }

    /** TeacherComment: the teacher's scores and texts (version 1: the official evaluation). */
    private synchronized JsonObject teacherComment(int studentId, String lessonToken, String version) throws ApiError
    {
        String list = version == null ? "teacherComments" : parseVersion(version) == 1 ? "officialComments" : null;
        JsonObject comment = list == null ? null : find(list, studentId, lessonToken);
        if (comment == null)
            throw new ApiError("老师暂未评价");
        return comment.deepCopy();
    }

    private static int parseVersion(String version) throws ApiError
    {
        if ("0".equals(version) || "1".equals(version))
            return Integer.parseInt(version);
        throw new ApiError("参数version错误");
    }

    private JsonObject find(String list, int studentId, String lessonToken)
    {
        for (JsonElement e : mData.getAsJsonArray(list))
        {
            JsonObject o = e.getAsJsonObject();
            if (o.get("student_id").getAsInt() == studentId && o.get("lesson_token").getAsString().equals(lessonToken))
                return o;
        }
        return null;
    }
}
