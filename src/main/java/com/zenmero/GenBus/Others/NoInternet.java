/*
 * Offline notice screen; pressing back launches the main activity and finishes this one instead of
 * returning to the previous screen.
 */
package com.zenmero.GenBus.Others;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.MainActivity;
import com.zenmero.GenBus.R;

public class NoInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }

    @Override
    public void onBackPressed() {
        // Calling finish() after starting MainActivity keeps this screen off the back stack.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
