/*
 * Adapts the list of article maps built by NewsActivity to a ListView, one inflated row per map.
 * getView reuses recycled rows through a ListNewsViewHolder kept in the view tag. It then fills
 * the texts from the map keys NewsActivity defines and loads the image with Picasso.
 */
package com.zenmero.GenBus.News;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.zenmero.GenBus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListNewsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;

    public ListNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    /**
     * Returns the position itself rather than the map, so callers look data up by position, as
     * NewsActivity's click listener does.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi;
        ListNewsViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // lookups cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ListNewsViewHolder();
            vi = LayoutInflater.from(this.activity).inflate(R.layout.news_list_row, parent, false);
            holder.galleryImage = vi.findViewById(R.id.galleryImage);
            holder.author = vi.findViewById(R.id.author);
            holder.title = vi.findViewById(R.id.title);
            holder.sdetails = vi.findViewById(R.id.sdetails);
            holder.time = vi.findViewById(R.id.time);
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ListNewsViewHolder) vi.getTag();

        }

        // Each child view's id is set to the row position on every bind.
        holder.galleryImage.setId(position);
        holder.author.setId(position);
        holder.title.setId(position);
        holder.sdetails.setId(position);
        holder.time.setId(position);

        HashMap<String, String> article = this.data.get(position);
        // Any exception in this block is swallowed by the empty catch, and the row is returned
        // with whatever it showed before the failing step.
        try {
            holder.author.setText(article.get(NewsActivity.KEY_AUTHOR));
            holder.title.setText(article.get(NewsActivity.KEY_TITLE));
            holder.time.setText(article.get(NewsActivity.KEY_PUBLISHEDAT));
            holder.sdetails.setText(article.get(NewsActivity.KEY_DESCRIPTION));
            // Image URLs shorter than five characters count as absent; NewsActivity stores a
            // missing one as an empty string of length 0, so the image is hidden.
            if (article.get(NewsActivity.KEY_URLTOIMAGE).length() < 5) {
                holder.galleryImage.setVisibility(View.GONE);
            } else {
                holder.galleryImage.setVisibility(View.VISIBLE);
                // The image is loaded scaled to 300 by 200 pixels.
                Picasso.with(this.activity).load(article.get(NewsActivity.KEY_URLTOIMAGE)).resize(300, 200).into(holder.galleryImage);
            }
        } catch (Exception exception) {
        }
        return vi;
    }
}
