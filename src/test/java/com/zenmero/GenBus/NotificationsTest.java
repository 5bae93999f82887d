/*
 * Checks Notifications, which loads entries into a RecyclerView, hides progressBar6 once the
 * answer arrives, and shows an icon in each row according to the entry's type. The failure test
 * uses failureShown on that same progress bar, once for a 404 and once for an unreachable backend.
 */
package com.zenmero.GenBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsTest extends AppTest {

    @Test
    public void listsTheNotificationsWithTheIconOfEachType() throws Exception {
        Notifications activity = Robolectric.setupActivity(Notifications.class);
        final RecyclerView list = activity.findViewById(R.id.mList_notify);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar6).getVisibility());

        // icons[i] is the drawable expected on row i, and the item count must equal the length of
        // this array.
        int[] icons = {R.drawable.eb, R.drawable.upd, R.drawable.lt, R.drawable.nr, R.drawable.pdf, R.drawable.ppt, R.drawable.doc, R.drawable.other};
        assertEquals(icons.length, list.getAdapter().getItemCount());
        // The 4000-pixel height leaves room for all eight rows, because findViewByPosition only
        // returns rows that were laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < icons.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            ImageView icon = row.findViewById(R.id.extImg);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        TextView title = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.Notestitle);
        assertEquals("New ebooks added", title.getText().toString());
    }

    @Test
    public void aFailedRequestStopsTheSpinnerAndSaysWhy() throws Exception {
        backendMissing();
        Notifications missing = Robolectric.setupActivity(Notifications.class);
        assertEquals("HTTP 404 Not Found", failureShown(missing.findViewById(R.id.progressBar6)));
        backendDown();
        failureShown(Robolectric.setupActivity(Notifications.class).findViewById(R.id.progressBar6));
    }
}
