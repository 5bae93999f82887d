package com.zenmero.GenBus.LoginSignup;

import com.zenmero.GenBus.MainApiUrl;

/**
 * Hands out the account API on the backend client of MainApiUrl.
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return MainApiUrl.getApiClient().create(Api.class);
    }
}
