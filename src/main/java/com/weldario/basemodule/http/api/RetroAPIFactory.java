package com.weldario.basemodule.http.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.R;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services against the base URL of the setting R.string.base_url. A token
 * the server sends in the "token" header (at login) is saved as the application's token.
 */
public class RetroAPIFactory {
    private static Retrofit retrofit;

    public static void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    String token = response.header("token");
                    if (token != null) {
                        BaseApplication.getInstance().setToken(token);
                    }
                    return response;
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
