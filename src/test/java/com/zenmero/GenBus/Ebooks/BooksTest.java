/*
 * Drives the book screens under Robolectric against the backend that AppTest configures. It covers
 * the Latest tab and its three short lists, the bottom bar and its hide-on-scroll behaviour, a
 * full category, failure toasts, title search and the My Books folder. Answers come from a network
 * thread and are handed to the main looper, so lists are awaited with waitFor. Started screens are
 * read from the shadows' queues of intents rather than really launched.
 */
package com.zenmero.GenBus.Ebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.Ebooks.frags.BooksCats;
import com.zenmero.GenBus.Ebooks.frags.UserBooks;
import com.zenmero.GenBus.Others.BottomNavigationBehavior;
import com.zenmero.GenBus.PdfReader;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BooksTest extends AppTest {

    /**
     * Waits until the adapter exists and holds count rows, then forces a 1000 by 1000 layout. A
     * RecyclerView creates no child views until it is laid out, and the clicks below need those
     * views.
     */
    private static RecyclerView loaded(RecyclerView list, int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * Returns the first view whose text contains the given string, ignoring case. It throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void opensOnLatestWithItsThreeShortListsAndViewAll() throws Exception {
        BookActivity activity = Robolectric.setupActivity(BookActivity.class);
        assertEquals("Latest Books", activity.getSupportActionBar().getTitle());
        loaded(activity.findViewById(R.id.popList), 3);
        loaded(activity.findViewById(R.id.recList), 3);
        loaded(activity.findViewById(R.id.sellerList), 3);

        // The View all buttons are expected in the order findViewsWithText visits them: popular,
        // technology, best selling. Each opens AllBooks with code 1, 2 or 3.
        String[] codes = {"1", "2", "3"};
        ArrayList<View> viewAll = new ArrayList<>();
        activity.findViewById(R.id.contain_books).findViewsWithText(viewAll, "View all", View.FIND_VIEWS_WITH_TEXT);
        for (int i = 0; i < codes.length; i++) {
            viewAll.get(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AllBooks.class.getName(), intent.getComponent().getClassName());
            assertEquals(codes[i], intent.getStringExtra("type"));
        }

        // The search menu item opens a separate SearchBooks activity instead of filtering in
        // place.
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(SearchBooks.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBarSwitchesSectionsAndACategoryOpensItsBooks() {
        BookActivity activity = Robolectric.setupActivity(BookActivity.class);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_books_nav);

        // setSelectedItemId fires the bar's listener. Idling the looper lets the fragment
        // transaction commit before the title and the fragment are checked.
        bar.setSelectedItemId(R.id.bookCats);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Category", activity.getSupportActionBar().getTitle());
        assertEquals(R.id.bookCats, bar.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain_books) instanceof BooksCats);
        // The GATE category is expected to open AllBooks with code 104.
        button(activity.findViewById(R.id.contain_books), "GATE").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllBooks.class.getName(), intent.getComponent().getClassName());
        assertEquals("104", intent.getStringExtra("type"));

        bar.setSelectedItemId(R.id.myBooks);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Books", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contain_books) instanceof UserBooks);
    }

    @Test
    public void theBarHidesOnScrollDownAndShowsOnScrollUp() {
        BookActivity activity = Robolectric.setupActivity(BookActivity.class);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_books_nav);
        CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
        BottomNavigationBehavior behavior = (BottomNavigationBehavior)
                ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        View list = activity.findViewById(R.id.contain_books);
        // The behaviour must accept vertical nested scrolls, and the bar needs a real height for
        // the translation checks below.
        assertTrue(behavior.onStartNestedScroll(parent, bar, list, list, ViewCompat.SCROLL_AXIS_VERTICAL));
        assertTrue(bar.getHeight() > 0);

        // A downward pre-scroll of 30 pixels must slide the bar fully out. After one second of
        // looper time, translationY equals its height.
        behavior.onNestedPreScroll(parent, bar, list, 0, 30, new int[2]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);

        // An upward pre-scroll of 30 brings the bar back to a translation of 0.
        behavior.onNestedPreScroll(parent, bar, list, 0, -30, new int[2]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, bar.getTranslationY(), 0.5f);
    }

    @Test
    public void allBooksShowsTheWholeCategoryOfItsCodeAndATapOpensTheBook() throws Exception {
        // Code 1 is expected to be titled Popular Ebooks and to hold four books, the first being
        // Java Basics.
        Intent intent = new Intent().putExtra("type", "1");
        AllBooks activity = Robolectric.buildActivity(AllBooks.class, intent).setup().get();
        assertEquals("Popular Ebooks", activity.getSupportActionBar().getTitle());
        RecyclerView list = loaded(activity.findViewById(R.id.mList_books4), 4);

        // The click reaches the adapter's listener, which starts PdfReader from the application
        // context. The intent is therefore recorded on the application's shadow, read through
        // nextStarted, not on the activity's shadow.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = nextStarted();
        assertEquals(PdfReader.class.getName(), open.getComponent().getClassName());
        assertEquals("Java Basics", open.getStringExtra("Title"));
        assertTrue(open.getStringExtra("Url").endsWith("/files/java-basics.pdf"));
        assertEquals("Book", open.getStringExtra("Type"));
        // NEW_TASK must be set because the start comes from a non-Activity context.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aFailedListStopsTheSpinnerAndSaysWhy() throws Exception {
        // backendMissing points the client at a path where every script answers 404. For the
        // Latest lists only the toast is awaited.
        backendMissing();
        Robolectric.setupActivity(BookActivity.class);
        waitFor(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent().putExtra("type", "1");
        // Each backendMissing or backendDown call also resets the last toast, so a wait cannot
        // pass on an earlier message.
        backendMissing();
        AllBooks category = Robolectric.buildActivity(AllBooks.class, intent).setup().get();
        assertEquals("HTTP 404 Not Found", failureShown(category.findViewById(R.id.progressBar11)));
        // A refused connection yields an exception whose text depends on the platform. Only the
        // hidden spinner and the presence of some toast are checked.
        backendDown();
        failureShown(Robolectric.buildActivity(AllBooks.class, intent).setup().get().findViewById(R.id.progressBar11));

        backendMissing();
        SearchBooks search = Robolectric.setupActivity(SearchBooks.class);
        assertEquals("HTTP 404 Not Found", failureShown(search.findViewById(R.id.progressBar7)));
        backendDown();
        failureShown(Robolectric.setupActivity(SearchBooks.class).findViewById(R.id.progressBar7));
    }

    @Test
    public void searchNarrowsTheGridByTitleAsTheUserTypes() throws Exception {
        SearchBooks activity = Robolectric.setupActivity(SearchBooks.class);
        // Search starts from the full set of seven books. Typing DATA, matched without regard to
        // case, must narrow it to one.
        RecyclerView list = loaded(activity.findViewById(R.id.mList_books2), 7);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // With submit false only the query-text-change path runs, so the filter has to act as the
        // user types.
        search.setQuery("DATA", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void myBooksListsADownloadedBookAndOpensIt() throws Exception {
        // The folder and an empty file must exist before the tab switch, because UserBooks reads
        // the folder only when its view is created.
        File folder = new File(Environment.getExternalStorageDirectory(), "genbus_filesBook");
        folder.mkdirs();
        new File(folder, "GenBusjava-basics.pdf").createNewFile();
        BookActivity activity = Robolectric.setupActivity(BookActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_books_nav)).setSelectedItemId(R.id.myBooks);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.userBooksList);
        assertEquals("GenBusjava-basics.pdf", list.getAdapter().getItem(0));
        // A null view is accepted; the listener still gets position 0.
        list.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The provider authority shows that the N-and-later branch ran, which made a content URI
        // instead of a file URI.
        assertEquals("com.zenmero.GenBus.provider", view.getData().getAuthority());
    }
}
