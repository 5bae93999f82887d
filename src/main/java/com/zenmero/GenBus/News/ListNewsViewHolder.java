/*
 * Holds one news row's child views so recycled rows skip repeated lookups.
 */
package com.zenmero.GenBus.News;

import android.widget.ImageView;
import android.widget.TextView;

class ListNewsViewHolder {
    TextView author;
    ImageView galleryImage;
    TextView sdetails;
    TextView time;
    TextView title;
}
