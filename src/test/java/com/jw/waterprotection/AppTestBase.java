package com.jw.waterprotection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jw.waterprotection.bean.LoginResponseBean;
import com.jw.waterprotection.bean.UserBean;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.config.ApiConfig;
import app.util.PreferenceHelper;
import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM on a free port, and the app's base URL setting points
 * at it before the app reads it. Network answers come on OkHttp's threads and are delivered through the main looper,
 * which only the test thread runs: {@link #waitFor} runs it until the screen shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final BackendServer server = startServer();

    private static BackendServer startServer() {
        try {
            BackendServer started = BackendServer.start(0);
            System.setProperty("api.base.url", started.baseUrl());
            return started;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs what the last click left on the main looper, such as ButterKnife's re-enabling of clicks, which would
     * otherwise stay disabled for the next test.
     */
    @After
    public void settleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the password as LoginActivity does: the user row, the token and the login name are stored. */
    protected static UserBean login(String phone) {
        String body = "{\"loginName\":\"" + phone + "\",\"loginCode\":\"123456\",\"loginType\":\"1\"}";
        Request request = new Request.Builder().url(ApiConfig.BASE_URL + "/user/open/user/code/login")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserBean user = new Gson().fromJson(response.body().string(), LoginResponseBean.class).getData();
            user.saveOrUpdate();
            PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "token", user.getToken());
            PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "loginName", phone);
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the given one started, with the intent it sent, as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the gallery picker that the screen opened with what the system picker gave, and hands its answer back. */
    protected static void pickFromGallery(Activity screen, Intent picked) {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, asked).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).getNextStartedActivity(); // both starts, as the list of all starts holds them
        shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, picked);
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits until every request the app sent has come back, then runs the callbacks that they left on the main looper. */
    protected static void settleRequests() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting for the app");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
