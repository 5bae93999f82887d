/*
 * Covers PdfReader, which opens a note from its Url, Title and Type extras. An already saved copy
 * goes straight to an external viewer; otherwise a dialog offers reading online in a WebView or
 * downloading. Downloading needs a logged-in user. It saves the file into genbus_filesNote on
 * external storage as GenBus plus the server file name, shows a ProgressDialog, and then opens the
 * saved file. Sharing sends a text containing the link, the title and the sender's name.
 */
package com.zenmero.GenBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmero.GenBus.LoginSignup.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PdfReaderTest extends AppTest {

    /**
     * The saved copy of this file is expected as GenBusdbms-unit1.pdf, the path held in saved.
     */
    private static final String URL = MainApiUrl.BASE_URL + "files/dbms-unit1.pdf";

    private final File saved = new File(Environment.getExternalStorageDirectory(), "genbus_filesNote/GenBusdbms-unit1.pdf");

    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent document(String url) {
        return new Intent().putExtra("Url", url).putExtra("Title", "DBMS Unit 1").putExtra("Type", "Note");
    }

    private static PdfReader open() {
        return Robolectric.buildActivity(PdfReader.class, document(URL)).setup().get();
    }

    /**
     * The viewer intent must be ACTION_VIEW with the PDF type and a content URI from the app's
     * provider, whose path ends in the genbus_filesNote folder and the file's name.
     */
    private static void assertViewerOf(File file, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("com.zenmero.GenBus.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/genbus_filesNote/" + file.getName()));
    }

    @Test
    public void aSavedCopyGoesStraightToAViewer() throws Exception {
        // Creating the file before the activity starts makes PdfReader find the saved copy and
        // skip the choice dialog, which the null latest dialog confirms.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        PdfReader reader = open();
        assertViewerOf(saved, shadowOf(reader).getNextStartedActivity());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void readingOnlineLoadsTheViewerInTheWebView() {
        PdfReader reader = open();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.on).performClick();
        WebView web = reader.findViewById(R.id.pdfWeb);
        // The file URL is passed through Uri.encode inside the viewer URL, and the dialog is
        // dismissed once a choice is made.
        assertEquals("https://docs.google.com/viewerng/viewer?url=" + Uri.encode(URL), shadowOf(web).getLastLoadedUrl());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void downloadSavesTheServedFileUnderTheNameRuleAndOpensIt() throws Exception {
        logIn(ASHA);
        PdfReader reader = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.off).performClick();
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertViewerOf(saved, shadowOf(reader).getNextStartedActivity());
        // The saved bytes must equal the local copy of the served file, and the progress dialog
        // must end at 100.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/dbms-unit1.pdf")), Files.readAllBytes(saved.toPath()));
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
    }

    @Test
    public void aFailedDownloadKeepsNoFileAndSaysSo() throws Exception {
        logIn(ASHA);
        // lost.pdf is not served, so the download fails: no GenBuslost.pdf is left behind and no
        // viewer starts.
        PdfReader reader = Robolectric.buildActivity(PdfReader.class, document(MainApiUrl.BASE_URL + "files/lost.pdf")).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.off).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(saved.getParentFile(), "GenBuslost.pdf").exists());
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void aRestoreAfterTheProcessDiedReadsTheIntentAgain() {
        // Clearing the static PdfReader.URL and creating with a non-null saved state imitates a
        // restore in a new process. The title must still come from the intent extras.
        PdfReader.URL = null;
        PdfReader reader = Robolectric.buildActivity(PdfReader.class, document(URL)).create(new Bundle()).get();
        assertEquals("DBMS Unit 1", ((TextView) reader.findViewById(R.id.pdfTitle)).getText().toString());
    }

    @Test
    public void downloadLoggedOutAsksToLogIn() {
        // No logIn here, so choosing download leads to LoginActivity with the same "msg" extra
        // that the home screen uses.
        PdfReader reader = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.off).performClick();
        Intent login = shadowOf(reader).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Please Login First!", login.getStringExtra("msg"));
    }

    @Test
    public void sharingSendsTheLinkWithTheTitleAndTheSendersName() {
        logIn(ASHA);
        PdfReader reader = open();
        // The view with id download starts sharing rather than downloading. The text names the
        // logged-in user, and the link carries the title with spaces turned into hyphens, plus the
        // type.
        reader.findViewById(R.id.download).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Hey, Asha Verma Send you \n\nDBMS Unit 1\n\n"));
        assertTrue(text, text.contains("&title=DBMS-Unit-1&type=Note"));
    }
}
