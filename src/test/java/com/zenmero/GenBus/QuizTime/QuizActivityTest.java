/*
 * Drives the quiz screens under Robolectric: QuizActivity is opened either after AppTest's logIn
 * or with no login, each category button is clicked, and the next started intent is checked for
 * its target class and its "URL" or "msg" extra. The WebQuiz test starts that screen with a "URL"
 * extra and controls the shadowed WebView's history to check what the back button does.
 */
package com.zenmero.GenBus.QuizTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.LoginSignup.LoginActivity;
import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QuizActivityTest extends AppTest {

    /**
     * Shared prefix of every expected quiz URL; each test adds a page path and a user query to it.
     */
    private static final String QUIZ = "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/";

    /**
     * The order matters: the first test pairs BUTTONS[i] with pages[i].
     */
    private static final int[] BUTTONS = {R.id.BtnGov, R.id.BtnPrac, R.id.BtnBrain, R.id.BtnNcrt, R.id.BtnEng, R.id.BtnLive};

    private static Intent click(QuizActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Each call takes the intent off the shadow's queue, so every click is read back by
        // exactly one call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsQuizForTheMobileAccount() {
        logIn(ASHA);
        QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
        assertEquals("Choose Category", activity.getSupportActionBar().getTitle());
        String[] pages = {"Govt/index.php", "Practice/index.php", "BrainGames/index.php", "Ncert/index.php",
                "Engineer/index.php", "LiveQuiz/live_test.php"};
        for (int i = 0; i < BUTTONS.length; i++) {
            Intent quiz = click(activity, BUTTONS[i]);
            assertEquals(WebQuiz.class.getName(), quiz.getComponent().getClassName());
            // The mobile account logged in as ASHA is expected to appear in the query as
            // user=9000000001.
            assertEquals(QUIZ + pages[i] + "?user=9000000001", quiz.getStringExtra("URL"));
        }
    }

    @Test
    public void aSocialAccountIsNamedByEncodedEmailAndName() {
        logIn(new User(69, "Meera S", "meera+q@example.com", "", "B.A", null));
        QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
        // "+" is expected as %2B, "@" as %40 and the space as %20 rather than "+", which pins the
        // encoding of both the e-mail and the name.
        assertEquals(QUIZ + "Govt/index.php?user=meera%2Bq%40example.com&fbname=Meera%20S",
                click(activity, R.id.BtnGov).getStringExtra("URL"));
    }

    @Test
    public void loggedOutEachButtonAsksToLogIn() {
        // No logIn call here, so the buttons are expected to lead to LoginActivity with a message
        // instead of a quiz.
        QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
        for (int button : BUTTONS) {
            Intent login = click(activity, button);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("Please Login First!", login.getStringExtra("msg"));
        }
    }

    @Test
    public void webQuizLoadsItsUrlBackGoesBackAndTwiceOnTheFirstPageLeaves() {
        Intent intent = new Intent().putExtra("URL", QUIZ + "Govt/index.php?user=9000000001");
        WebQuiz quiz = Robolectric.buildActivity(WebQuiz.class, intent).setup().get();
        WebView web = quiz.findViewById(R.id.webView);
        assertEquals(QUIZ + "Govt/index.php?user=9000000001", shadowOf(web).getLastLoadedUrl());
        // A shadowed history makes back presses call goBack instead of leaving, so two presses
        // give two goBack calls.
        shadowOf(web).setCanGoBack(true);
        quiz.onBackPressed();
        quiz.onBackPressed();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(quiz.isFinishing());

        shadowOf(web).setCanGoBack(false);
        // With no history left, the first press only shows the toast and keeps the activity open.
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        // The second press in a row closes the activity.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }
}
