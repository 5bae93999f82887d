package com.zenmero.GenBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.storage.SharedPrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.Backend;
import stubs.NewsService;

/**
 * Starts the stand-ins once and points the app's settings at them before any app class reads
 * them; each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        try {
            System.setProperty("genbus.api", Backend.start());
            System.setProperty("genbus.news", NewsService.start());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static final User ASHA = new User(1, "Asha Verma", "asha@example.com", "9000000001", "B.Tech", null);

    /** Logged out, on the stand-in's backend; FileProvider forgets the previous test's storage folder. */
    @Before
    public void loggedOut() throws Exception {
        backendAt(null);
        Field instance = SharedPrefManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static void logIn(User user) {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Points the app's backend client, as MainApiUrl builds it, at this base URL; null: the stand-in's. */
    protected static void backendAt(String base) throws Exception {
        Field client = MainApiUrl.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, base == null ? null : MainApiUrl.getApiClient().newBuilder().baseUrl(base).build());
    }

    /** A backend that refuses every connection; no toast shown yet. */
    protected static void backendDown() throws Exception {
        ShadowToast.reset();
        try (ServerSocket closed = new ServerSocket(0)) {
            backendAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** A backend that answers every script with 404; no toast shown yet. */
    protected static void backendMissing() throws Exception {
        ShadowToast.reset();
        backendAt(MainApiUrl.BASE_URL + "files/");
    }

    /** Runs the main looper until the stand-in's answer has been handled. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the screen has put its spinner away and said why in a toast; returns the toast. */
    protected static String failureShown(View spinner) throws InterruptedException {
        waitFor(() -> spinner.getVisibility() == View.GONE && ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
