// Stand-in for the app's backend server and its https file host (not served here): a small
// HTTP server on 127.0.0.1 serving the endpoints of request/ServerApi that the app's jobs call,
// from the data file /backend-data.json plus what the app posts. Written from the app's callers;
// only what they use.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.Store.ApiError;

/**
 * The app reaches this server as an HTTP proxy (http.proxyHost / http.proxyPort), so requests
 * carry an absolute URI ("GET http://a1.test-server.example/fudaojun/app/app_update?app_id=..").
 * Routing is on the URI path alone, which is the same in proxy form and in direct form; the paths
 * of the API host and of the file host do not overlap. An area may also serve plain files under
 * a path prefix of its own (file()).
 *
 * The file host is https: its requests come as an HTTP proxy's CONNECT (https.proxyHost /
 * https.proxyPort at tunnelPort()), and the tunnel passes them to the same routes over TLS, with a
 * certificate for that host from keyStore(), which the tests trust (javax.net.ssl.trustStore).
 *
 * Every API answer is HTTP 200 with {"retcode":1,"msg":"","data":...}. A refused request has
 * retcode 0 and a Chinese msg; an endpoint that needs a login answers retcode -11 when the "token"
 * header is missing or unknown, and HTTP 401 when it holds a revoked token (one that a later login
 * of the same phone replaced). Images under /static/ are small solid-colour PNGs.
 */
public final class BackendServer
{
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store mStore = new Store();
    private final Map<String, Route> mRoutes = new HashMap<>();
    /** Plain files (not API answers) by path prefix. */
    private final Map<String, FileRoute> mFiles = new HashMap<>();
    /** What each area's reset does besides the Store's. */
    private final List<Runnable> mResets = new ArrayList<>();
    /** The areas by class, for the tests' read-only access. */
    private final Map<Class<?>, Object> mAreas = new HashMap<>();
    private final HttpServer mServer;
    /** The file host (https): the tunnel that a CONNECT opens, and the TLS server behind it. */
    private static final String FILE_HOST = "files.example";
    private final HttpsServer mTlsServer;
    private final ServerSocket mTunnel;

