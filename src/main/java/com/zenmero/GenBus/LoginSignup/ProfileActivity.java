/*
 * Reads the saved user from SharedPrefManager and shows its name and email. It also opens
 * UpdateSetting from the settings button and places a UserNotes fragment in profile_notes. It
 * expects someone to be logged in; with no saved user, getsUser still returns an object whose name
 * and email are null.
 */
package com.zenmero.GenBus.LoginSignup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.NotesShare.frags.UserNotes;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

/**
 * Shows the logged-in user and hosts the user's notes.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        User user = SharedPrefManager.getInstance(this).getsUser();
        ((TextView) findViewById(R.id.textViewName)).setText(user.getName());
        ((TextView) findViewById(R.id.textViewEmail)).setText(user.getEmail());

        findViewById(R.id.buttonSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, UpdateSetting.class));
            }
        });

        // On recreation the fragment manager restores UserNotes itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.profile_notes, new UserNotes()).commit();
        }
    }
}
