// Stand-in for the app's backend (not served here): the course area. It keeps the one list of
// lessons (LessonApi serves their detail and files, CommentApi marks them commented) and serves the
// student's lessons and those shared to him (lists, month marks, a day's schedule), the subject
// dictionary and the study plan request, the teaching plans (the hub's and the home tab's new plan,
// read marks) and the stage summaries, from the data file /courses.json plus the study plans the
// app posts. Written from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import standin.Store.ApiError;

/**
 * Lesson times are computed when served: a lesson's day is today plus its "day", its start that
 * day at the current time of day plus "from" minutes (kept between 00:00 and 23:59), its end
 * "minutes" later (at most 23:59). So the lessons are always around today, in the states the data
 * file gives them. Lesson data needs a login; the calendar calls without a token (a visitor's
 * hidden tab) get no lessons.
 */
public final class CourseApi
{
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Lesson fields that only the stand-in reads. */
    private static final String[] UNSERVED = {"day", "from", "minutes", "shared_to", "replay", "teacherAudio",
            "studentAudio", "courseware"};

    private final Store mStore;
    private JsonObject mData;
    /** The study plan requests the app posted, with the student's id. */
    private final JsonArray mStudyPlans = new JsonArray();

    CourseApi(BackendServer server, Store store)
    {
        mStore = store;
        reset();
        server.onReset(this::reset);

        server.get("/fudaojun/app/lesson_list/", server.withLogin((c, phone) ->
                lessonList(studentId(phone), c.intParam("category"), c.intParam("page_no"))));
        server.get("/fudaojun/app/now/class_schedule/", orNothing(server, new JsonArray(),
                (c, phone) -> monthDays(studentId(phone))));
        server.get("/fudaojun/app/class_schedule/", orNothing(server, schedule(new JsonArray(), 0, 0),
                (c, phone) -> daySchedule(studentId(phone), c.intParam("page_no"), c.intParam("page_size"),
                        c.param("start_time"), c.param("end_time"))));
        server.get("/fudaojun/app/dict/subject", c -> mData.getAsJsonArray("subjects").deepCopy());
        server.post("/fudaojun/app/student_plan", server.withLogin(this::studyPlan));

        server.get("/fudaojun/teacher/work/student/subject", server.withLogin((c, phone) -> planSubjects(studentId(phone))));
        server.get("/fudaojun/teacher/work/get/teach_plan", server.withLogin((c, phone) ->
                planHistory(c.intParam("student_id"), c.intParam("subject_type"), c.intParam("page_num"), c.intParam("page_size"))));
        server.get("/fudaojun/teacher/work/subject/new_teachplan/", server.withLogin((c, phone) ->
                newPlan(c.intParam("student_id"), c.intParam("subject_type"))));
        server.get("/fudaojun/teacher/work/get/new_teachplan", server.withLogin((c, phone) -> latestUnreadPlan(studentId(phone))));
        server.post("/fudaojun/teacher/work/student/is_read", server.withLogin((c, phone) -> {
            readPlan(studentId(phone), c.intParam("stage"), c.intParam("subject_type"));
            return JsonNull.INSTANCE;
        }));
        server.get("/fudaojun/teacher/work/get/stage_summary/detail", server.withLogin((c, phone) ->
                stageSummaries(c.intParam("student_id"), c.intParam("subject"), c.intParam("page_no"), c.intParam("page_size"))));
        // The summary's id is part of the path: one route for each stored summary.
        for (JsonElement e : mData.getAsJsonArray("stageSummaries"))
        {
            final int id = e.getAsJsonObject().get("id").getAsInt();
            server.get("/v2/api-docs/teacher/fudaojun/teacher/work/get/stage_summary/" + id,
                    server.withLogin((c, phone) -> stageSummary(id)));
        }
    }

    private synchronized void reset()
    {
        mData = Store.load("/courses.json");
        while (mStudyPlans.size() > 0)
            mStudyPlans.remove(0);
    }

    /** The study plan requests stored so far (copies), oldest first. */
    public synchronized JsonArray studyPlans()
    {
        return mStudyPlans.deepCopy();
    }

    /** Whether the phone's student has read (opened) the teaching plan of that stage and subject. */
    public synchronized boolean isTeachingPlanRead(String phone, int stage, int subjectType)
    {
        for (JsonObject plan : ofStudent("teachingPlans", studentId(phone), "subjectType", subjectType))
            if (plan.get("stage").getAsInt() == stage)
                return plan.get("read").getAsBoolean();
        return false;
    }

    /** The route for the caller's own data; without a token it answers the given empty data. */
    private static BackendServer.Route orNothing(BackendServer server, JsonElement nothing, BackendServer.UserRoute route)
    {
        BackendServer.Route mine = server.withLogin(route);
        return c -> c.header("token") == null || c.header("token").isEmpty() ? nothing.deepCopy() : mine.answer(c);
    }

    private int studentId(String phone)
    {
        return mStore.account(phone).get("id").getAsInt();
    }

    // ---------------------------------------------------------------- lessons

