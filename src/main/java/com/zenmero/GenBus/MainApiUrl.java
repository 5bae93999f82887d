package com.zenmero.GenBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the backend. Its base URL is read once from the "genbus.api"
 * system property; without it, the real backend.
 */
public class MainApiUrl {

    public static final String BASE_URL = System.getProperty("genbus.api",
            "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/");

    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
