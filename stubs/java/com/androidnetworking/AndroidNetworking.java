// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry here
// serves: only the members this app calls. Form posts go through OkHttp; listeners run on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client;

    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        initialize(null);
        return new ANRequest.PostRequestBuilder(client, url);
    }
}
