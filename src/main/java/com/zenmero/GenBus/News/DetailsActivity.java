/*
 * Loads the page named by the url extra into the layout's WebView. This class sets nothing on the
 * WebView, so it keeps its default settings.
 */
package com.zenmero.GenBus.News;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.R;

/**
 * Shows the article at the "url" extra.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
