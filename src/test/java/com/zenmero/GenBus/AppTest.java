package com.zenmero.GenBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.storage.SharedPrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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

    /** Logged out; FileProvider forgets the previous test's storage folder. */
    @Before
    public void loggedOut() throws Exception {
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

    /** Runs the main looper until the stand-in's answer has been handled. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
