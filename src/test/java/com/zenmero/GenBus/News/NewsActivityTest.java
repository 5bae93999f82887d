/*
 * Exercises NewsActivity and DetailsActivity. NewsActivity loads articles into a ListView of
 * ListNewsAdapter rows, each row tagged with a ListNewsViewHolder. DetailsActivity shows a tapped
 * article's url in a WebView. Besides a normal load, the tests cover recycled rows, an answer
 * without articles, and the offline case, where the toast appears right after setup.
 */
package com.zenmero.GenBus.News;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.MainApiUrl;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NewsActivityTest extends AppTest {

    @Test
    public void listsTheArticlesAndATapShowsOneInDetails() throws Exception {
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        ListView list = activity.findViewById(R.id.listNews);
        // The list only gets an adapter once the news response has arrived.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Passing null as convertView forces a new row, whose tag holds the view holder with the
        // bound title and author.
        ListNewsViewHolder row = (ListNewsViewHolder) list.getAdapter().getView(0, null, list).getTag();
        assertEquals("Exam calendar released", row.title.getText().toString());
        assertEquals("Staff Reporter", row.author.getText().toString());

        // Position 1 is the second article. Its url extra is then handed to DetailsActivity, which
        // must load that url into the WebView.
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("https://news.example/libraries", details.getStringExtra("url"));

        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals("https://news.example/libraries", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aRecycledRowShowsTheImageOfItsArticle() {
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        HashMap<String, String> plain = new HashMap<>();
        HashMap<String, String> pictured = new HashMap<>();
        // An empty image URL must hide the row's image, and a real one must show it.
        plain.put(NewsActivity.KEY_URLTOIMAGE, "");
        pictured.put(NewsActivity.KEY_URLTOIMAGE, MainApiUrl.BASE_URL + "files/cover.png");
        ListNewsAdapter adapter = new ListNewsAdapter(activity, new ArrayList<>(Arrays.asList(plain, pictured)));
        ListView list = activity.findViewById(R.id.listNews);
        View row = adapter.getView(0, null, list);
        ImageView image = ((ListNewsViewHolder) row.getTag()).galleryImage;
        assertEquals(View.GONE, image.getVisibility());
        // Row 0's view is passed back as convertView for item 1. The same ImageView must therefore
        // switch from GONE to VISIBLE instead of keeping the earlier article's state.
        adapter.getView(1, row, list);
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    /** Any JSON object without articles, as a service's error answer is: here the backend's refused log-in. */
    @Test
    public void anAnswerWithoutArticlesSaysSo() throws Exception {
        // The feed address is taken from the genbus.news system property. Pointing it at the login
        // endpoint yields a JSON object without articles. The old value is restored in finally so
        // that later tests use the normal feed.
        String news = System.getProperty("genbus.news");
        System.setProperty("genbus.news", MainApiUrl.BASE_URL + "Account/UserLogin.php");
        try {
            Robolectric.setupActivity(NewsActivity.class);
            waitFor(() -> "Unexpected error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("genbus.news", news);
        }
    }

    @Test
    public void offlineSaysSo() {
        goOffline();
        Robolectric.setupActivity(NewsActivity.class);
        // The toast is checked right after setup with no wait, so it is shown without any request
        // completing.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
