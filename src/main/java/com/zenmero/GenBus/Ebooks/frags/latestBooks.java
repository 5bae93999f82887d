/*
 * Fills three horizontal lists from three backend calls made as soon as the view is inflated:
 * getPopBooks into popList, getRecBooks into recList and getSellerBooks into sellerList. showBooks
 * sets the layout manager first and then enqueues the call. A list gets its BooksRecylerAT adapter
 * only when a successful answer arrives and has none until then. Any failure, including a non-2xx
 * status, shows its message in a long toast and leaves that list without an adapter.
 */
package com.zenmero.GenBus.Ebooks.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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

/**
 * Latest Books: short lists of popular, technology and best selling books. Their View all buttons
 * call BookActivity's Pop, Rec and bestSeller.
 */
public class latestBooks extends Fragment {
    private Main_Interface main_interface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_latest_books, container, false);
        main_interface = MainApiUrl.getApiClient().create(Main_Interface.class);
        showBooks(main_interface.getPopBooks(), (RecyclerView) view.findViewById(R.id.popList));
        showBooks(main_interface.getRecBooks(), (RecyclerView) view.findViewById(R.id.recList));
        showBooks(main_interface.getSellerBooks(), (RecyclerView) view.findViewById(R.id.sellerList));
        return view;
    }

    /**
     * The three calls run independently. Their answers can arrive in any order, and each touches
     * only its own RecyclerView.
     */
    private void showBooks(Call<List<BooksModal>> call, final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        call.enqueue(new Callback<List<BooksModal>>() {
            @Override
            public void onResponse(Call<List<BooksModal>> call, Response<List<BooksModal>> response) {
                if (!response.isSuccessful()) {
                    // Sending the error status through onFailure keeps one toast path.
                    // HttpException's message then reads like "HTTP 404 Not Found".
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The application context suits the adapter, which starts PdfReader with
                // FLAG_ACTIVITY_NEW_TASK.
                recyclerView.setAdapter(new BooksRecylerAT(response.body(),
                        recyclerView.getContext().getApplicationContext(), 1));
            }

            @Override
            public void onFailure(Call<List<BooksModal>> call, Throwable t) {
                Toast.makeText(recyclerView.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
