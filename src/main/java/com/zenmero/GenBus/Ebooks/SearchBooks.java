/*
 * Loads every book once when the screen opens and shows them in a three-column grid. The grid then
 * narrows as the user types in the toolbar search box. The response callback stores the list and
 * creates the adapter. The listener set in onCreateOptionsMenu passes each text change to that
 * adapter's filter. The adapter field is the only link between the two paths, and it stays null
 * until the request succeeds.
 */
package com.zenmero.GenBus.Ebooks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class SearchBooks extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private BooksRecylerAT adapter;
    private List<BooksModal> books;
    private Main_Interface main_interface;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_books);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.mList_books2);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // True tells the RecyclerView that adapter changes never change its own size, so it skips
        // re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        progressBar = findViewById(R.id.progressBar7);
        // The request starts here, and the search menu may be built before or after it returns.
        fetchInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Opens the search box as soon as the menu is built, so the user can type without first
        // tapping the icon.
        searchItem.expandActionView();
        // The keyboard shows a Done key rather than a search key.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // False leaves submission to the SearchView's default handling; filtering happens
                // on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the list may still be loading
                if (adapter != null) {
                    // Text typed before the response arrives is dropped, and the new adapter
                    // starts unfiltered even if the box already holds text.
                    adapter.getFilter().filter(newText);
                }
                // False lets the SearchView carry on with its own handling of the change.
                return false;
            }

        });
        return true;
    }


    /**
     * Fetches the complete list with getBooks. Later searches go through the adapter's filter, not
     * through this method.
     */
    public void fetchInfo(){
        progressBar.setVisibility(View.VISIBLE);
        main_interface = MainApiUrl.getApiClient().create(Main_Interface.class);
        Call<List<BooksModal>> call = main_interface.getBooks();

        call.enqueue(new Callback<List<BooksModal>>() {
            @Override
            public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                if (!response.isSuccessful()) {
                    // Non-2xx responses take the same path as network failures: the bar hides and
                    // the message, including the status code, is toasted.
                    onFailure(call, new HttpException(response));
                    return;
                }
                books = response.body();
                // Created only after a successful response, which is what ends the null guard in
                // the query listener.
                adapter = new BooksRecylerAT(books,getApplicationContext(), 1);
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
