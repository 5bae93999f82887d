/*
 * Feeds a RecyclerView from a list of BooksModal and narrows it by title. The shown list is the
 * caller's own list object, while a copy made in the constructor keeps the complete set.
 * performFiltering always reads that copy, and publishResults empties and refills the shown list
 * on the main thread before redrawing. Filtering therefore also changes the list the caller passed
 * in, and binding and clicks read whatever that list holds at the moment.
 */
package com.zenmero.GenBus.Ebooks.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmero.GenBus.PdfReader;
import com.zenmero.GenBus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each book's cover and title; a tap opens the book in PdfReader. Every mode uses the same
 * row layout.
 */
public class BooksRecylerAT extends RecyclerView.Adapter<BooksRecylerAT.MyViewHolder> implements Filterable {
    /**
     * The rows now on screen. This is the caller's list itself, not a copy, and publishResults
     * rewrites it in place.
     */
    private List<BooksModal> books;
    /**
     * A snapshot taken in the constructor; filtering always starts from it.
     */
    private List<BooksModal> exampleListFull;
    /**
     * Used both by Glide and to start PdfReader. The NEW_TASK flag in the click handler lets this
     * be a non-Activity context.
     */
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Title;
        ImageView Cover;

        public MyViewHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.bookTitle);
            Cover = itemView.findViewById(R.id.bookCover);
        }
    }

    public BooksRecylerAT(List<BooksModal> BookList, Context context, int BooksChange) {
        this.books = BookList;
        // The copy is taken before any filtering, so an empty query can bring back every book even
        // after the shown list was cleared.
        exampleListFull = new ArrayList<>(BookList);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_modal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.Title.setText(books.get(position).getTitle());
        Glide.with(context).load(books.get(position).getImage()).into(holder.Cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PdfReader.class);
                // PdfReader reads these three extras. Type "Book" is also what puts a download in
                // the genbus_filesBook folder that UserBooks lists.
                intent.putExtra("Url", books.get(position).getUrl());
                intent.putExtra("Title", books.get(position).getTitle());
                intent.putExtra("Type", "Book");
                // The callers pass the application context, which is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BooksModal> filteredList = new ArrayList<>();
            // A null or zero-length query copies the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // Case-insensitive substring match on the title.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BooksModal item : exampleListFull) {
                    // Example: the query " DATA " becomes "data" and matches any title containing
                    // "Data". A query of two spaces passes the length check above, trims to "",
                    // and contains("") is true for every title, so all books come back.
                    if (item.getTitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling the same list object keeps the reference used by getItemCount
            // and onBindViewHolder. notifyDataSetChanged redraws every row because no per-item
            // changes are computed.
            books.clear();
            books.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
