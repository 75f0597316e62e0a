// Stand-in for the app's backend (not served here): the lesson detail, the play counter of shared
// replays, the courseware list, and the files a lesson's replay and courseware download: the
// record (gzip), the teacher and student audio tracks (WAV) and the courseware (PDF), all made
// here for the lessons of CourseApi's list, the record from the data file /lessons.json. Written
// from the app's callers; only what they use.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import standin.Store.ApiError;

/**
 * The lessons a caller may see are those of its student id and those shared to it. File URLs are
 * made from the Host the request came to, so they reach this server the way the request did:
 * /lesson/replay/&lt;token&gt;.data (record), &lt;token&gt;.aac (teacher), &lt;token&gt;_stu.aac (student),
 * /lesson/doc/&lt;token&gt;/&lt;index&gt;.pdf (courseware).
 */
public final class LessonApi
{
    private static final int SAMPLE_RATE = 8000;

    private final BackendServer mServer;
    private final Store mStore;
    private JsonObject mData;
    /** lesson token -> times the play counter was called. */
    private final Map<String, Integer> mPlays = new HashMap<>();

    LessonApi(BackendServer server, Store store)
    {
        mServer = server;
        mStore = store;
        reset();
        server.onReset(this::reset);
        server.get("/fudaojun/app/lesson_detail/", server.withLogin((c, phone) ->
                courseInfo(lesson(phone, c.param("lesson_token")), phone, host(c))));
        server.get("/fudaojun/app/doc/info", server.withLogin((c, phone) ->
                courseware(lesson(phone, c.param("lesson_token")), host(c))));
        server.get("/fudaojun/app/play/count", server.withLogin((c, phone) -> {
            play(lesson(phone, c.param("lesson_token")));
            return JsonNull.INSTANCE;
        }));
        server.file("/lesson/replay/", c -> replayFile(c.path.substring("/lesson/replay/".length())));
        server.file("/lesson/doc/", c -> coursewareFile(c.path.substring("/lesson/doc/".length())));
    }

    private synchronized void reset()
    {
        mData = Store.load("/lessons.json");
        mPlays.clear();
    }

    // ---------------------------------------------------------------- test access (read-only)

    public synchronized int playCount(String lessonToken)
    {
        Integer plays = mPlays.get(lessonToken);
        return plays == null ? 0 : plays;
    }

    // ---------------------------------------------------------------- answers

    private static String host(BackendServer.Call c)
    {
        return "http://" + c.header("Host");
    }

    /** The lesson of that token if the caller's student owns it or it is shared to them. */
    private JsonObject lesson(String phone, String token) throws ApiError
    {
        int id = mStore.account(phone).get("id").getAsInt();
        JsonObject lesson = find(token);
        if (lesson == null || !CourseApi.seenBy(lesson, id))
            throw new ApiError("课程不存在");
        return lesson;
    }

    /** The lesson of CourseApi's list (a copy, with the fields only the stand-in reads), or null. */
    private JsonObject find(String token)
    {
        return mServer.area(CourseApi.class).storedLesson(token);
    }

    /** The lesson's flag of that name; false when it has none. */
    private static boolean has(JsonObject lesson, String flag)
    {
        return lesson.has(flag) && lesson.get(flag).getAsBoolean();
    }

    /** The lesson's list of that name; empty when it has none. */
    private static JsonArray list(JsonObject lesson, String name)
    {
        return lesson.has(name) ? lesson.getAsJsonArray(name) : new JsonArray();
    }

    /** CourseInfo: the lesson as served to the caller (times, share state) and its replay URLs. */
    private JsonObject courseInfo(JsonObject lesson, String phone, String host)
    {
        JsonObject info = CourseApi.served(lesson, LocalDateTime.now(), mStore.account(phone).get("id").getAsInt());
        String replay = host + "/lesson/replay/" + lesson.get("lesson_token").getAsString();
        if (has(lesson, "replay"))
        {
            info.addProperty("data_url", replay + ".data");
            if (has(lesson, "teacherAudio"))
                info.addProperty("media_url", replay + ".aac");
            if (has(lesson, "studentAudio"))
                info.addProperty("stu_media_url", replay + "_stu.aac");
        }
        return info;
    }

