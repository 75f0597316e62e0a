// Stand-in for the app's backend (not served here): the data the backend keeps. It loads the data
// file /backend-data.json from the class path and adds what the app posts (accounts, tokens, SMS
// codes) in memory. Written from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Accounts, tokens, SMS codes and the read-only data of the data file. Every method is
 * synchronized: the HTTP thread and the tests use one instance.
 */
final class Store
{
    /** Account fields that are kept by the server but never sent in user_info. */
    private static final String[] PRIVATE_FIELDS = {"password", "remarks", "integral", "subject", "source"};

    private final SecureRandom mRandom = new SecureRandom();

    private JsonObject mData;
    /** phone -> account, as in the data file's "accounts" plus registered ones. */
    private final Map<String, JsonObject> mAccounts = new LinkedHashMap<>();
    /** token -> phone; a phone has one valid token, the last one handed out. */
    private final Map<String, String> mTokens = new HashMap<>();
    /** Tokens that a later login, registration or password reset of the same phone replaced. */
    private final Set<String> mRevoked = new HashSet<>();
    /** phone -> last SMS code sent to it and not used yet. */
    private final Map<String, String> mSmsCodes = new HashMap<>();

    Store()
    {
        reset();
    }

    /** Drops everything the app posted and reloads the data file. */
    synchronized void reset()
    {
        mData = load("/backend-data.json");
        mAccounts.clear();
        mTokens.clear();
        mRevoked.clear();
        mSmsCodes.clear();
        for (JsonElement e : mData.getAsJsonArray("accounts"))
        {
            JsonObject account = e.getAsJsonObject().deepCopy();
            mAccounts.put(account.get("user_name").getAsString(), account);
        }
    }

