package com.zenmero.GenBus.News;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsActivityTest extends AppTest {

    @Test
    public void listsTheArticlesAndATapShowsOneInDetails() throws Exception {
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        ListView list = activity.findViewById(R.id.listNews);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        ListNewsViewHolder row = (ListNewsViewHolder) list.getAdapter().getView(0, null, list).getTag();
        assertEquals("Exam calendar released", row.title.getText().toString());
        assertEquals("Staff Reporter", row.author.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("https://news.example/libraries", details.getStringExtra("url"));

        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals("https://news.example/libraries", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void offlineSaysSo() {
        goOffline();
        Robolectric.setupActivity(NewsActivity.class);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
