/*
 * Full-screen web page for a quiz. onCreate takes the page address from the URL extra, and LoadWeb
 * opens it in a JavaScript-enabled WebView whose client keeps links inside the view and returns to
 * QuizActivity on a load error. Back first steps through the page history, then needs a second
 * press within 1.5 seconds to close the screen.
 */
package com.zenmero.GenBus.QuizTime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmero.GenBus.R;

public class WebQuiz extends AppCompatActivity {

    /**
     * The field is static, so every instance shares it and each onCreate overwrites it.
     */
    public static String URL = "";
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_quiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        webView = findViewById(R.id.webView);

        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the activity starts without extras, so callers must always
        // supply URL.
        URL = bundle.getString("URL");

        LoadWeb(URL);

    }

    public void LoadWeb(String url){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing QuizActivity and drops the
                // activities above it from the task.
                startActivity(new Intent(getApplicationContext(), QuizActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // A second press inside the window closes the screen.
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();

        // After 1500 ms the flag resets, so a lone press does not close the page.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 1500);
    }
    boolean doubleBackToExitPressedOnce = false;

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this view and returning true stops the system from handing it to
            // an outside browser.
            view.loadUrl(url);
            return true;
        }
    }
}
