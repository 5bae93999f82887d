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
    ArrayList<HashMap<String, String>> dataList = new ArrayList();
    ListView listNews;
    ProgressBar loader;
    String NEWS_SOURCE = "the-hindu";
    static final String KEY_AUTHOR = "author";
    static final String KEY_DESCRIPTION = "description";
    static final String KEY_PUBLISHEDAT = "publishedAt";
    static final String KEY_TITLE = "title";
    static final String KEY_URL = "url";
    static final String KEY_URLTOIMAGE = "urlToImage";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_main);
        this.listNews = (ListView) findViewById(R.id.listNews);
        this.loader = (ProgressBar) findViewById(R.id.loader);
        this.listNews.setEmptyView(this.loader);
        if (Function.isNetworkAvailable(getApplicationContext())) {
            new DownloadNews().execute(new String[0]);
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", 1).show();
        }
    }
    class DownloadNews extends AsyncTask<String, Void, String> {
        DownloadNews() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            return Function.excuteGet(System.getProperty("genbus.news", "https://newsapi.org/v1/articles") + "?source=" + NewsActivity.this.NEWS_SOURCE + "&sortBy=top&apiKey=" + NewsActivity.this.API_KEY, "");
        }

        protected void onPostExecute(String xml) {
            if (xml.length() > 10) {
                try {
                    JSONArray jsonArray = new JSONObject(xml).getJSONArray("articles");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap();
                        map.put(NewsActivity.KEY_AUTHOR, jsonObject.optString(NewsActivity.KEY_AUTHOR).toString());
                        map.put(NewsActivity.KEY_TITLE, jsonObject.optString(NewsActivity.KEY_TITLE).toString());
                        map.put(NewsActivity.KEY_DESCRIPTION, jsonObject.optString(NewsActivity.KEY_DESCRIPTION).toString());
                        map.put(NewsActivity.KEY_URL, jsonObject.optString(NewsActivity.KEY_URL).toString());
                        map.put(NewsActivity.KEY_URLTOIMAGE, jsonObject.optString(NewsActivity.KEY_URLTOIMAGE).toString());
                        map.put(NewsActivity.KEY_PUBLISHEDAT, jsonObject.optString(NewsActivity.KEY_PUBLISHEDAT).toString());
                        NewsActivity.this.dataList.add(map);
                    }
                } catch (JSONException e) {
                    Toast.makeText(NewsActivity.this.getApplicationContext(), "Unexpected error", 0).show();
                }
                NewsActivity.this.listNews.setAdapter(new ListNewsAdapter(NewsActivity.this, NewsActivity.this.dataList));
                NewsActivity.this.listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent = new Intent(NewsActivity.this, DetailsActivity.class);
                        intent.putExtra("url", NewsActivity.this.dataList.get(position).get("url"));
                        NewsActivity.this.startActivity(intent);
                    }
                });
                return;
            }
            Toast.makeText(NewsActivity.this.getApplicationContext(), "No news found", 0).show();
        }
    }
}
