/*
 * Shows the about screen and, as soon as the activity is created, points its VideoView at a remote
 * video address and starts playback with no listeners attached.
 */
package com.zenmero.GenBus.Others;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.R;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        VideoView videoView = findViewById(R.id.videoView);
        String vidAddress = "https://www.youtube.com/watch?v=90ZFGwBdNDs";
        videoView.setVideoPath(vidAddress);
        videoView.start();
    }
}
