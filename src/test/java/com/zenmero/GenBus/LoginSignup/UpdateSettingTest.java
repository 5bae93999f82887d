/*
 * Covers UpdateSetting, the screen for editing the stored user's profile and password, or for
 * adding a mobile number and password to a social account. Each test stores a user through open,
 * edits fields with field, and clicks a button. It then either checks the validation errors
 * immediately or waits for a toast or for the next started activity. Which button is visible
 * depends on the stored user: with an empty mobile, as for SOCIAL, buttonUpdate2 shows and
 * buttonUpdate is hidden; a user with a mobile gets the reverse.
 */
package com.zenmero.GenBus.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.MainActivity;
import com.zenmero.GenBus.MainApiUrl;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateSettingTest extends AppTest {

    /**
     * This user has a mobile number, so the regular update button is shown; the null last argument
     * leaves the profile picture unset.
     */
    private static final User RAVI = new User(2, "Ravi Kumar", "ravi@example.com", "9000000002", "M.Sc", null);

    /**
     * The empty mobile string switches the screen to the buttonUpdate2 flow, which creates the
     * account with a mobile and password.
     */
    private static final User SOCIAL = new User(69, "Meera Social", "meera@example.com", "", "B.A", null);

    /**
     * The user must be stored before setup, because the form is filled from the stored user while
     * the activity is created.
     */
    private static UpdateSetting open(User user) {
        logIn(user);
        return Robolectric.setupActivity(UpdateSetting.class);
    }

    /**
     * With null text the field is only looked up, which lets a test read its prefilled value.
     */
    private static EditText field(UpdateSetting activity, int id, String text) {
        EditText field = activity.findViewById(id);
        if (text != null) {
            field.setText(text);
        }
        return field;
    }

    /**
     * getNextStartedActivity consumes the queued start. Because of that, a later waitForNext in
     * the same test waits for a new start instead of matching this one.
     */
    private static void waitForNext(UpdateSetting activity, Class<?> screen) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdateSavesTheReturnedUserAndOpensTheProfile() throws Exception {
        UpdateSetting activity = open(RAVI);
        assertEquals("Ravi Kumar", field(activity, R.id.name, null).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonUpdate2).getVisibility());
        field(activity, R.id.name, "Ravi K");
        field(activity, R.id.education, "PhD");
        activity.findViewById(R.id.buttonUpdate).performClick();
        waitForNext(activity, ProfileActivity.class);
        // The stored user now carries the edited name and education, showing that the response
        // replaced the session user.
        User saved = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getsUser();
        assertEquals("Ravi K", saved.getName());
        assertEquals("PhD", saved.getEdu());

        // Back from this screen starts MainActivity rather than returning to the previous screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePictureStaysUnlessANewOneIsPicked() throws Exception {
        String picture = MainApiUrl.BASE_URL + "files/cover.png";
        UpdateSetting activity = open(new User(2, "Ravi Kumar", "ravi@example.com", "9000000002", "M.Sc", picture));
        activity.findViewById(R.id.buttonUpdate).performClick();
        waitForNext(activity, ProfileActivity.class);
        // An update without a newly picked image keeps the existing picture URL.
        assertEquals(picture, SharedPrefManager.getInstance(activity).getsUser().getProfile());

        // selectImage starts a picker. Answering it with RESULT_CANCELED and no data must leave
        // the picture unchanged on the next update.
        activity.selectImage(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.buttonUpdate).performClick();
        waitForNext(activity, ProfileActivity.class);
        assertEquals(picture, SharedPrefManager.getInstance(activity).getsUser().getProfile());
    }

    @Test
    public void aFailedUpdateOrPasswordChangeStopsTheProgressAndSaysWhy() throws Exception {
        // Id 99 has no account on the server, so the update answer carries "User not found", which
        // failureShown returns.
        UpdateSetting activity = open(new User(99, "Nobody", "nobody@example.com", "9000000099", "B.A", null));
        Button update = activity.findViewById(R.id.buttonUpdate);
        View progress = activity.findViewById(R.id.updateProg);
        update.performClick();
        assertEquals("User not found", failureShown(progress));
        // After a failure the button text returns to "Update Profile", so the button can be used
        // again.
        assertEquals("Update Profile", update.getText().toString());

        backendMissing();
        update.performClick();
        // Here the shown text is the exception's toString, class name included, unlike the bare
        // "HTTP 404 Not Found" shown by the login screen.
        assertEquals("retrofit2.HttpException: HTTP 404 Not Found", failureShown(progress));
        backendDown();
        update.performClick();
        failureShown(progress);
        assertEquals("Update Profile", update.getText().toString());

        backendMissing();
        field(activity, R.id.newPass, "secret1");
        field(activity, R.id.confirmPass, "secret1");
        // The password request reports its failure the same way, as a toast with the exception's
        // text.
        activity.findViewById(R.id.passUpdate).performClick();
        waitFor(() -> "retrofit2.HttpException: HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBadEmailIsRefused() throws Exception {
        UpdateSetting activity = open(RAVI);
        // The address has no "@", so validation sets the error and no request starts, which the
        // still hidden progress view confirms.
        EditText email = field(activity, R.id.email, "ravi.example.com");
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals("Enter valid Email !", email.getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.updateProg).getVisibility());
    }

    @Test
    public void thePasswordChangesOnlyWhenBothFieldsMatch() throws Exception {
        UpdateSetting activity = open(RAVI);
        field(activity, R.id.newPass, "secret1");
        EditText confirm = field(activity, R.id.confirmPass, "secret2");
        activity.findViewById(R.id.passUpdate).performClick();
        // Mismatched fields set the error on the confirm field and produce no toast, so no request
        // was made.
        assertEquals("Password is not Matched !", confirm.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        field(activity, R.id.confirmPass, "secret1");
        activity.findViewById(R.id.passUpdate).performClick();
        waitFor(() -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSocialAccountIsCreatedOnceForItsMobile() throws Exception {
        UpdateSetting activity = open(SOCIAL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonUpdate2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonUpdate).getVisibility());
        // This number already belongs to another account, so the server refuses it and the
        // progress view is hidden again afterwards.
        field(activity, R.id.mobile, "9000000001");
        field(activity, R.id.newPass, "meera1");
        field(activity, R.id.confirmPass, "meera1");
        activity.findViewById(R.id.buttonUpdate2).performClick();
        waitFor(() -> "Mobile Already exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.updateProg).getVisibility());

        // The password fields keep their values, so only the mobile changes for the second
        // attempt.
        field(activity, R.id.mobile, "9000000069");
        activity.findViewById(R.id.buttonUpdate2).performClick();
        waitForNext(activity, ProfileActivity.class);
        User saved = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getsUser();
        assertEquals("9000000069", saved.getMobile());
        // The saved user keeps the social account's email alongside the new mobile.
        assertEquals("meera@example.com", saved.getEmail());
    }
}