    private BackendServer(int port) throws IOException
    {
        // Public data.
        get("/fudaojun/app/market/banner/list", c -> mStore.banners(c.intParam("type")));
        get("/fudaojun/app/app_update", c -> mStore.appUpdate(c.param("app_id"), mStore.phoneOfToken(c.header("token"))));
        get("/config/url.json", c -> {
            if (!c.tls)
                throw new ApiError(404, 0, "the file host answers over https only");
            return mStore.homePageUrls();
        });
        get("/fudaojun/app/market/student/introduce/fudaojun/",
                c -> mStore.page("introduceVideos", c.intParam("page_no"), c.intParam("page_size")));
        get("/student/fudaojun/app/get_diagnosis",
                c -> mStore.page("diagnosisTeachers", c.intParam("page_no"), c.intParam("page_size")));
        get("/student/fudaojun/app/get_teacher_detail/", c -> mStore.diagnosisTeacher(c.intParam("teacherId")));
        get("/student/fudaojun/app/get_recommend_teacher",
                c -> mStore.recommendedTeachers(c.intParam("page_no"), c.intParam("page_size")));

        // Account.
        post("/fudaojun/app/login/", c -> mStore.login(c.param("user_name"), c.param("password")));
        post("/fudaojun/app/register/", c -> mStore.register(c.param("nickname"), c.param("user_name"),
                c.param("password"), c.param("verify_code"), c.intParam("grade"), c.param("subject"),
                c.param("source")));
        post("/fudaojun/h5/channel_verify_code/", this::sendSmsCode);
        post("/fudaojun/app/forgot_password/",
                c -> mStore.resetPassword(c.param("user_name"), c.param("password"), c.param("verify_code")));

        // The caller's own data: these need the token of a login.
        get("/fudaojun/app/user_center/", withLogin((c, phone) -> {
            JsonObject userCenter = new JsonObject();
            userCenter.add("user_info", mStore.userInfo(phone));
            return userCenter;
        }));
        get("/fudaojun/app/lesson_record/remark", withLogin((c, phone) -> mStore.remarks(phone)));
        get("/sign_docs/integrate/get/summary", withLogin((c, phone) -> new JsonPrimitive(mStore.integral(phone))));
        get("/crm/api//fudaojun/apply/contract/notice", withLogin((c, phone) -> mStore.contractNotice(phone)));
        get("/student/fudaojun/app/teacher/effect/research", withLogin((c, phone) -> mStore.researchEffects(phone)));

        // Each area's endpoints and the data they keep are a class of their own in this package,
        // added here with one line: area(new XxxApi(this, mStore)) (see onReset).
        // Courses.
        area(new CourseApi(this, mStore));

        // Lesson detail, replays, caches.
        area(new LessonApi(this, mStore));

        // Lesson comments and homework.
        area(new CommentApi(this, mStore));

        // Practice.
        area(new PracticeApi(this, mStore));

        // User centre.
        area(new UserApi(this, mStore));

        // Mall, orders, payment.
        area(new MallApi(this, mStore));

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();

        mTlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mTlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        mTlsServer.createContext("/", this::handle);
        mTlsServer.start();
        mTunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread tunnel = new Thread(this::tunnel, "stand-in https tunnel");
        tunnel.setDaemon(true);
        tunnel.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port)
    {
        try
        {
            return new BackendServer(port);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port()
    {
        return mServer.getAddress().getPort();
    }

    /** The proxy port of https requests (CONNECT to the file host). */
    public int tunnelPort()
    {
        return mTunnel.getLocalPort();
    }

    public void stop()
    {
        mServer.stop(0);
        mTlsServer.stop(0);
        try
        {
            mTunnel.close();
        }
        catch (IOException ignored)
        {
            // already closed
        }
    }

    public static void main(String[] args)
    {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in listening on 127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- test access (read-only)

    /** The last SMS code sent to the phone and not used yet, or null. */
    public String lastSmsCode(String phone)
    {
        return mStore.lastSmsCode(phone);
    }

    public String passwordOf(String phone)
    {
        return mStore.passwordOf(phone);
    }

    /** The token the phone's last login, registration or password reset handed out, or null. */
    public String tokenOf(String phone)
    {
        return mStore.tokenOf(phone);
    }

    /** Forgets what the app posted (accounts, tokens, codes, what the areas stored) and reloads the data files. */
    public void reset()
    {
        mStore.reset();
        for (Runnable reset : mResets)
            reset.run();
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * The signed SMS request, a JSON body {userName, timestamp, sign}: the sign is the MD5 hex of
     * userName followed by timestamp.
     */
    private JsonElement sendSmsCode(Call c) throws ApiError
    {
        if (isEmpty(c.param("timestamp")) || !md5Hex(c.param("userName") + c.param("timestamp")).equals(c.param("sign")))
            throw new ApiError("签名错误");
        mStore.sendSmsCode(c.param("userName"));
        return JsonNull.INSTANCE;
    }

    private static String md5Hex(String text)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the file host's https

    /**
     * A PKCS12 key store (password "standin") with a self-signed certificate for the file host,
     * made once per JVM by the JDK's keytool. The JVM trusts the first one it reads, so this class
     * loaded again (a new test sandbox) finds it through a system property instead of making another.
     */
    public static synchronized String keyStore()
    {
        if (System.getProperty("standin.keyStore") == null)
        {
            File file = new File(System.getProperty("java.io.tmpdir"), "standin-" + ProcessHandle.current().pid() + ".p12");
            file.delete();
            try
            {
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", FILE_HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + FILE_HOST, "-ext", "SAN=dns:" + FILE_HOST, "-storetype", "PKCS12",
                        "-keystore", file.getPath(), "-storepass", "standin", "-keypass", "standin")
                        .redirectErrorStream(true).start();
                Call.readAll(keytool.getInputStream());
                if (keytool.waitFor() != 0)
                    throw new IllegalStateException("keytool failed");
            }
            catch (IOException | InterruptedException e)
            {
                throw new IllegalStateException("cannot make the stand-in's certificate", e);
            }
            file.deleteOnExit();
            System.setProperty("standin.keyStore", file.getPath());
        }
        return System.getProperty("standin.keyStore");
    }

    private static SSLContext tlsContext() throws IOException
    {
        try (InputStream in = new FileInputStream(keyStore()))
        {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        }
        catch (java.security.GeneralSecurityException e)
        {
            throw new IOException(e);
        }
    }

    private void tunnel()
    {
        while (!mTunnel.isClosed())
        {
            try
            {
                Socket app = mTunnel.accept();
                new Thread(() -> connect(app)).start();
            }
            catch (IOException e)
            {
                // closed by stop()
            }
        }
    }

    /** A CONNECT to the file host gets a tunnel to the TLS server; any other host is refused. */
    private void connect(Socket app)
    {
        try
        {
            InputStream in = app.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; )
                head.append((char) b);
            if (!head.toString().startsWith("CONNECT " + FILE_HOST + ":443 "))
            {
                app.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                app.close();
                return;
            }
            Socket tls = new Socket(InetAddress.getLoopbackAddress(), mTlsServer.getAddress().getPort());
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> pipe(in, tls, app)).start();
            pipe(tls.getInputStream(), app, tls);
        }
        catch (IOException e)
        {
            // the app went away
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(InputStream from, Socket to, Socket other)
    {
        try
        {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.read(buffer)) > 0; )
                to.getOutputStream().write(buffer, 0, n);
        }
        catch (IOException ignored)
        {
            // closed by the other direction
        }
        try
        {
            to.close();
            other.close();
        }
        catch (IOException ignored)
        {
            // already closed
        }
    }

    // ---------------------------------------------------------------- routing and HTTP

    interface Route
    {
        /** The answer's data; a refusal is thrown. */
        JsonElement answer(Call call) throws ApiError;
    }

    interface UserRoute
    {
        JsonElement answer(Call call, String phone) throws ApiError;
    }

    /**
     * An area's endpoints with the data they keep: its constructor registers its routes with
     * get/post (withLogin for the caller's own data), loads its data file with Store.load, and
     * gives onReset what reloads it.
     */
    void onReset(Runnable reset)
    {
        mResets.add(reset);
    }

    private <T> void area(T area)
    {
        mAreas.put(area.getClass(), area);
    }

    /** The area of that class, for the tests' read-only access to what it stores. */
    public <T> T area(Class<T> type)
    {
        return type.cast(mAreas.get(type));
    }

    void get(String path, Route route)
    {
        mRoutes.put("GET " + path, route);
    }

    void post(String path, Route route)
    {
        mRoutes.put("POST " + path, route);
    }

    /** Serves GET requests under the path prefix with the bytes the route gives (404 when refused). */
    void file(String prefix, FileRoute route)
    {
        mFiles.put(prefix, route);
    }

    interface FileRoute
    {
        byte[] body(Call call) throws ApiError;
    }

    Route withLogin(UserRoute route)
    {
        return c -> {
            String token = c.header("token");
            String phone = mStore.phoneOfToken(token);
            if (phone == null && mStore.isRevoked(token))
                throw new ApiError(401, -11, "登录已失效，请重新登录");
            if (phone == null)
                throw new ApiError(-11, "登录已过期，请重新登录");
            return route.answer(c, phone);
        };
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            Call call = new Call(exchange);
            if (call.method.equals("GET") && call.path.startsWith("/static/"))
            {
                serveImage(exchange, call.path.substring("/static/".length()));
                return;
            }
            for (Map.Entry<String, FileRoute> file : mFiles.entrySet())
                if (call.method.equals("GET") && call.path.startsWith(file.getKey()))
                {
                    serveFile(exchange, call, file.getValue());
                    return;
                }
            Route route = mRoutes.get(call.method + " " + call.path);
            if (route == null)
            {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such endpoint: " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            int status = 200;
            try
            {
                JsonElement data = route.answer(call);
                envelope.addProperty("retcode", 1);
                envelope.addProperty("msg", "");
                envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            }
            catch (ApiError e)
            {
                status = e.httpStatus;
                envelope.addProperty("retcode", e.retcode);
                envelope.addProperty("msg", e.getMessage());
                envelope.add("data", JsonNull.INSTANCE);
            }
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        finally
        {
            exchange.close();
        }
    }

    private static void serveFile(HttpExchange exchange, Call call, FileRoute route) throws IOException
    {
        try
        {
            send(exchange, 200, "application/octet-stream", route.body(call));
        }
        catch (ApiError e)
        {
            send(exchange, 404, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour 64x64 PNG whose colour the data file gives for the file name. */
    private void serveImage(HttpExchange exchange, String name) throws IOException
    {
        String colour = mStore.imageColour(name);
        if (colour == null)
        {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such image: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    /**
     * One request: method, path (from the absolute URI of a proxy request or the plain path),
     * headers, and its parameters, taken from the query, a form body or the members of a JSON
     * object body.
     */
    static final class Call
    {
        final String method;
        final String path;
        /** Whether it came over TLS (through the tunnel). */
        final boolean tls;
        private final HttpExchange mExchange;
        private final Map<String, String> mParams = new HashMap<>();

        Call(HttpExchange exchange) throws IOException
        {
            mExchange = exchange;
            tls = exchange instanceof HttpsExchange;
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            parseForm(uri.getRawQuery());

            byte[] bytes = readAll(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8).trim();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded"))
                parseForm(body);
            else if (body.startsWith("{"))
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull())
                        mParams.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
        }

        String header(String name)
        {
            return mExchange.getRequestHeaders().getFirst(name);
        }

        /** The parameter, or null when it was not sent. */
        String param(String name)
        {
            return mParams.get(name);
        }

        int intParam(String name) throws ApiError
        {
            String value = mParams.get(name);
            if (value == null)
                throw new ApiError("缺少参数" + name);
            try
            {
                return Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
                throw new ApiError("参数" + name + "格式错误");
            }
        }

        private void parseForm(String encoded) throws UnsupportedEncodingException
        {
            if (encoded == null || encoded.isEmpty())
                return;
            for (String pair : encoded.split("&"))
            {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                mParams.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
