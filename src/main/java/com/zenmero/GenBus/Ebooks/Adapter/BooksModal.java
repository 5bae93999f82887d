package com.zenmero.GenBus.Ebooks.Adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields from the JSON keys title, image (the cover's URL) and url (the
 * document's URL).
 */
public class BooksModal {

    @SerializedName("title")
    private String Title;

    @SerializedName("image")
    private String Image;

    @SerializedName("url")
    private String Url;

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getUrl() {
        return Url;
    }
}
