/*
 * Shows a list of notifications fetched from the server. onCreate sets up a vertical RecyclerView
 * and the progress bar, then calls fetchInfo, which enqueues the getNotify request. Retrofit runs
 * the callback on the main thread on Android. A successful body is wrapped in a NotesRecylerAT
 * adapter, while an HTTP error or network failure ends in onFailure, which hides the spinner and
 * toasts the message.
 */
package com.zenmero.GenBus;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmero.GenBus.NotesShare.Adapter.NotesModal;
import com.zenmero.GenBus.NotesShare.Adapter.NotesRecylerAT;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Notifications extends AppCompatActivity {

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private List<NotesModal> notes;

    private ProgressBar progressBar;

    private Main_Interface main_interface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        //Setting up Recycler
        recyclerView = findViewById(R.id.mList_notify);

        layoutManager = new LinearLayoutManager(Notifications.this);
        recyclerView.setLayoutManager(layoutManager);

        //Fixed Size
        recyclerView.setHasFixedSize(true);


        // Looked up before fetchInfo, which shows it at once and whose callbacks hide it again.
        progressBar = findViewById(R.id.progressBar6);

        fetchInfo();



    }

    public void fetchInfo() {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh service proxy is made on each fetch, from the client that MainApiUrl supplies.
        main_interface = MainApiUrl.getApiClient().create(Main_Interface.class);
        Call<List<NotesModal>> call = main_interface.getNotify();

        call.enqueue(new Callback<List<NotesModal>>() {
            @Override
            public void onResponse(Call<List<NotesModal>> call, Response<List<NotesModal>> response) {
                // A non-2xx reply is sent through onFailure as an HttpException, so both error
                // paths hide the spinner and toast in the same way; the return keeps the failed
                // body from reaching the adapter.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                notes = response.body();

                // The adapter gets the application context rather than the activity, and the
                // constant 4 is passed through to it as given.
                adapter = new NotesRecylerAT(notes, getApplicationContext(), 4);

                recyclerView.setAdapter(adapter);

                progressBar.setVisibility(View.GONE);

            }

            // On failure the progress bar goes and a toast says why.
            @Override
            public void onFailure(Call<List<NotesModal>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
