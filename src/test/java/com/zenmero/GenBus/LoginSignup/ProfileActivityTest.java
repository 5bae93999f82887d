/*
 * Checks ProfileActivity for a logged-in user: the name and email header, the downloaded note
 * files found in the genbus_filesNote folder on external storage, the uploads tab loaded from the
 * backend into a RecyclerView, and navigation to PdfReader, a PDF viewer or UpdateSetting. Each
 * test calls logIn before setting up the activity, because the header is read from the stored user
 * during setup.
 */
package com.zenmero.GenBus.LoginSignup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmero.GenBus.AppTest;
import com.zenmero.GenBus.PdfReader;
import com.zenmero.GenBus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class ProfileActivityTest extends AppTest {

    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheDownloadedNotesAndOpensUpdateSetting() throws Exception {
        // The file is created before the activity starts so that the offline list picks it up. Its
        // GenBus-prefixed name is what row title0 shows.
        File notes = new File(Environment.getExternalStorageDirectory(), "genbus_filesNote");
        notes.mkdirs();
        new File(notes, "GenBusdbms-unit1.pdf").createNewFile();
        logIn(ASHA);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Asha Verma", text(activity, R.id.textViewName));
        assertEquals("asha@example.com", text(activity, R.id.textViewEmail));
        assertEquals("GenBusdbms-unit1.pdf", text(activity, R.id.title0));

        // Tapping a downloaded title opens it in an external viewer through the app's content
        // provider authority, with a PDF MIME type.
        activity.findViewById(R.id.title0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals("com.zenmero.GenBus.provider", view.getData().getAuthority());

        activity.findViewById(R.id.buttonSetting).performClick();
        assertEquals(UpdateSetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUploadsTabListsTheUsersNotesAndATapOpensANote() throws Exception {
        logIn(ASHA);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        // Switching to uploads hides the offline section and starts a request. The adapter only
        // appears when the response arrives, hence the wait for two items.
        activity.findViewById(R.id.uploads).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.offline).getVisibility());
        RecyclerView list = activity.findViewById(R.id.List_SavedNotes);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Robolectric performs no layout on its own. The list is therefore measured and laid out
        // at 480 by 1000 so that findViewByPosition has row views to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        View row = list.getLayoutManager().findViewByPosition(0);
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfReader.class.getName(), open.getComponent().getClassName());
        assertEquals("DBMS Unit 1", open.getStringExtra("Title"));
        assertEquals("Note", open.getStringExtra("Type"));
        // The extImg icon inside a row leads to the same PdfReader intent, with Type "Note", as
        // tapping the row itself.
        row.findViewById(R.id.extImg).performClick();
        assertEquals("Note", shadowOf(activity).getNextStartedActivity().getStringExtra("Type"));
    }

    @Test
    public void aFailedUploadsListStopsTheSpinnerAndSaysWhy() throws Exception {
        logIn(ASHA);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        // backendMissing is called after setup, so only the uploads request fails. The second
        // round with backendDown checks that the spinner also stops on a connection failure, whose
        // message is not fixed and is not compared.
        backendMissing();
        activity.findViewById(R.id.uploads).performClick();
        assertEquals("HTTP 404 Not Found", failureShown(activity.findViewById(R.id.progress2)));
        backendDown();
        activity.findViewById(R.id.uploads).performClick();
        failureShown(activity.findViewById(R.id.progress2));
    }
}