    /** [CourseWareBean {fileName, fileUrl}] of the lesson. */
    private static JsonArray courseware(JsonObject lesson, String host)
    {
        JsonArray files = new JsonArray();
        JsonArray names = list(lesson, "courseware");
        for (int i = 0; i < names.size(); i++)
        {
            JsonObject file = new JsonObject();
            file.addProperty("fileName", names.get(i).getAsString());
            file.addProperty("fileUrl", host + "/lesson/doc/" + lesson.get("lesson_token").getAsString() + "/" + i + ".pdf");
            files.add(file);
        }
        return files;
    }

    private synchronized void play(JsonObject lesson)
    {
        String token = lesson.get("lesson_token").getAsString();
        mPlays.put(token, playCount(token) + 1);
    }

    // ---------------------------------------------------------------- files

    /** "&lt;token&gt;.data", "&lt;token&gt;.aac" or "&lt;token&gt;_stu.aac" of a lesson that has it. */
    private synchronized byte[] replayFile(String name) throws ApiError
    {
        String token = name.substring(0, Math.max(0, name.indexOf('.'))).replace("_stu", "");
        JsonObject lesson = find(token);
        if (lesson == null || !has(lesson, "replay"))
            throw new ApiError("no such file");
        JsonArray record = mData.getAsJsonArray("record");
        long length = record.get(record.size() - 1).getAsJsonArray().get(0).getAsLong();
        if (name.equals(token + ".data"))
            return gzip(record(record, startMillis(CourseApi.served(lesson, LocalDateTime.now(), lesson.get("student_id").getAsInt()))));
        if (name.equals(token + ".aac") && has(lesson, "teacherAudio"))
            return wav(length, 440);
        if (name.equals(token + "_stu.aac") && has(lesson, "studentAudio"))
            return wav(length, 660);
        throw new ApiError("no such file");
    }

    /** One line per record: "&lt;ms since 1970&gt;:["&lt;event&gt;",&lt;json&gt;]", timed from the lesson's start. */
    private static String record(JsonArray record, long start)
    {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : record)
        {
            JsonArray r = e.getAsJsonArray();
            text.append(start + r.get(0).getAsLong()).append(":[\"").append(r.get(1).getAsString()).append("\",")
                    .append(r.get(2)).append("]\n");
        }
        return text.toString();
    }

    private static long startMillis(JsonObject lesson) throws ApiError
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lesson.get("start_time").getAsString()).getTime();
        }
        catch (ParseException e)
        {
            throw new ApiError("bad start_time");
        }
    }

    private static byte[] gzip(String text)
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out))
            {
                zip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** A mono 8-bit PCM WAV of a tone at that frequency, lasting that many milliseconds. */
    private static byte[] wav(long millis, int frequency)
    {
        int samples = (int) (SAMPLE_RATE * millis / 1000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        littleEndian(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        littleEndian(out, 16, 4);
        littleEndian(out, 1, 2);
        littleEndian(out, 1, 2);
        littleEndian(out, SAMPLE_RATE, 4);
        littleEndian(out, SAMPLE_RATE, 4);
        littleEndian(out, 1, 2);
        littleEndian(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        littleEndian(out, samples, 4);
        for (int i = 0; i < samples; i++)
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
        return out.toByteArray();
    }

    private static void littleEndian(ByteArrayOutputStream out, int value, int bytes)
    {
        for (int i = 0; i < bytes; i++)
            out.write(value >>> (8 * i));
    }

    /** "&lt;token&gt;/&lt;index&gt;.pdf": a one-page PDF that shows the file's index and lesson. */
    private synchronized byte[] coursewareFile(String name) throws ApiError
    {
        String[] parts = name.split("/");
        JsonObject lesson = parts.length == 2 ? find(parts[0]) : null;
        int index = parts.length == 2 && parts[1].matches("\\d+\\.pdf") ? Integer.parseInt(parts[1].replace(".pdf", "")) : -1;
        if (lesson == null || index < 0 || index >= list(lesson, "courseware").size())
            throw new ApiError("no such file");
        String content = "BT /F1 18 Tf 72 760 Td (Courseware " + (index + 1) + " of lesson " + parts[0] + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++)
        {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
