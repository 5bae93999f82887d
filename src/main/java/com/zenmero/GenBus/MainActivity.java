/*
 * Checks connectivity before showing anything. With no active, connected network it opens
 * NoInternet and finishes without ever setting its layout. Otherwise it wires seven buttons to
 * this one listener, and onClick picks the screen by view id. Only the profile button branches: a
 * logged-out user goes to LoginActivity with a message that LoginActivity displays.
 */
package com.zenmero.GenBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.Ebooks.BookActivity;
import com.zenmero.GenBus.LoginSignup.LoginActivity;
import com.zenmero.GenBus.LoginSignup.ProfileActivity;
import com.zenmero.GenBus.News.Function;
import com.zenmero.GenBus.News.NewsActivity;
import com.zenmero.GenBus.Others.AboutUs;
import com.zenmero.GenBus.Others.NoInternet;
import com.zenmero.GenBus.Others.Settings;
import com.zenmero.GenBus.QuizTime.QuizActivity;
import com.zenmero.GenBus.storage.SharedPrefManager;

/**
 * The launcher: one entry per screen, or NoInternet when there is no connection.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Function.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoInternet.class));
            finish();
            // Returning right after finish stops the code below from looking up buttons in a
            // layout that was never set.
            return;
        }
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnBooks).setOnClickListener(this);
        findViewById(R.id.btnQuiz).setOnClickListener(this);
        findViewById(R.id.btnNews).setOnClickListener(this);
        findViewById(R.id.btnNotify).setOnClickListener(this);
        findViewById(R.id.btnProfile).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that is not listed falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnBooks:
                startActivity(new Intent(this, BookActivity.class));
                break;
            case R.id.btnQuiz:
                startActivity(new Intent(this, QuizActivity.class));
                break;
            case R.id.btnNews:
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.btnNotify:
                startActivity(new Intent(this, Notifications.class));
                break;
            case R.id.btnProfile:
                // Logged in means SharedPrefManager holds an id other than -1.
                if (SharedPrefManager.getInstance(this).isLoggedIn()) {
                    startActivity(new Intent(this, ProfileActivity.class));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("msg", "Please Login First!");
                    startActivity(intent);
                }
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.btnAbout:
                startActivity(new Intent(this, AboutUs.class));
                break;
        }
    }
}
