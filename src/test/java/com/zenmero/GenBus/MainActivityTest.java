/*
 * Checks MainActivity as the home screen. It verifies that the application object is Initializer
 * and the UploadService namespace is set, that each home button starts its screen, that the
 * profile button depends on whether a user is logged in, and that being offline diverts to
 * NoInternet. The last test sets up AboutUs and Settings directly.
 */
package com.zenmero.GenBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.zenmero.GenBus.Ebooks.BookActivity;
import com.zenmero.GenBus.LoginSignup.LoginActivity;
import com.zenmero.GenBus.LoginSignup.ProfileActivity;
import com.zenmero.GenBus.News.NewsActivity;
import com.zenmero.GenBus.NotesShare.frags.Initializer;
import com.zenmero.GenBus.Others.AboutUs;
import com.zenmero.GenBus.Others.NoInternet;
import com.zenmero.GenBus.Others.Settings;
import com.zenmero.GenBus.QuizTime.QuizActivity;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithTheApplicationAndOpensEachScreen() {
        // The application class and the UploadService namespace are checked before any activity is
        // built, so this covers setup that happens at application start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Initializer);
        assertEquals("com.zenmero.GenBus", UploadService.NAMESPACE);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // entries and screens are parallel arrays: the button at index i must start the screen at
        // the same index.
        int[] entries = {R.id.btnBooks, R.id.btnQuiz, R.id.btnNews, R.id.btnNotify, R.id.btnSettings, R.id.btnAbout};
        Class<?>[] screens = {BookActivity.class, QuizActivity.class, NewsActivity.class, Notifications.class, Settings.class, AboutUs.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // With no stored user, the profile button goes to LoginActivity with the "msg" extra that
        // the login screen displays.
        main.findViewById(R.id.btnProfile).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Please Login First!", login.getStringExtra("msg"));

        logIn(ASHA);
        main.findViewById(R.id.btnProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineOpensNoInternetWhoseBackGoesHome() {
        goOffline();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // When offline, MainActivity starts NoInternet during setup and finishes itself, so it
        // does not stay behind the NoInternet screen.
        assertEquals(NoInternet.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        NoInternet noInternet = Robolectric.setupActivity(NoInternet.class);
        // Pressing back on NoInternet starts MainActivity again and finishes, returning home
        // instead of leaving the app.
        noInternet.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(noInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void aboutUsPlaysItsVideoAndSettingsShows() {
        VideoView video = Robolectric.setupActivity(AboutUs.class).findViewById(R.id.videoView);
        // The video path is compared exactly as given, and the view must already be playing after
        // setup.
        assertEquals("https://www.youtube.com/watch?v=90ZFGwBdNDs", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue(Robolectric.setupActivity(Settings.class).getWindow().getDecorView().isShown());
    }
}
