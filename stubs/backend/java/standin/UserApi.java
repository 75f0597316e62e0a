// Stand-in for the app's backend (not served here): the user-centre endpoints of request/ServerApi
// (profile changes, lesson-hour ledger and remaining hours, contracts, free time, feedback,
// teachers, messages), answered from the data file /user.json plus what the app posts. Written
// from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.Store.ApiError;

/**
 * The student's data is kept by student id (the account's id); a student the data file doesn't
 * name starts with none. The account fields themselves (head image, contact phone) are the
 * Store's accounts. Every method that touches the data holds this object's lock.
 */
public final class UserApi
{
    /** Page size of the ledger and of the messages. */
    private static final int PAGE_SIZE = 10;

    private final Store mStore;
    private JsonObject mStudents;
    /** phone -> the feedback the app sent, oldest first. */
    private final Map<String, JsonArray> mFeedback = new HashMap<>();

    UserApi(BackendServer server, Store store)
    {
        mStore = store;
        load();
        server.onReset(this::load);

        server.post("/fudaojun/app/save_headimg/", server.withLogin((c, phone) -> saveHeadImage(phone, c.param("head_image"))));
        server.post("/fudaojun/app/save_user_info/", server.withLogin((c, phone) -> saveConnectPhone(phone, c.param("connect_phone"))));

        server.get("/fudaojun/app/lesson_record/v2/brief", server.withLogin((c, phone) -> ledgerBrief(phone)));
        server.get("/fudaojun/app/lesson_record/v2/list", server.withLogin((c, phone) -> ledgerPage(phone, c.intParam("page_no"))));
        server.get("/fudaojun/app/lesson/package/detail/", server.withLogin((c, phone) -> packages(phone)));
        server.get("/crm/api/fudaojun/apply/contract/information", server.withLogin((c, phone) ->
                contracts(phone, c.intParam("pageNo"), c.intParam("pageSize"))));

        server.get("/fudaojun/student/marketing/integrate/get/spare_time/list", server.withLogin((c, phone) -> spareTime(phone)));
        server.post("/fudaojun/student/marketing/integrate/save/spare_time/list", server.withLogin((c, phone) -> {
            saveSpareTime(phone, c);
            return JsonNull.INSTANCE;
        }));

        server.post("/fudaojun/app/feedback/", server.withLogin((c, phone) -> {
            saveFeedback(phone, c.param("content"), c.intParam("category"));
            return JsonNull.INSTANCE;
        }));

        server.get("/fudaojun/app/headteacher/", server.withLogin((c, phone) -> list(phone, "headTeachers").deepCopy()));
        server.get("/fudaojun/app/teacher/", server.withLogin((c, phone) -> list(phone, "teachers").deepCopy()));
        server.get("/fudaojun/app/market/news/list", server.withLogin((c, phone) ->
                Store.page(list(phone, "messages"), c.intParam("page_no"), PAGE_SIZE)));
        server.get("/fudaojun/app/msg/read/", server.withLogin((c, phone) -> {
            readMessage(phone, c.intParam("msg_id"));
            return JsonNull.INSTANCE;
        }));
    }

    private synchronized void load()
    {
        mStudents = Store.load("/user.json").getAsJsonObject("students");
        mFeedback.clear();
    }

    // ---------------------------------------------------------------- test access (read-only)

    /** The feedback the phone's user sent, oldest first: {content, category, create_at}. */
    public synchronized JsonArray feedbackOf(String phone)
    {
        JsonArray sent = mFeedback.get(phone);
        return sent == null ? new JsonArray() : sent.deepCopy();
    }

    /** The stored free time of the phone's student, as getSpaceTime answers it. */
    public synchronized JsonObject spareTimeOf(String phone)
    {
        return spareTime(phone);
    }

    /** The head image URL stored on the phone's account. */
    public String headImageOf(String phone)
    {
        synchronized (mStore)
        {
            return mStore.account(phone).get("headimg").getAsString();
        }
    }

    // ---------------------------------------------------------------- profile

