/*
 * Builds one shared Retrofit client lazily on first use, with a Gson converter, and returns that
 * same instance on every later call.
 */
package app.fcm.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FcmClient {

    public static Retrofit client = null;

    public static Retrofit getClient() {

        if (client == null) {

            Retrofit.Builder builder = new Retrofit.Builder();

            // The system property "fcm.url" points a run (or a test) at another server.
            String baseUrl = System.getProperty("fcm.url", "https://fcm.googleapis.com/");

            builder.baseUrl(baseUrl);

            // Gson turns @Body objects such as FcmMessage into JSON request bodies.
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));

            client = builder.build();
        }

        return client;
    }
}
