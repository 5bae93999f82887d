/*
 * Stores the logged-in user's six fields in the private genbus_user preferences file and reads
 * them back. saveUser writes every key and commits with apply, which writes to disk in the
 * background, while later reads in this process already see the new values. isLoggedIn and
 * getsUser open the same file on each call instead of caching anything.
 */
package com.zenmero.GenBus.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmero.GenBus.LoginSignup.Responses.User;

/**
 * Keeps the logged-in user in SharedPreferences. The instance keeps the context of its first
 * caller; an id of -1 means nobody is logged in.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "genbus_user";

    private static SharedPrefManager mInstance;

    private Context mCtx;

    private SharedPrefManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Only the first caller's context is kept; later calls ignore their argument.
     */
    public static synchronized SharedPrefManager getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(mCtx);
        }
        return mInstance;
    }

    public void saveUser(User user) {
        SharedPreferences.Editor editor = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("id", user.getId());
        editor.putString("name", user.getName());
        editor.putString("email", user.getEmail());
        editor.putString("mobile", user.getMobile());
        editor.putString("edu", user.getEdu());
        editor.putString("profile", user.getProfile());
        editor.apply();
    }

    public boolean isLoggedIn() {
        // -1 is the default when no id key exists, so a fresh install reads as logged out.
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getInt("id", -1) != -1;
    }

    public User getsUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // With no saved user this returns id -1 and null strings, not a null User.
        return new User(
                sharedPreferences.getInt("id", -1),
                sharedPreferences.getString("name", null),
                sharedPreferences.getString("email", null),
                sharedPreferences.getString("mobile", null),
                sharedPreferences.getString("edu", null),
                sharedPreferences.getString("profile", null)
        );
    }
}
