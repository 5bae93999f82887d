/*
 * Shows one PDF named by the launching intent, either by handing a saved copy on external storage
 * to another app or, after a choice popup, by loading it through an online viewer in a WebView or
 * downloading it first. onCreate reads URL, Title and Type, creates the folder /genbus_files plus
 * Type, and checks for the file GenBus plus the last URL segment. That same path is rebuilt in
 * doInBackground and onPostExecute, so the three must stay in step. The static URL, Title and Type
 * are shared by the popup handlers, Sharing and DownloadTask, and downloading requires a logged-in
 * user, else LoginActivity opens.
 */
package com.zenmero.GenBus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.zenmero.GenBus.LoginSignup.LoginActivity;
import com.zenmero.GenBus.storage.SharedPrefManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PdfReader extends AppCompatActivity {

    /**
     * Request code for the write-storage prompt; onRequestPermissionsResult reacts only to this
     * code, not to the code 3 used for the read prompt.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    // Progress Dialog
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    /**
     * URL, Title and Type are static, so they outlive a recreated activity. They are set from the
     * intent on a fresh start, and on a restore that finds them lost with the process.
     */
    public static String URL = null;

    public static String Title = null;

    /**
     * Empty by default, so the folder is plain /genbus_files when no type is set; if the extras
     * lack "Type" it becomes null, and concatenation then puts the text null into the path.
     */
    public static String Type = "";

    private ProgressBar progressBar;

    private TextView headtxt;

    private ProgressDialog mProgressDialog;

    /**
     * Only onActivityResult compares against this code, and a match only stores filePath.
     */
    private int PICK_PDF_REQUEST = 1;

    private Uri filePath;

    TextView textLoading;

    WebView webView;

    /**
     * Base for every read and write here; isInsideRootDir compares paths against its canonical
     * form.
     */
    File rootDir = Environment.getExternalStorageDirectory();

    /**
     * Reused for the read-online or download popup that ShowPopup fills.
     */
    Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);

        // The flag defaults to true, so the first launch shows the tutorial highlight over the
        // download control and stores false; later launches skip it until app data is cleared.
        if (isFirstTimeStartApp()) {
            setFirstTimeStartStatus(false);
        }

        //Getting Document URL from intent
        if (savedInstanceState == null || URL == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                URL = null;
            } else {
                // The keys Url, Title and Type must match those the launching activity puts in the
                // intent.
                URL = extras.getString("Url");
                Title = extras.getString("Title");
                Type = extras.getString("Type");
            }
        }

        myDialog = new Dialog(this);

        headtxt = findViewById(R.id.pdfTitle);
        textLoading = findViewById(R.id.textLoading);

        headtxt.setText(Title);

        // Neither request blocks: the directory and file work below runs at once, before the user
        // answers any prompt.
        requestStoragePermission();
        isReadStoragePermissionGranted();

        progressBar = findViewById(R.id.progresBar);

        webView = findViewById(R.id.pdfWeb);

        //check and create directory
        checkAndCreateDirectory("/genbus_files" + Type);

        // Example: with Type empty and a URL ending in /files/abc.pdf this gives
        // /genbus_files/GenBusabc.pdf; lastIndexOf gives -1 when there is no slash, so
        // substring(0) keeps the whole URL.
        String fullname = "/genbus_files" + Type + "/GenBus" + URL.substring(URL
                .lastIndexOf('/') + 1);

        //If already exist pdf
        File folder = new File(Environment.getExternalStorageDirectory(),
                fullname);
        // A saved copy skips the popup and goes straight to an external PDF viewer.
        if (folder.exists() == true) {

            File file = new File(Environment.getExternalStorageDirectory() +
                    fullname);
            Uri path = Uri.fromFile(file);

            Uri contentUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.zenmero.GenBus.provider", file);
            } else {
                contentUri = path;
            }

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(contentUri, "application/pdf");
            // Lets the receiving viewer read the content URI; NO_HISTORY keeps that viewer out of
            // the back stack once the user leaves it.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(objIntent);

            // Nothing loads in the WebView on this path, so the loading indicators are hidden here
            // directly.
            progressBar.setVisibility(View.GONE);
            textLoading.setVisibility(View.GONE);

        } else {

            // Otherwise the user chooses between reading online and downloading.
            ShowPopup(URL);

        }

    }

    /**
     * Creates rootDir plus dirName with any missing parents, but only when the resolved path stays
     * under rootDir; a dirName that climbs out with .. is ignored without notice.
     */
    public void checkAndCreateDirectory(String dirName) {
        File new_dir = new File(rootDir + dirName);
        if (!isInsideRootDir(new_dir)) {
            return;
        }
        if (!new_dir.exists()) {
            new_dir.mkdirs();
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links; a separator is appended to the base so that a
     * sibling such as /sdcard2 is not taken as inside /sdcard. Any IOException counts as outside.
     */
    private boolean isInsideRootDir(File file) {
        try {
            String base = rootDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator)
                    ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Shows the read online / download options popup
    public void ShowPopup(final String pdfUrl) {
        // The layout is set on each call, so the two buttons are looked up again afterwards.
        myDialog.setContentView(R.layout.pdf_options);

        Button on = myDialog
                .findViewById(R.id.on);

        Button off = myDialog
                .findViewById(R.id.off);

        on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's progress bar, held in a final local so the chrome client below
                // can hide it.
                final ProgressBar progressBar = findViewById(R.id
                        .progresBar);

                progressBar.setVisibility(View.VISIBLE);

                // The PDF is not rendered on the device: its URL, percent-encoded so that its own
                // ? and & stay inside the url parameter, is handed to an online document viewer
                // page.
                String url = "https://docs.google.com/viewerng/viewer?url=" + Uri.encode(URL);

                // The viewer page needs JavaScript; zoom works by pinch only, since the on-screen
                // controls are hidden.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);

                // Progress comes in 0 to 100; the title is reset on each update, and only 100
                // hides the indicators.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        super.onProgressChanged(view, progress);

                        //Setting Activity Title Bar
                        headtxt.setText(Title);

                        // When progress is completed
                        if (progress == 100) {
                            // hide progressbar and loading text
                            progressBar.setVisibility(View.GONE);
                            textLoading.setVisibility(View.GONE);
                        }
                    }
                });
                // loadUrl returns at once, so the popup closes while the page is still loading.
                webView.loadUrl(url);

                myDialog.dismiss();
            }
        });

        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Setting Up PDF Downloads
                if (SharedPrefManager.getInstance(getApplication()).isLoggedIn() == true) {
                    // Starts the background copy; onPreExecute shows the progress dialog first.
                    new DownloadTask().execute(URL);
                    myDialog.dismiss();

                } else {
                    myDialog.dismiss();
                    // Not logged in: the popup closes and LoginActivity opens with a msg extra
                    // telling the user why.
                    Intent t = new Intent(getApplicationContext(), LoginActivity.class);
                    t.putExtra("msg", "Please Login First!");
                    startActivity(t);
                }

            }
        });

        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Builds a plain-text ACTION_SEND message with a link that carries the document id, title and
     * type.
     */
    public void Sharing(View view) {

        //getting doc id
        String docid = URL.substring(37, URL.length());
        // Example: the title "Data Structures" becomes Data-Structures in the link; other
        // characters are kept as they are.
        String urlTitle = Title.replace(' ', '-');
        String username = "GenBus";
        Intent intent = new Intent();

        // The sender name is the logged-in user's name, else the fixed GenBus.
        if (SharedPrefManager.getInstance(getApplication()).isLoggedIn() == true) {
            username = SharedPrefManager.getInstance(this).getsUser().getName();
        } else {
            username = "GenBus";
        }

        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, "Hey, " + username + " Send you \n\n" +
                Title + "\n\n For Study Download and Read \n\n Checkout This at: " +
                "http://www.studyshare.example?doc=" + docid + "&title=" + urlTitle +
                "&type="+Type);

        intent.setType("text/plain");
        // Starts the send intent directly, with no chooser wrapped around it.
        startActivity(intent);
    }

    /**
     * Showing Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by showDialog the first time an id is used; the activity keeps the returned
        // dialog and reuses it on later showDialog calls, so this setup runs once.
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Making file Offline...");
                mProgressDialog.setIndeterminate(false);
                // A maximum of 100 matches the whole percentages that doInBackground publishes.
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Background Async Task to download file
     */
    class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up before any
            // progress arrives.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File outputFile = null;
            try {
                // Reads the static URL; connect fetches the response headers so the content length
                // is known before the copy.
                URL url = new URL(URL);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // local file name
                String fullname = "GenBus" + URL.substring(URL
                        .lastIndexOf('/') + 1);

                // Same folder and name as onCreate builds; the folder was already created there.
                outputFile = new File(rootDir +
                        "/genbus_files" + Type + "/", fullname);
                // Refuses to write outside rootDir; nothing is written, so onPostExecute finds no
                // file and reports failure.
                if (!isInsideRootDir(outputFile)) {
                    return null;
                }

                // Output stream to write file, and input stream to read file - with 8k buffer;
                // both are closed however the copy ends
                try (FileOutputStream output = new FileOutputStream(outputFile);
                     InputStream input = new BufferedInputStream(url.openStream(), 8192)) {

                    // Copied in 1 KB chunks through the 8 KB buffered stream.
                    byte data[] = new byte[1024];

                    // A long, so total * 100 cannot overflow an int on large files.
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, when the server gave the length....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0) {
                            // Example: 300 KB read of a 1200 KB file gives 300 * 100 / 1200 = 25.
                            // With no length from the server, getContentLength is -1 and the bar
                            // stays at 0.
                            int percent = (int) (total * 100 / lenghtOfFile);
                            publishProgress("" + percent);
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }
                }

            } catch (Exception e) {
                // a broken copy is not kept, so it is neither opened now nor taken as saved later
                if (outputFile != null) {
                    outputFile.delete();
                }
            }

            // null is returned in every case, and onPostExecute ignores its argument. It opens
            // the file only if the copy was whole.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

            // Success is judged by whether a file exists at the path built the same way as in
            // onCreate, not by the task's result.
            String fullname = "/genbus_files" + Type + "/GenBus" + URL.substring(URL
                    .lastIndexOf('/') + 1);

            //If downloaded pdf exists
            File folder = new File(Environment.getExternalStorageDirectory(),
                    fullname);
            if (folder.exists() == true) {

                File file = new File(Environment.getExternalStorageDirectory() +
                        fullname);
                Uri path = Uri.fromFile(file);

                Uri contentUri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.zenmero.GenBus.provider", file);
                } else {
                    contentUri = path;
                }

                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(contentUri, "application/pdf");
                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                objIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(objIntent);

                // Hides the loading indicators left visible since onCreate, as no WebView load ran
                // on this path.
                progressBar.setVisibility(View.GONE);
                textLoading.setVisibility(View.GONE);
            } else {
                // Reached when the copy failed or its path was refused.
                Toast.makeText(PdfReader.this, "Download failed", Toast.LENGTH_LONG).show();
            }

        }

    }

    //Permission to Read and Write Start Here:

    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Uses request code 3, which onRequestPermissionsResult does not handle, so no
                // toast follows this prompt.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
                        .READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * True when the flag was never written, which marks the first start.
     */
    private boolean isFirstTimeStartApp() {
        SharedPreferences ref = getApplicationContext().getSharedPreferences("TapsPDF",
                Context.MODE_PRIVATE);
        return ref.getBoolean("PfFirstTime", true);
    }

    private void setFirstTimeStartStatus(boolean stt) {
        // The tutorial shows whatever stt is; onCreate passes false, so the stored flag stops it
        // from showing again.
        TapTargetView.showFor(this,
                TapTarget.forView(findViewById(R.id.download), "Share Notes/Ebooks And " +
                        "Download ",
                        "Daily Updated Notes Share with Best Reader!").outerCircleColor
                        (R.color.green)
                        .outerCircleAlpha(0.91f)
                        .transparentTarget(false)
        );

        SharedPreferences ref =
                getApplicationContext().getSharedPreferences("TapsPDF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ref.edit();
        editor.putBoolean("PfFirstTime", stt);
        // commit writes synchronously on the main thread, so the flag is stored before onCreate
        // continues.
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that carries a data URI is stored.
        if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            filePath = data.getData();
        }
    }

    private void requestStoragePermission() {
        // No prompt is shown when write access is already held.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        // The permission request below is made whether or not a rationale should be shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will
            // come to this block
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this,
                        "Permission granted now you can read the storage",
                        Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this,
                        "Oops you just denied the permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
