/*
 * Shows a three-column grid of books for one category, picked by the "type" string extra that
 * BookActivity puts on the launching intent. onCreate sets up the toolbar, grid and progress bar,
 * then calls fetchInfo. fetchInfo parses the extra, sets the matching title and queues one
 * Retrofit call. On success the callback stores the body in books and wraps it in a new adapter. A
 * non-2xx status is sent through onFailure, so HTTP errors and network errors both end with the
 * bar hidden and a toast.
 */
package com.zenmero.GenBus.Ebooks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmero.GenBus.Ebooks.Adapter.BooksModal;
import com.zenmero.GenBus.Ebooks.Adapter.BooksRecylerAT;
import com.zenmero.GenBus.MainApiUrl;
import com.zenmero.GenBus.Main_Interface;
import com.zenmero.GenBus.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AllBooks extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on each successful response, not updated in place.
     */
    private BooksRecylerAT adapter;
    /**
     * Null until a success callback assigns the response body; it is only read to build the
     * adapter.
     */
    private List<BooksModal> books;
    private Main_Interface main_interface;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_books);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.mList_books4);
        // Three books per row, filled row by row in list order.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // False means the RecyclerView re-measures itself when the adapter contents change its
        // size.
        recyclerView.setHasFixedSize(false);
        progressBar = findViewById(R.id.progressBar11);

        // Runs last because fetchInfo uses progressBar, recyclerView and the action bar, which are
        // all set up on the lines above.
        fetchInfo();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_icon, menu);
        return true;
    }


    /**
     * Returns as soon as the request is queued; the grid is filled later, in the callback.
     */
    public void fetchInfo() {
        // The bar stays visible until the request ends, with the books or with a toast saying why.
        progressBar.setVisibility(View.VISIBLE);

        // Builds the service from the shared Retrofit client on every call.
        main_interface = MainApiUrl.getApiClient().create(Main_Interface.class);
        Bundle bundle = this.getIntent().getExtras();
        // The extra arrives as text, for example "104", and becomes the int 104. A missing bundle,
        // missing key or non-numeric text throws here before any request is made.
        int type = Integer.parseInt(bundle.getString("type"));

        // These are separate ifs, but type holds a single value, so at most one branch runs.
        if(type == 102){
            // The action bar is non-null here only because onCreate called setSupportActionBar
            // first.
            getSupportActionBar().setTitle("Engineer's Books");
            Call<List<BooksModal>> call = main_interface.getAEngBooks();

            // enqueue runs the request off the main thread, and on Android Retrofit delivers both
            // callbacks on the main thread, so they can update views directly.
            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    // A finished call with, say, status 404 still reaches onResponse. Wrapping it
                    // in HttpException and calling onFailure hides the bar and toasts a message
                    // that contains the status code.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    // Every list in this file, and in SearchBooks, passes the same third argument
                    // 1.
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    // Hidden only after the adapter is attached, so the bar stays up for the whole
                    // load.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Shows the exception text, such as the HttpException message built above.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // 103 comes from showCivil. The callback below works the same way as the 102 branch.
        if(type == 103){
            getSupportActionBar().setTitle("UPSC / Civil Services");
            Call<List<BooksModal>> call = main_interface.getAUpscBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // 104 comes from showGate.
        if(type == 104){
            getSupportActionBar().setTitle("Gate Preparation");
            Call<List<BooksModal>> call = main_interface.getAGateBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // 105 comes from showSer, which shows its own toast and then opens this list. The title
        // reads SSC while the call is getAServBooks.
        if(type == 105){
            getSupportActionBar().setTitle("SSC Preparation");
            Call<List<BooksModal>> call = main_interface.getAServBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        // 106 comes from showBank.
        if(type == 106){
            getSupportActionBar().setTitle("Bank / IBPS Preparation");
            Call<List<BooksModal>> call = main_interface.getABankBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // Both Rec and showTech send "2", so both open this list.
        if(type == 2) {
            getSupportActionBar().setTitle("Technology Books");
            Call<List<BooksModal>> call = main_interface.getARecBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // 3 comes from bestSeller.
        if(type == 3) {
            getSupportActionBar().setTitle("Best Seller");
            Call<List<BooksModal>> call = main_interface.getASellerBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        // 1 comes from Pop.
        if(type == 1) {
            getSupportActionBar().setTitle("Popular Ebooks");
            Call<List<BooksModal>> call = main_interface.getAPopBooks();

            call.enqueue(new Callback<List<BooksModal>>() {
                @Override
                public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    books = response.body();
                    adapter = new BooksRecylerAT(books, getApplicationContext(), 1);
                    recyclerView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