    /** A JSON object data file from the class path (stubs/backend/data). */
    static JsonObject load(String resource)
    {
        try (InputStream in = Store.class.getResourceAsStream(resource))
        {
            if (in == null)
                throw new IllegalStateException(resource + " is not on the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
            {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** The stored account of the phone (the live object: an area that changes it holds this lock). */
    synchronized JsonObject account(String phone)
    {
        return mAccounts.get(phone);
    }

    // ---------------------------------------------------------------- test access (read-only)

    synchronized String lastSmsCode(String phone)
    {
        return mSmsCodes.get(phone);
    }

    synchronized String passwordOf(String phone)
    {
        JsonObject account = mAccounts.get(phone);
        return account == null ? null : account.get("password").getAsString();
    }

    synchronized String tokenOf(String phone)
    {
        for (Map.Entry<String, String> e : mTokens.entrySet())
            if (e.getValue().equals(phone))
                return e.getKey();
        return null;
    }

    /** The image colours of the data file ("#RRGGBB" by file name), for the static image route. */
    synchronized String imageColour(String name)
    {
        JsonElement colour = mData.getAsJsonObject("images").get(name);
        return colour == null ? null : colour.getAsString();
    }

    // ---------------------------------------------------------------- accounts

    /** The phone that owns this token, or null when the token is missing or unknown. */
    synchronized String phoneOfToken(String token)
    {
        return token == null ? null : mTokens.get(token);
    }

    /** True for a token that was handed out and then replaced by a newer one of the same phone. */
    synchronized boolean isRevoked(String token)
    {
        return token != null && mRevoked.contains(token);
    }

    synchronized JsonObject login(String phone, String password) throws ApiError
    {
        JsonObject account = mAccounts.get(phone);
        if (account == null)
            throw new ApiError("该手机号未注册");
        if (!account.get("password").getAsString().equals(password))
            throw new ApiError("账号或密码错误");
        return loginAnswer(phone);
    }

    /** Sends (stores) a fresh 6-digit code for the phone; a later one replaces an unused one. */
    synchronized void sendSmsCode(String phone) throws ApiError
    {
        checkPhone(phone);
        mSmsCodes.put(phone, String.format("%06d", mRandom.nextInt(1000000)));
    }

    synchronized JsonObject register(String nick, String phone, String password, String code, int grade,
            String subject, String source) throws ApiError
    {
        checkPhone(phone);
        if (mAccounts.containsKey(phone))
            throw new ApiError("该手机号已注册");
        checkPassword(password);
        useSmsCode(phone, code);

        JsonObject account = mData.getAsJsonObject("newAccount").deepCopy();
        int id = 1;
        for (JsonObject a : mAccounts.values())
            id = Math.max(id, a.get("id").getAsInt() + 1);
        account.addProperty("id", id);
        account.addProperty("uid", "u" + id);
        account.addProperty("user_name", phone);
        account.addProperty("password", password);
        account.addProperty("nick", nick);
        account.addProperty("connect_phone", phone);
        account.addProperty("grade", grade);
        JsonArray grades = mData.getAsJsonArray("grades");
        account.addProperty("grade_str", grade >= 1 && grade <= grades.size()
                ? grades.get(grade - 1).getAsString() : "");
        account.addProperty("subject", subject);
        account.addProperty("source", source);
        mAccounts.put(phone, account);
        return loginAnswer(phone);
    }

    /** Find / change password: needs the SMS code sent to the phone; old tokens stop working. */
    synchronized JsonObject resetPassword(String phone, String password, String code) throws ApiError
    {
        JsonObject account = mAccounts.get(phone);
        if (account == null)
            throw new ApiError("该手机号未注册");
        checkPassword(password);
        useSmsCode(phone, code);
        account.addProperty("password", password);
        return loginAnswer(phone);
    }

    /**
     * The Login bean: {user_token, user_info}, with a fresh token replacing the phone's old one,
     * which is kept as revoked.
     */
    private JsonObject loginAnswer(String phone)
    {
        for (Iterator<Map.Entry<String, String>> it = mTokens.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(phone))
            {
                mRevoked.add(e.getKey());
                it.remove();
            }
        }
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes)
            token.append(String.format("%02x", b & 0xff));
        mTokens.put(token.toString(), phone);

        JsonObject login = new JsonObject();
        login.addProperty("user_token", token.toString());
        login.add("user_info", userInfo(phone));
        return login;
    }

    private void useSmsCode(String phone, String code) throws ApiError
    {
        String sent = mSmsCodes.get(phone);
        if (sent == null || !sent.equals(code))
            throw new ApiError("验证码错误");
        mSmsCodes.remove(phone);
    }

    private static void checkPhone(String phone) throws ApiError
    {
        if (phone == null || !phone.matches("1\\d{10}"))
            throw new ApiError("请输入正确的手机号");
    }

    private static void checkPassword(String password) throws ApiError
    {
        if (password == null || password.length() < 6)
            throw new ApiError("密码不能少于6位");
    }

    // ---------------------------------------------------------------- per-user data

    /** UserInfoBean: the stored account without the server-only fields. */
    synchronized JsonObject userInfo(String phone)
    {
        JsonObject info = mAccounts.get(phone).deepCopy();
        for (String field : PRIVATE_FIELDS)
            info.remove(field);
        return info;
    }

    /** RemarksBean {outside, inside} of the account. */
    synchronized JsonElement remarks(String phone)
    {
        JsonElement remarks = mAccounts.get(phone).get("remarks");
        return remarks == null ? JsonNull.INSTANCE : remarks.deepCopy();
    }

    /** The account's points as a string (the app's getStudentIntegrate answer type). */
    synchronized String integral(String phone)
    {
        JsonElement integral = mAccounts.get(phone).get("integral");
        return integral == null ? "0" : integral.getAsString();
    }

    /** The first contract notice stored for the account's student id, or null when there is none. */
    synchronized JsonElement contractNotice(String phone)
    {
        int id = mAccounts.get(phone).get("id").getAsInt();
        for (JsonElement e : mData.getAsJsonArray("contractNotices"))
            if (e.getAsJsonObject().get("student_id").getAsInt() == id)
                return e.deepCopy();
        return JsonNull.INSTANCE;
    }

    /** The teaching-effect research items stored for the account's student id (ResearchEffectBean list). */
    synchronized JsonArray researchEffects(String phone)
    {
        int id = mAccounts.get(phone).get("id").getAsInt();
        JsonArray items = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("researchEffects"))
            if (e.getAsJsonObject().get("student_id").getAsInt() == id)
                items.add(e.deepCopy());
        return items;
    }

    // ---------------------------------------------------------------- public data

    /** TeacherBannerListData / BannerListData: {records, total} of the banners of one type. */
    synchronized JsonObject banners(int type)
    {
        JsonArray records = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("banners"))
            if (e.getAsJsonObject().get("type").getAsInt() == type)
                records.add(e.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        answer.addProperty("total", records.size());
        return answer;
    }

    /**
     * UpdateBean of the app id: its latest release (the last of its list) that is out for the
     * caller. A release with "student_ids" is rolled out to those students only (phone: the
     * caller's account, null without a login); one without is out for everyone.
     */
    synchronized JsonObject appUpdate(String appId, String phone) throws ApiError
    {
        JsonElement releases = appId == null ? null : mData.getAsJsonObject("appUpdates").get(appId);
        if (releases == null)
            throw new ApiError("未找到该应用");
        JsonElement id = phone == null ? null : mAccounts.get(phone).get("id");
        JsonObject latest = null;
        for (JsonElement e : releases.getAsJsonArray())
        {
            JsonArray students = e.getAsJsonObject().getAsJsonArray("student_ids");
            if (students == null || (id != null && students.contains(id)))
                latest = e.getAsJsonObject();
        }
        if (latest == null)
            throw new ApiError("未找到该应用");
        return latest.deepCopy();
    }

    /** TeacherDagnosisDetailBean: the diagnosed teacher with that id. */
    synchronized JsonObject diagnosisTeacher(int teacherId) throws ApiError
    {
        for (JsonElement e : mData.getAsJsonArray("diagnosisTeachers"))
            if (e.getAsJsonObject().get("teacherId").getAsInt() == teacherId)
                return e.getAsJsonObject().deepCopy();
        throw new ApiError("未找到该老师");
    }

    /** RecommendTeacherBean: one page of the diagnosed teachers marked "recommend". */
    synchronized JsonObject recommendedTeachers(int pageNo, int pageSize) throws ApiError
    {
        JsonArray recommended = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("diagnosisTeachers"))
            if (e.getAsJsonObject().has("recommend") && e.getAsJsonObject().get("recommend").getAsBoolean())
                recommended.add(e);
        return page(recommended, pageNo, pageSize);
    }

