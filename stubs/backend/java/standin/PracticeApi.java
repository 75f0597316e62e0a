// Stand-in for the app's backend (not served here): practice. The question bank's options and its
// chapter and knowledge-point trees, the students' homework (lists by state and subject, counts,
// homework with wrong answers, their subjects) and question-bank mistakes, from the data file
// /practice.json. Written from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

import standin.Store.ApiError;

/**
 * The question bank (/v1/tk/api/...) is public data. The student's lists need a login and answer
 * only for the caller's own student id. Lists are paged with Store.page in the order of the data
 * file (newest first).
 */
public final class PracticeApi
{
    private final Store mStore;
    private JsonObject mData;

    PracticeApi(BackendServer server, Store store)
    {
        mStore = store;
        reset();
        server.onReset(this::reset);

        // The question bank: flat option rows, and one tree per phase, subject, grade, edition and
        // type (0 chapters, 1 knowledge points); a selection without a tree has none.
        server.get("/v1/tk/api/get/search/info", c -> data().getAsJsonArray("options").deepCopy());
        server.get("/v1/tk/api/get/chapter/knowledge", c -> tree(c.intParam("pharse_id"), c.intParam("subject_id"),
                c.intParam("grade_id"), c.intParam("edition_id"), c.intParam("type")));

        // The caller's homework and mistakes.
        server.get("/fudaojun/whiteboard/stu/option/list", server.withLogin((c, phone) ->
                subjects("homework", studentId(phone))));
        server.get("/fudaojun/whiteboard/qus/option/list", server.withLogin((c, phone) ->
                subjects("questionMistakes", studentId(phone))));
        server.get("/fudaojun/whiteboard/get/status/count", server.withLogin((c, phone) ->
                homeworkCount(own(phone, c.intParam("student_id")), optionalInt(c, "subject"))));
        server.get("/fudaojun/whiteboard/get/homework/list", server.withLogin((c, phone) ->
                homework(own(phone, c.intParam("student_id")), c.intParam("status"), optionalInt(c, "type"),
                        optionalInt(c, "subject"), c.param("lesson_token"), c.intParam("page_no"), c.intParam("page_size"))));
        server.get("/fudaojun/whiteboard/get/qes/list", server.withLogin((c, phone) ->
                questionMistakes(own(phone, c.intParam("student_id")), optionalInt(c, "subject"),
                        c.intParam("page_no"), c.intParam("page_size"))));
    }

    private synchronized void reset()
    {
        mData = Store.load("/practice.json");
    }

    private synchronized JsonObject data()
    {
        return mData;
    }

    private int studentId(String phone)
    {
        return mStore.account(phone).get("id").getAsInt();
    }

    /** The student id asked for, refused unless it is the caller's own. */
    private int own(String phone, int studentId) throws ApiError
    {
        if (studentId != studentId(phone))
            throw new ApiError("无权查看该学生的作业");
        return studentId;
    }

    private static Integer optionalInt(BackendServer.Call c, String name) throws ApiError
    {
        return c.param(name) == null ? null : c.intParam(name);
    }

    /** The question bank's option rows as served (a test may change them before the app asks). */
    public synchronized JsonArray options()
    {
        return mData.getAsJsonArray("options");
    }

    /** The chapter (type 0) or knowledge-point (type 1) tree of one selection, [] when there is none. */
    private synchronized JsonArray tree(int pharse, int subject, int grade, int edition, int type) throws ApiError
    {
        if (type != 0 && type != 1)
            throw new ApiError("参数type错误");
        for (JsonElement e : mData.getAsJsonArray("trees"))
        {
            JsonObject t = e.getAsJsonObject();
            if (t.get("pharse_id").getAsInt() == pharse && t.get("subject_id").getAsInt() == subject
                    && t.get("grade_id").getAsInt() == grade && t.get("edition_id").getAsInt() == edition
                    && t.get("type").getAsInt() == type)
                return t.getAsJsonArray("nodes").deepCopy();
        }
        return new JsonArray();
    }

    /** [{subject}] of the student's records of a list, each subject once, by code. */
    private synchronized JsonArray subjects(String list, int studentId)
    {
        TreeSet<Integer> codes = new TreeSet<>();
        for (JsonElement e : mData.getAsJsonArray(list))
            if (e.getAsJsonObject().get("student_id").getAsInt() == studentId)
                codes.add(e.getAsJsonObject().get("subject").getAsInt());
        JsonArray answer = new JsonArray();
        for (int code : codes)
        {
            JsonObject subject = new JsonObject();
            subject.addProperty("subject", code);
            answer.add(subject);
        }
        return answer;
    }

    /**
     * HomeworkNumberBean {c1, c2, c3, c4} of one student: homework not done (status 1), submitted
     * (2), corrected (3), and the number of wrong answers. subject null counts every subject.
     */
    private synchronized JsonObject homeworkCount(int studentId, Integer subject)
    {
        int[] byStatus = new int[4];
        int wrong = 0;
        for (JsonElement e : mData.getAsJsonArray("homework"))
        {
            JsonObject h = e.getAsJsonObject();
            if (h.get("student_id").getAsInt() != studentId
                    || subject != null && h.get("subject").getAsInt() != subject)
                continue;
            byStatus[h.get("status").getAsInt()]++;
            wrong += h.get("wrongCount").getAsInt();
        }
        JsonObject count = new JsonObject();
        count.addProperty("c1", byStatus[1]);
        count.addProperty("c2", byStatus[2]);
        count.addProperty("c3", byStatus[3]);
        count.addProperty("c4", wrong);
        return count;
    }

    /**
     * HomeworkListBean: one page of the student's homework of a status (0 = every status), of one
     * subject and of one lesson if given; type 1 keeps only homework with wrong answers.
     */
    private synchronized JsonObject homework(int studentId, int status, Integer type, Integer subject,
            String lessonToken, int pageNo, int pageSize) throws ApiError
    {
        JsonArray found = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("homework"))
        {
            JsonObject h = e.getAsJsonObject();
            if (h.get("student_id").getAsInt() == studentId
                    && (status == 0 || h.get("status").getAsInt() == status)
                    && (type == null || type != 1 || h.get("wrongCount").getAsInt() > 0)
                    && (subject == null || h.get("subject").getAsInt() == subject)
                    && (lessonToken == null || lessonToken.equals(h.get("lessonToken").getAsString())))
                found.add(h);
        }
        return Store.page(found, pageNo, pageSize);
    }

    /** MistakeListBean: one page of the student's question-bank practices with wrong answers. */
    private synchronized JsonObject questionMistakes(int studentId, Integer subject, int pageNo, int pageSize)
            throws ApiError
    {
        JsonArray found = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("questionMistakes"))
        {
            JsonObject m = e.getAsJsonObject();
            if (m.get("student_id").getAsInt() == studentId
                    && (subject == null || m.get("subject").getAsInt() == subject))
                found.add(m);
        }
        return Store.page(found, pageNo, pageSize);
    }
}