    /** The student's lessons and those shared to him as served now, in time order. */
    private synchronized List<JsonObject> lessonsOf(int studentId)
    {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("lessons"))
            if (seenBy(e.getAsJsonObject(), studentId))
                lessons.add(served(e.getAsJsonObject(), now, studentId));
        lessons.sort(Comparator.comparing(l -> l.get("start_time").getAsString()));
        return lessons;
    }

    /** A copy of the stored lesson of that token, with the fields only the stand-in reads; null if none. */
    synchronized JsonObject storedLesson(String token)
    {
        for (JsonElement e : mData.getAsJsonArray("lessons"))
            if (e.getAsJsonObject().get("lesson_token").getAsString().equals(token))
                return e.getAsJsonObject().deepCopy();
        return null;
    }

    /** Marks the lesson of that token commented. */
    synchronized void commented(String token)
    {
        for (JsonElement e : mData.getAsJsonArray("lessons"))
            if (e.getAsJsonObject().get("lesson_token").getAsString().equals(token))
                e.getAsJsonObject().addProperty("commentStatus", 1);
    }

    /** Whether the stored lesson is the student's own or shared to him. */
    static boolean seenBy(JsonObject stored, int studentId)
    {
        return stored.get("student_id").getAsInt() == studentId
                || stored.has("shared_to") && stored.getAsJsonArray("shared_to").contains(new JsonPrimitive(studentId));
    }

    /** The lesson as the app gets it now, seen by that student (isShare "1" when it is not his own). */
    static JsonObject served(JsonObject stored, LocalDateTime now, int studentId)
    {
        JsonObject lesson = stored.deepCopy();
        LocalDate day = now.toLocalDate().plusDays(stored.get("day").getAsInt());
        int minute = now.getHour() * 60 + now.getMinute() + stored.get("from").getAsInt();
        LocalDateTime start = day.atStartOfDay().plusMinutes(Math.max(0, Math.min(23 * 60 + 59, minute)));
        LocalDateTime end = start.plusMinutes(stored.get("minutes").getAsInt());
        for (String field : UNSERVED)
            lesson.remove(field);
        lesson.addProperty("isShare", stored.get("student_id").getAsInt() == studentId ? "0" : "1");
        if (end.isAfter(day.atTime(23, 59)))
            end = day.atTime(23, 59);
        lesson.addProperty("start_time", start.format(TIME));
        lesson.addProperty("end_rime", end.format(TIME));
        lesson.addProperty("time_range", start.format(TIME).substring(11, 16) + "-" + end.format(TIME).substring(11, 16));
        return lesson;
    }

    /** Courses: category 1 the lessons not finished (first coming first), 2 the finished ones (latest first). */
    private JsonObject lessonList(int studentId, int category, int pageNo) throws ApiError
    {
        if (category != 1 && category != 2)
            throw new ApiError("参数category错误");
        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : lessonsOf(studentId))
        {
            boolean finished = lesson.get("status").getAsInt() >= 4;
            if (finished == (category == 2))
                lessons.add(lesson);
        }
        if (category == 2)
        {
            JsonArray latestFirst = new JsonArray();
            for (int i = lessons.size() - 1; i >= 0; i--)
                latestFirst.add(lessons.get(i));
            lessons = latestFirst;
        }
        int pageSize = mData.get("lessonPageSize").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("page_size", pageSize);
        answer.add("lessons", Store.page(lessons, pageNo, pageSize).get("records"));
        return answer;
    }

    /** The days ("yyyy-MM-dd") of the current month that have a lesson of the student. */
    private JsonArray monthDays(int studentId)
    {
        String month = LocalDate.now().format(DAY).substring(0, 7);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject lesson : lessonsOf(studentId))
        {
            String day = lesson.get("start_time").getAsString().substring(0, 10);
            if (day.startsWith(month))
                days.add(day);
        }
        JsonArray answer = new JsonArray();
        for (String day : days)
            answer.add(day);
        return answer;
    }

    /** ClassScheduleBean: one page of the lessons starting between start_time and end_time. */
    private JsonObject daySchedule(int studentId, int pageNo, int pageSize, String from, String to) throws ApiError
    {
        if (from == null || to == null)
            throw new ApiError("缺少参数start_time或end_time");
        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : lessonsOf(studentId))
        {
            String start = lesson.get("start_time").getAsString();
            if (start.compareTo(from) >= 0 && start.compareTo(to) <= 0)
                lessons.add(lesson);
        }
        return schedule(Store.page(lessons, pageNo, pageSize).getAsJsonArray("records"), lessons.size(), pageSize);
    }

    private static JsonObject schedule(JsonArray lessons, int total, int pageSize)
    {
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("page_size", pageSize);
        answer.add("lessons", lessons);
        return answer;
    }

    // ---------------------------------------------------------------- study plan request

    /** Stores a study plan request; the subject must be one of the dictionary's. */
    private synchronized JsonElement studyPlan(BackendServer.Call c, String phone) throws ApiError
    {
        boolean known = false;
        for (JsonElement e : mData.getAsJsonArray("subjects"))
            known |= e.getAsJsonObject().get("value").getAsString().equals(c.param("subject"));
        if (!known)
            throw new ApiError("请选择学科");
        if (c.param("start_at") == null || c.param("time_length") == null || c.param("device") == null)
            throw new ApiError("请完善上课信息");
        JsonObject plan = new JsonObject();
        plan.addProperty("student_id", studentId(phone));
        for (String field : new String[]{"subject", "start_at", "time_length", "device", "content"})
            plan.addProperty(field, c.param(field));
        mStudyPlans.add(plan);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- teaching plans, stage summaries

    private synchronized List<JsonObject> ofStudent(String list, int studentId, String subjectField, Integer subject)
    {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(list))
        {
            JsonObject item = e.getAsJsonObject();
            if (item.get("student_id").getAsInt() == studentId
                    && (subject == null || item.get(subjectField).getAsInt() == subject))
                items.add(item);
        }
        return items;
    }

    /**
     * TeachingPlanSubjectsBean: the subjects with a teaching plan or a stage summary, and as the
     * current one the subject of the latest plan; both null when there is none.
     */
    private JsonObject planSubjects(int studentId)
    {
        TreeSet<Integer> subjects = new TreeSet<>();
        JsonObject latest = null;
        for (JsonObject plan : ofStudent("teachingPlans", studentId, "subjectType", null))
        {
            subjects.add(plan.get("subjectType").getAsInt());
            if (latest == null || plan.get("createAt").getAsString().compareTo(latest.get("createAt").getAsString()) > 0)
                latest = plan;
        }
        for (JsonObject summary : ofStudent("stageSummaries", studentId, "subject", null))
            subjects.add(summary.get("subject").getAsInt());
        JsonObject answer = new JsonObject();
        if (latest == null)
        {
            answer.add("subjectType", JsonNull.INSTANCE);
            answer.add("subjectTypeList", JsonNull.INSTANCE);
            return answer;
        }
        JsonArray list = new JsonArray();
        for (int subject : subjects)
            list.add(subject);
        answer.addProperty("subjectType", latest.get("subjectType").getAsString());
        answer.add("subjectTypeList", list);
        return answer;
    }

    private static JsonObject plan(JsonObject stored)
    {
        JsonObject plan = stored.deepCopy();
        plan.remove("student_id");
        plan.remove("read");
        return plan;
    }

    /** HistoryTeachingPlanBean: one page of the subject's plans, latest stage first. */
    private JsonObject planHistory(int studentId, int subject, int pageNo, int pageSize) throws ApiError
    {
        List<JsonObject> plans = ofStudent("teachingPlans", studentId, "subjectType", subject);
        plans.sort(Comparator.comparingInt((JsonObject p) -> p.get("stage").getAsInt()).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject p : plans)
            all.add(plan(p));
        JsonObject answer = new JsonObject();
        answer.add("teachPlans", Store.page(all, pageNo, pageSize).get("records"));
        return answer;
    }

    /** TeachingDialogBean: the student's latest plan (the last one written) while it is not read; else null. */
    private synchronized JsonElement latestUnreadPlan(int studentId)
    {
        JsonObject latest = null;
        for (JsonObject p : ofStudent("teachingPlans", studentId, "subjectType", null))
            if (latest == null || p.get("createAt").getAsString().compareTo(latest.get("createAt").getAsString()) > 0)
                latest = p;
        return latest == null || latest.get("read").getAsBoolean() ? JsonNull.INSTANCE : plan(latest);
    }

    /** Marks the student's plan of that stage and subject read; refuses a plan the student has not. */
    private synchronized void readPlan(int studentId, int stage, int subjectType) throws ApiError
    {
        for (JsonObject p : ofStudent("teachingPlans", studentId, "subjectType", subjectType))
            if (p.get("stage").getAsInt() == stage)
            {
                p.addProperty("read", true);
                return;
            }
        throw new ApiError("未找到该教学计划");
    }

    /** NewTeachingPlanBean: the subject's latest plan that the student has not read, or null. */
    private synchronized JsonElement newPlan(int studentId, int subject)
    {
        JsonObject unread = null;
        for (JsonObject p : ofStudent("teachingPlans", studentId, "subjectType", subject))
            if (!p.get("read").getAsBoolean() && (unread == null || p.get("stage").getAsInt() > unread.get("stage").getAsInt()))
                unread = p;
        return unread == null ? JsonNull.INSTANCE : plan(unread);
    }

    /** StageHistoryBean: one page of the subject's stage summaries, latest first. */
    private JsonObject stageSummaries(int studentId, int subject, int pageNo, int pageSize) throws ApiError
    {
        List<JsonObject> summaries = ofStudent("stageSummaries", studentId, "subject", subject);
        summaries.sort(Comparator.comparing((JsonObject s) -> s.get("createTime").getAsString()).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject s : summaries)
            all.add(s.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("records", Store.page(all, pageNo, pageSize).get("records"));
        return answer;
    }

    /** StageHistory: one stage summary. */
    private synchronized JsonObject stageSummary(int id)
    {
        for (JsonElement e : mData.getAsJsonArray("stageSummaries"))
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject().deepCopy();
        return null;
    }
}