    /** MainUrlBean: the home page links file. */
    synchronized JsonObject homePageUrls()
    {
        return mData.getAsJsonObject("homePageUrls").deepCopy();
    }

    /**
     * One page of a list of the data file: {records, total, current, size, pages}. page_no starts
     * at 1; a page past the end has no records.
     */
    synchronized JsonObject page(String list, int pageNo, int pageSize) throws ApiError
    {
        return page(mData.getAsJsonArray(list), pageNo, pageSize);
    }

    /** One page of any list, as above; areas page their own lists with it. */
    static JsonObject page(JsonArray all, int pageNo, int pageSize) throws ApiError
    {
        if (pageNo < 1 || pageSize < 1)
            throw new ApiError("分页参数错误");
        JsonArray records = new JsonArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++)
            records.add(all.get((int) i).deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        answer.addProperty("total", all.size());
        answer.addProperty("current", pageNo);
        answer.addProperty("size", pageSize);
        answer.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return answer;
    }

    /**
     * A refused request: answered as {"retcode": retcode, "msg": msg, "data": null}, with HTTP
     * status 200 unless another is given.
     */
    static final class ApiError extends Exception
    {
        final int httpStatus;
        final int retcode;

        ApiError(String msg)
        {
            this(0, msg);
        }

        ApiError(int retcode, String msg)
        {
            this(200, retcode, msg);
        }

        ApiError(int httpStatus, int retcode, String msg)
        {
            super(msg);
            this.httpStatus = httpStatus;
            this.retcode = retcode;
        }
    }
}
