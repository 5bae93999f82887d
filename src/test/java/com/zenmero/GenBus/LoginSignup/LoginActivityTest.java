/*
 * Drives LoginActivity through Robolectric. logInWith builds the screen with a "msg" extra, fills
 * both fields and clicks login. Each test then waits for an asynchronous outcome, either a started
 * activity or a toast, before checking what SharedPrefManager holds. The cases are a good login, a
 * refusal from the server, a failed request after backendMissing, and local checks for empty
 * fields, which need no waiting because the errors are set during the click.
 */
package com.zenmero.GenBus.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Returns the activity right after the click, so callers see either the field errors set on
     * click or the request it started. The loginMsg assertion checks that the "msg" extra is shown
     * before anything is typed.
     */
    private static LoginActivity logInWith(String mobile, String password) {
        Intent intent = new Intent().putExtra("msg", "Please Login First!");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("Please Login First!", ((TextView) activity.findViewById(R.id.loginMsg)).getText().toString());
        ((EditText) activity.findViewById(R.id.editTextMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        return activity;
    }

    @Test
    public void aGoodLogInSavesTheUserAndOpensTheProfile() throws Exception {
        LoginActivity activity = logInWith("9000000001", "asha123");
        // Login completes later, so the test waits until some activity start is queued. Peeking
        // leaves that start in place for the next line to consume and inspect.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPrefManager prefs = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
        // The id 1 and the email come from the server's answer for this mobile, which shows that
        // the returned user was stored.
        assertEquals(1, prefs.getsUser().getId());
        assertEquals("asha@example.com", prefs.getsUser().getEmail());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = logInWith("9000000001", "wrong");
        // The toast carries the server's own message; no activity is started and no session is
        // stored.
        waitFor(() -> "Invalid mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SharedPrefManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void aFailedLogInSaysWhy() throws Exception {
        // After backendMissing the request fails with HTTP 404, and that text reaches the toast
        // unchanged.
        backendMissing();
        LoginActivity activity = logInWith("9000000001", "asha123");
        waitFor(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPrefManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void eachFieldIsRequired() {
        // Each call to logInWith builds a fresh activity, so the second error check does not
        // depend on the state left by the first.
        LoginActivity activity = logInWith("", "asha123");
        assertEquals("Mobile no. is Required!", ((EditText) activity.findViewById(R.id.editTextMobile)).getError().toString());
        activity = logInWith("9000000001", "");
        assertEquals("Password is Required!", ((EditText) activity.findViewById(R.id.editTextPassword)).getError().toString());
    }
}