    /**
     * Keeps the uploaded picture (Base64 JPEG) on the account; its head image becomes a data URL
     * of that picture, so every screen that shows headimg shows it.
     */
    private JsonElement saveHeadImage(String phone, String base64) throws ApiError
    {
        if (base64 == null || base64.isEmpty())
            throw new ApiError("请选择头像");
        try
        {
            java.util.Base64.getDecoder().decode(base64);
        }
        catch (IllegalArgumentException e)
        {
            throw new ApiError("图片格式错误");
        }
        synchronized (mStore)
        {
            mStore.account(phone).addProperty("headimg", "data:image/jpeg;base64," + base64);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement saveConnectPhone(String phone, String connectPhone) throws ApiError
    {
        if (connectPhone == null || !connectPhone.matches("1\\d{10}"))
            throw new ApiError("请输入正确的手机号");
        synchronized (mStore)
        {
            mStore.account(phone).addProperty("connect_phone", connectPhone);
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- lesson hours

    /**
     * AllCourseInfo: remaining hours (credits less every deduction), hours of lessons not done
     * yet (deductions with status 1 or 2) and hours used (status 3 or 4), each also in minutes.
     */
    private synchronized JsonObject ledgerBrief(String phone)
    {
        int balance = 0;
        int locked = 0;
        int used = 0;
        for (JsonElement e : list(phone, "ledger"))
        {
            JsonObject r = e.getAsJsonObject();
            int minutes = r.get("minutes").getAsInt();
            if (r.get("category").getAsInt() == 0)
            {
                balance += minutes;
                continue;
            }
            balance -= minutes;
            if (r.get("status").getAsInt() <= 2)
                locked += minutes;
            else
                used += minutes;
        }
        JsonObject brief = new JsonObject();
        brief.addProperty("balanceStr", hours(balance));
        brief.addProperty("lockedStr", hours(locked));
        brief.addProperty("usedStr", hours(used));
        brief.addProperty("balanceMinV1", balance + "分钟");
        brief.addProperty("lockedMinV1", locked + "分钟");
        brief.addProperty("usedMinV1", used + "分钟");
        return brief;
    }

    /** Record: one page of the ledger, each record with its hours as classHourStr. */
    private synchronized JsonObject ledgerPage(String phone, int pageNo) throws ApiError
    {
        JsonObject page = Store.page(list(phone, "ledger"), pageNo, PAGE_SIZE);
        for (JsonElement e : page.getAsJsonArray("records"))
        {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("classHourStr", hours(r.remove("minutes").getAsInt()) + "课时");
        }
        return page;
    }

    /** ResidueTimeBean list: each lesson package with the hours left of the hours bought. */
    private synchronized JsonArray packages(String phone)
    {
        JsonArray answer = new JsonArray();
        for (JsonElement e : list(phone, "packages"))
        {
            JsonObject p = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("title", p.get("title").getAsString());
            bean.addProperty("balanceStr", hours(p.get("balanceMinutes").getAsInt()) + "课时");
            bean.addProperty("totalStr", hours(p.get("totalMinutes").getAsInt()) + "课时");
            bean.add("expire_at", p.get("expire_at"));
            answer.add(bean);
        }
        return answer;
    }

    /** MineContractBeanWarp: one page of the contracts, each with the address of its page. */
    private synchronized JsonObject contracts(String phone, int pageNo, int pageSize) throws ApiError
    {
        JsonObject page = Store.page(list(phone, "contracts"), pageNo, pageSize);
        for (JsonElement e : page.getAsJsonArray("records"))
        {
            JsonObject contract = e.getAsJsonObject();
            contract.addProperty("contractUrl", "http://a1.test-server.example/h5/contract/"
                    + contract.get("contractNo").getAsString());
        }
        return page;
    }

    /** Whole hours without a decimal point, others with theirs: 120 -> "2", 90 -> "1.5". */
    private static String hours(int minutes)
    {
        return new BigDecimal(minutes).divide(new BigDecimal(60), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- free time

    /** NewFreeTime: the start hours of each weekday "1".."7" (empty lists for days not stored). */
    private synchronized JsonObject spareTime(String phone)
    {
        JsonObject stored = student(phone).getAsJsonObject("spareTime");
        JsonObject answer = new JsonObject();
        for (int day = 1; day <= 7; day++)
        {
            JsonElement hours = stored == null ? null : stored.get(String.valueOf(day));
            answer.add(String.valueOf(day), hours == null ? new JsonArray() : hours.deepCopy());
        }
        return answer;
    }

    /** Replaces the stored free time with the posted one: days "1".."7", start hours 7..23. */
    private synchronized void saveSpareTime(String phone, BackendServer.Call c) throws ApiError
    {
        JsonObject spareTime = new JsonObject();
        for (int day = 1; day <= 7; day++)
        {
            String hours = c.param(String.valueOf(day));
            JsonArray list = new JsonArray();
            if (hours != null)
            {
                for (JsonElement hour : JsonParser.parseString(hours).getAsJsonArray())
                {
                    if (hour.getAsInt() < 7 || hour.getAsInt() > 23)
                        throw new ApiError("空闲时间须在7点到24点之间");
                    list.add(hour.getAsInt());
                }
            }
            spareTime.add(String.valueOf(day), list);
        }
        student(phone).add("spareTime", spareTime);
    }

    // ---------------------------------------------------------------- feedback, teachers, messages

    private synchronized void saveFeedback(String phone, String content, int category) throws ApiError
    {
        if (content == null || content.trim().isEmpty())
            throw new ApiError("请输入反馈内容");
        if (content.length() > 200)
            throw new ApiError("反馈内容不能超过200字");
        if (category != 1 && category != 2)
            throw new ApiError("反馈类型错误");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("category", category);
        feedback.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mFeedback.computeIfAbsent(phone, p -> new JsonArray()).add(feedback);
    }

    private synchronized void readMessage(String phone, int id) throws ApiError
    {
        for (JsonElement e : list(phone, "messages"))
        {
            if (e.getAsJsonObject().get("id").getAsInt() == id)
            {
                e.getAsJsonObject().addProperty("is_read", true);
                return;
            }
        }
        throw new ApiError("消息不存在");
    }

    /** The student's stored list of that name (the live list; empty for a student with none). */
    private synchronized JsonArray list(String phone, String name)
    {
        JsonObject student = student(phone);
        if (!student.has(name))
            student.add(name, new JsonArray());
        return student.getAsJsonArray(name);
    }

    /** The data of the phone's student, made empty on first use. */
    private synchronized JsonObject student(String phone)
    {
        String id;
        synchronized (mStore)
        {
            id = mStore.account(phone).get("id").getAsString();
        }
        if (!mStudents.has(id))
            mStudents.add(id, new JsonObject());
        return mStudents.getAsJsonObject(id);
    }
}
