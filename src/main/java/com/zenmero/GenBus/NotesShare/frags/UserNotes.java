/*
 * Shows the user's notes in two panes: eleven fixed text slots naming files in the
 * genbus_filesNote folder on external storage, and a RecyclerView of the user's notes fetched from
 * the server. onCreateView fills the slots from the folder listing and wires each slot to open its
 * file in an outside PDF viewer. The downloads button shows the offline pane and hides the list.
 * The uploads button starts fetchInfo and shows the list, which stays unchanged until the server
 * answers. fetchInfo takes the user key from stored login data, calls getUserNotes through
 * Retrofit and installs a fresh standard-mode adapter when the call succeeds.
 */
package com.zenmero.GenBus.NotesShare.frags;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.MainApiUrl;
import com.zenmero.GenBus.Main_Interface;
import com.zenmero.GenBus.NotesShare.Adapter.NotesModal;
import com.zenmero.GenBus.NotesShare.Adapter.NotesRecylerAT;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserNotes extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the last server response; the adapter built from it filters this same list in place.
     */
    private List<NotesModal> notes;
    private NotesRecylerAT adapter;
    private Main_Interface main_interface;
    /**
     * title0 to title10 are the offline slots; each slot's displayed text is also the file name
     * its click opens.
     */
    TextView title0,title1,title2,title3,title4,title5,title6,title7,title8,title9,title10,down,upload;
    private LinearLayout offline;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.frag_mine, container, false);
        upload = view.findViewById(R.id.uploads);
        offline = view.findViewById(R.id.offline);
        down = view.findViewById(R.id.downloads);
        title0 = view.findViewById(R.id.title0);
        // A tap rebuilds the path from the slot's current text, so the file opened is whatever
        // name the listing loop put here, or the layout's initial text if the loop never reached
        // this slot.
        title0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title0.getText().toString());
                // Plain file URI, used only below Android N.
                Uri path = Uri.fromFile(localFile);
                // From Android N, handing a file URI to another app throws
                // FileUriExposedException, so a content URI is made through FileProvider; the
                // authority must match a declared provider and the file must lie within its
                // configured paths, or getUriForFile throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The type is always PDF whatever the file's extension, so only apps that accept
                // PDFs are offered.
                intent.setDataAndType(path, "application/pdf");
                // Grants the viewer read access to the content URI, which it needs to open the
                // file on Android N and later.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NO_HISTORY drops the viewer from the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // If no installed app handles PDFs, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);
            }
        });
        title1 = view.findViewById(R.id.title1);
        // title1 through title10 repeat title0's handler exactly, each reading its own slot's
        // text, so any change to how files open must be made in all eleven.
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title1.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title2 = view.findViewById(R.id.title2);
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title2.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title3 = view.findViewById(R.id.title3);
        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title3.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title4 = view.findViewById(R.id.title4);
        title4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title4.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title5 = view.findViewById(R.id.title5);
        title5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title5.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title6 = view.findViewById(R.id.title6);
        title6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title6.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title7 = view.findViewById(R.id.title7);
        title7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title7.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title8 = view.findViewById(R.id.title8);
        title8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title8.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title9 = view.findViewById(R.id.title9);
        title9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title9.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        title10 = view.findViewById(R.id.title10);
        // This is the last slot, so files past the eleventh in the folder get no slot.
        title10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File localFile = new File(android.os.Environment.getExternalStorageDirectory()+"/genbus_filesNote/"+ title10.getText().toString());
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);

            }
        });

        try {
            // Lists the same folder the click handlers open from, built from the external storage
            // root.
            String path =Environment.getExternalStorageDirectory().toString()+"/genbus_filesNote";
            File directory  = new File(path);
            // listFiles returns null when the folder is missing or unreadable, so reading
            // files.length throws and the empty catch leaves every slot at its layout text; an
            // empty folder gives a zero-length array, so the loop never runs.
            File[] files = directory.listFiles();
            // Each pass sets all eleven slots from indexes 0 to 10 whatever i is, so with fewer
            // than eleven files the first missing index throws and the catch ends the loop.
            // Example: with 3 files, slots 0 to 2 get names, files[3] throws, and slots 3 to 10
            // keep their layout text.
            for (int i = 0; i < files.length; i++) {
                // listFiles gives no guaranteed order, so which file lands in which slot can vary
                // between devices.
                title0.setText(files[0].getName());
                title1.setText(files[1].getName());
                title2.setText(files[2].getName());
                title3.setText(files[3].getName());
                title4.setText(files[4].getName());
                title5.setText(files[5].getName());
                title6.setText(files[6].getName());
                title7.setText(files[7].getName());
                title8.setText(files[8].getName());
                title9.setText(files[9].getName());
                title10.setText(files[10].getName());
            }
        }catch (Exception e){}

        // recyclerView is assigned further down, but these handlers only read it on a click, after
        // onCreateView has returned.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
        // Starts the fetch and shows the list at once; the list keeps its previous adapter, or
        // none, until onResponse installs a new one.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchInfo();
                recyclerView.setVisibility(View.VISIBLE);
                offline.setVisibility(View.GONE);
            }
        });
        recyclerView = view.findViewById(R.id.List_SavedNotes);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relaying out itself when items change.
        recyclerView.setHasFixedSize(true);

        progressBar = view.findViewById(R.id.progress2);
        // Stays hidden until fetchInfo shows it; onResponse and onFailure both hide it again.
        progressBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call builds a new API service and, on success, a new adapter, so repeated taps on
     * uploads replace the list rather than add to it.
     */
    public void fetchInfo(){
        progressBar.setVisibility(View.VISIBLE);
        // Reads the logged-in user saved by SharedPrefManager; the server key defaults to the
        // mobile number.
        User user = SharedPrefManager.getInstance(getContext()).getsUser();
        String userId = user.getMobile();
        // A user whose id is 69 is looked up by email instead of mobile.
        if(user.getId()==69){
            userId = user.getEmail();
        }

        main_interface = MainApiUrl.getApiClient().create(Main_Interface.class);
        // enqueue runs the request off the main thread and, on Android, delivers both callbacks on
        // the main thread, so they can touch views directly.
        main_interface.getUserNotes(userId).enqueue(new Callback<List<NotesModal>>() {
            @Override
            public void onResponse(Call<List<NotesModal>> call, Response<List<NotesModal>> response) {
                // Non-2xx responses go to onFailure wrapped in an HttpException, whose message
                // carries the status code and reason, so every error reaches the user through the
                // same toast.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                notes = response.body();
                // Mode 1 gives the standard row with about text and tap-to-open; getActivity
                // supplies an Activity context, so no new-task flag is added.
                adapter = new NotesRecylerAT(notes,getActivity(),1);
                recyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<NotesModal>> call, Throwable t) {
                // Network errors, conversion errors and the HTTP errors passed on from onResponse
                // all end here, and the list is left as it was.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(progressBar.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
