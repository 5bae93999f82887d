/*
 * Settings screen that only inflates its layout and holds no logic of its own.
 */
package com.zenmero.GenBus.Others;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.R;

public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
