package com.zenmero.GenBus.News;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmero.GenBus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListNewsAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;

    public ListNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> d) {
        this.activity = activity;
        this.data = d;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi;
        ListNewsViewHolder holder;
        ImageView image;
        if (convertView == null) {
            holder = new ListNewsViewHolder();
            vi = LayoutInflater.from(this.activity).inflate(R.layout.news_list_row, parent, false);
            holder.galleryImage = (ImageView) vi.findViewById(R.id.galleryImage);
            holder.author = (TextView) vi.findViewById(R.id.author);
            holder.title = (TextView) vi.findViewById(R.id.title);
            holder.sdetails = (TextView) vi.findViewById(R.id.sdetails);
            holder.time = (TextView) vi.findViewById(R.id.time);
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ListNewsViewHolder) vi.getTag();

        }

        holder.galleryImage.setId(position);
        holder.author.setId(position);
        holder.title.setId(position);
        holder.sdetails.setId(position);
        holder.time.setId(position);

        HashMap<String, String> song = new HashMap();
        song = this.data.get(position);
        try {
            holder.author.setText((CharSequence) song.get(NewsActivity.KEY_AUTHOR));
            holder.title.setText((CharSequence) song.get("title"));
            holder.time.setText((CharSequence) song.get("publishedAt"));
            holder.sdetails.setText((CharSequence) song.get("description"));
            image = holder.galleryImage;
            if (((String) song.get(NewsActivity.KEY_URLTOIMAGE)).toString().length() < 5) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                Picasso.with(this.activity).load(((String) song.get(NewsActivity.KEY_URLTOIMAGE)).toString()).resize(300, 200).into(holder.galleryImage);
            }
        } catch (Exception exception) {
        }
        return vi;
    }
}
