/*
 * Downloads a list of news articles, turns each into a string map and shows them through
 * ListNewsAdapter; tapping a row opens DetailsActivity with that article's link. onCreate starts
 * the DownloadNews task only when Function reports a network. The task fetches in doInBackground,
 * then parses and binds the list in onPostExecute.
 */
package com.zenmero.GenBus.News;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    String API_KEY = "YOUR_NEWSAPI_KEY";
    ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    ListView listNews;
    ProgressBar loader;
    String NEWS_SOURCE = "the-hindu";
    /**
     * Map keys shared with ListNewsAdapter; they are also the JSON field names read from each
     * article.
     */
    static final String KEY_AUTHOR = "author";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_PUBLISHEDAT = "publishedAt";
    static final String KEY_TITLE = "title";
    static final String KEY_URL = "url";
    static final String KEY_URLTOIMAGE = "urlToImage";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_main);
        this.listNews = findViewById(R.id.listNews);
        this.loader = findViewById(R.id.loader);
        // The loader is the list's empty view, so it shows until rows exist and stays if loading
        // never starts.
        this.listNews.setEmptyView(this.loader);
        if (Function.isNetworkAvailable(getApplicationContext())) {
            new DownloadNews().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    class DownloadNews extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            // The base URL can be overridden through the genbus.news system property; the source,
            // sortBy=top and the API key go in the query.
            return Function.excuteGet(System.getProperty("genbus.news", "https://newsapi.org/v1/articles") + "?source=" + NEWS_SOURCE + "&sortBy=top&apiKey=" + API_KEY, "");
        }

        protected void onPostExecute(String json) {
            // Replies of ten characters or fewer are treated as no news.
            if (json.length() > 10) {
                try {
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("articles");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // optString gives an empty string for a missing field, so every map holds
                        // all six keys.
                        map.put(KEY_AUTHOR, jsonObject.optString(KEY_AUTHOR));
                        map.put(KEY_TITLE, jsonObject.optString(KEY_TITLE));
                        map.put(KEY_DESCRIPTION, jsonObject.optString(KEY_DESCRIPTION));
                        map.put(KEY_URL, jsonObject.optString(KEY_URL));
                        map.put(KEY_URLTOIMAGE, jsonObject.optString(KEY_URLTOIMAGE));
                        map.put(KEY_PUBLISHEDAT, jsonObject.optString(KEY_PUBLISHEDAT));
                        dataList.add(map);
                    }
                } catch (JSONException e) {
                    // A parse error only shows this toast; articles added before it stay in
                    // dataList and are still bound below.
                    Toast.makeText(getApplicationContext(), "Unexpected error", Toast.LENGTH_SHORT).show();
                }
                listNews.setAdapter(new ListNewsAdapter(NewsActivity.this, dataList));
                listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent = new Intent(NewsActivity.this, DetailsActivity.class);
                        // The position indexes dataList directly, which matches the adapter's one
                        // row per map.
                        intent.putExtra("url", dataList.get(position).get(KEY_URL));
                        startActivity(intent);
                    }
                });
                return;
            }
            Toast.makeText(getApplicationContext(), "No news found", Toast.LENGTH_SHORT).show();
        }
    }
}
