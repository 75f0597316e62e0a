/*
 * Lazily builds and caches two Retrofit clients for the same host and exposes a ServerApi created
 * from each. Both OkHttp clients use 10-second connect and 20-second read and write timeouts. Both
 * add a header interceptor that reads the static mToken on every request, so a token changed by
 * setToken applies to clients already built. The main client also sends fixed versionCode,
 * platform and apiVersion headers, while the report client sends a lesson-token header instead.
 * The first build of either client reloads mToken from the stored UserInfo row and fixes that
 * client's base URL.
 */
package com.zalsator.fdb.request;

import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRequest
{

    private static ServerApi mServerApi;
    private static ServerApi mReportServerApi;
    private static Retrofit mRetrofit;
    private static Retrofit mReportRetrofit;

    /**
     * Starts empty, so until a token is loaded or set, the token header is sent with an empty
     * value.
     */
    private static String mToken = "";

    /**
     * Created on first call and reused afterwards; getReportServerApi follows the same pattern
     * with the report Retrofit.
     */
    public static ServerApi getServerApi()
    {
        if (mServerApi == null)
            mServerApi = getRetrofit().create(ServerApi.class);
        return mServerApi;
    }

    public static ServerApi getReportServerApi()
    {
        if (mReportServerApi==null)
            mReportServerApi = getReportRetrofit().create(ServerApi.class);
        return mReportServerApi;
    }

    public static String getmToken()
    {
        return mToken;
    }

    //每次获取到token时更新
    public static void setToken(String token)
    {
        // Passing null throws NullPointerException from equals, and a token equal to the current
        // one leaves the field untouched.
        if (!token.equals(mToken))
            mToken = token;
    }

    private static Retrofit getRetrofit()
    {
        if (mRetrofit == null)
        {

            // querySingle returns one UserInfo row or null. Only a non-empty stored token replaces
            // mToken. A token set earlier through setToken is therefore overwritten by a non-empty
            // stored one, but kept if the stored token is null or empty.
            UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
            if (userInfo != null && userInfo.token != null && !userInfo.token.isEmpty())
            {
                mToken = userInfo.token;
            }

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new Interceptor()
                    {
                        @Override
                        public Response intercept(Chain chain) throws IOException
                        {

                            Request original = chain.request();
                            // Headers are added to a copy built from the original request. mToken
                            // is read at this moment, not when the client was built.
                            Request request = original
                                    .newBuilder()
                                    .addHeader("token", mToken)
                                    .addHeader("versionCode", "1.0.0")//默认
                                    .addHeader("platform", "com.fudaojun.app.android")//默认
                                    .addHeader("apiVersion", "1.0")//默认
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(SPUtils.getBoolean("IS_TEST_URL", false) ? "http://a1.test-server.example/" : "https://api.tutorapp.example/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }


    private static Retrofit getReportRetrofit()
    {
        if (mReportRetrofit == null)
        {

            // Same token reload as getRetrofit, so whichever client is built first refreshes
            // mToken for both.
            UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
            if (userInfo != null && userInfo.token != null && !userInfo.token.isEmpty())
            {
                mToken = userInfo.token;
            }

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new Interceptor()
                    {
                        @Override
                        public Response intercept(Chain chain) throws IOException
                        {

                            Request original = chain.request();
                            // getLessonToken is called per request, so a lesson token saved after
                            // the client was built is still sent.
                            Request request = original
                                    .newBuilder()
                                    .addHeader("token", mToken)
                                    .addHeader("lesson-token", getLessonToken())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();

            mReportRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(SPUtils.getBoolean("IS_TEST_URL", false) ? "http://a1.test-server.example/" : "https://api.tutorapp.example/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mReportRetrofit;
    }

    public static String getLessonToken()
    {
        // Returns an empty string when no lesson token has been stored.
        return SPUtils.getString("LESSON_TOKEN", "");
    }
}
