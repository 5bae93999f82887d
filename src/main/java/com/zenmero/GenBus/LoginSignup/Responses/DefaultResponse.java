package com.zenmero.GenBus.LoginSignup.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields from the JSON keys error, message and user.
 */
public class DefaultResponse {

    @SerializedName("error")
    private boolean err;

    @SerializedName("message")
    private String msg;

    @SerializedName("user")
    private User user;

    public boolean isError() {
        return err;
    }

    public String getMessage() {
        return msg;
    }

    public User getUser() {
        return user;
    }
}
