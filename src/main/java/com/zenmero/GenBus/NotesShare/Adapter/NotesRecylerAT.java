/*
 * Shows a list of notes in a RecyclerView and lets the user search it by title. A mode number
 * given at construction picks the row layout and which row behavior applies. Each row's icon comes
 * from the extension at the end of the note's type string. Tapping a row or its icon opens
 * PdfReader with that string as the URL. The adapter displays the caller's list object, so a
 * search empties and refills that same list, while a copy taken at construction is where every
 * search starts.
 */
package com.zenmero.GenBus.NotesShare.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmero.GenBus.PdfReader;
import com.zenmero.GenBus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotesRecylerAT extends RecyclerView.Adapter<NotesRecylerAT.MyViewHolder> implements Filterable {
    private List<NotesModal> notes;
    /**
     * Snapshot used by every search, so items hidden by one search can come back on the next.
     */
    private List<NotesModal> exampleListFull;
    private Context context;
    /**
     * Row mode: 2 gives the grid row with no about text and a new-task flag on taps, 4 gives the
     * notification row with no tap handling, and any other value gives the standard note row.
     */
    private int NotesChange;
    /**
     * Title and Thumb are bound in every mode, so each layout needs those ids; About goes unused
     * in mode 2 and parentLay in mode 4.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Title,About;
        ImageView Thumb;
        LinearLayout parentLay;

        public MyViewHolder(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.Notestitle);
            About = itemView.findViewById(R.id.NotesAbout);
            Thumb = itemView.findViewById(R.id.extImg);
            parentLay = itemView.findViewById(R.id.liner_pdf);
        }
    }

    public  NotesRecylerAT(List<NotesModal> NoteList, Context context,int NotesChange) {
        this.NotesChange=NotesChange;
        this.notes = NoteList;
        exampleListFull = new ArrayList<>(NoteList);
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(NotesChange==2) {
            View noteGridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_grid_modal, parent, false);
            return new MyViewHolder(noteGridView);
        }
         else if(NotesChange==4) {
             View notify = LayoutInflater.from(parent.getContext()).inflate(R.layout.notify_modal, parent, false);
            return new MyViewHolder(notify);
        }else {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_notes_modal, parent, false);
        return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
     // The click listeners below capture position, so a tap reads whatever item sits at that index
     // in notes at the moment of the tap.
     holder.Title.setText(notes.get(position).getTopic());
     if(NotesChange!=2){
         holder.About.setText(notes.get(position).getAbout());
     }
        // The type string is treated as a path: getName keeps the part after the last separator,
        // so notes/unit1.pdf yields pdf, and a name with no dot gives an empty extension and the
        // generic icon.
        String extName = getFileExtension(new File(notes.get(position).getType()));
        // Matching is exact and case-sensitive, so PDF in capitals falls through to the other
        // icon.
        if(extName.equals("ppt") || extName.equals("pptx")) {
            holder.Thumb.setImageResource(R.drawable.ppt);
        }else if (extName.equals("doc")||extName.equals("docx")){
            holder.Thumb.setImageResource(R.drawable.doc);
        }
        else if (extName.equals("pdf")){
            holder.Thumb.setImageResource(R.drawable.pdf);
        }
        else if (extName.equals("ebook")) {
            holder.Thumb.setImageResource(R.drawable.eb);
        } else if (extName.equals("update")) {
            holder.Thumb.setImageResource(R.drawable.upd);
        } else if (extName.equals("ltest")) {
            holder.Thumb.setImageResource(R.drawable.lt);
        } else if (extName.equals("newr")) {
            holder.Thumb.setImageResource(R.drawable.nr);
        }else{holder.Thumb.setImageResource(R.drawable.other);}
        // Mode 4 rows get no listeners; every other mode wires the same PdfReader launch to both
        // the whole row and the icon.
        if(NotesChange!=4) {
            holder.parentLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PdfReader.class);
                    intent.putExtra("Url", notes.get(position).getType());
                    intent.putExtra("Title", notes.get(position).getTopic());
                    intent.putExtra("Type", "Note");
                    // NEW_TASK lets startActivity run when the context passed in is not an
                    // Activity.
                    if (NotesChange == 2) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            holder.Thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PdfReader.class);
                    intent.putExtra("Url", notes.get(position).getType());
                    intent.putExtra("Title", notes.get(position).getTopic());
                    intent.putExtra("Type", "Note");
                    if (NotesChange == 2) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Returns the text after the last dot, or empty when there is no dot, the dot comes first (as
     * in .pdf) or the dot comes last (as in notes.).
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf('.');

        if (i > 0 && i < fileName.length() - 1) {
            ext = fileName.substring(i+1);
        }
        return ext;
    }
    @Override
    public int getItemCount() {
        return notes.size();
    }



    @Override
    public Filter getFilter() {
        return exampleFilter;
    }
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<NotesModal> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (NotesModal item : exampleListFull) {

                    if (item.getTopic().toLowerCase().contains(filterPattern)) {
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
            notes.clear();
            notes.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Swaps in a fresh copy, so later searches stop touching the caller's list, but the snapshot
     * is not retaken and searches still start from the constructor's items.
     */
    public void updateList(List<NotesModal> list) {
        notes = new ArrayList<>();
        notes.addAll(list);
        notifyDataSetChanged();
    }
}
