package com.veldarel.hjy;

import android.os.Looper;

import com.app.http.service.presenter.LoginPresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the app from its manifest, against the server stand-in. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * Logs in as LoginActivity does (LoginPresenter, then the session kept by SessionBuilder),
     * with an account that the server stand-in holds; returns the logged-in user.
     */
    protected static UserInfoEntity signIn(String mobile, String password) throws Exception {
        StubServer.addUser(mobile, password);
        AtomicReference<UserInfoEntity> user = new AtomicReference<>();
        UserInfoEntity model = new UserInfoEntity();
        model.setUsername(mobile);
        model.setPwd(password);
        LoginPresenter presenter = new LoginPresenter(user::set);
        HttpBuilder.executorService.execute(presenter.getHttpRunnable(RuntimeEnvironment.getApplication(), model));
        waitFor("log-in", () -> user.get() != null);
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).builderSession(user.get().toString());
        return user.get();
    }

    /** Sends a request as the app's presenters do, for the signed-in user; returns the answer. */
    protected static JsonObject post(int path, JsonObject body) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Token " + SessionBuilder.getToken());
        Future<Response<String>> answer = HttpBuilder.postBuilder(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(path), headers, body);
        waitFor("answer", answer::isDone);
        return new JsonParser().parse(answer.get().getResult()).getAsJsonObject();
    }

    /** Runs the main looper (where Ion and the screens' handlers post) until done answers true. */
    protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
