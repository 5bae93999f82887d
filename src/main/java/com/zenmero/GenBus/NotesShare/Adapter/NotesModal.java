/*
 * Holds one note as Gson reads it from JSON: title goes into Topic, about into About and type into
 * Type, each read back through a getter.
 */
package com.zenmero.GenBus.NotesShare.Adapter;

import com.google.gson.annotations.SerializedName;

public class NotesModal {

    @SerializedName("title")
    private String Topic;

    @SerializedName("about")
    private String About;

    @SerializedName("type")
    private String Type;

    public String getTopic() {
        return Topic;
    }

    public String getAbout() {
        return About;
    }
    public String getType() {return Type;}

}
