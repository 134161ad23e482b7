package app.fcm.api;

import com.google.gson.Gson;

import g.b0;

/**
 * Built on the first call and kept in the static field; later calls reuse that instance while the
 * field stays set.
 */
public class FcmClient {

    public static b0 client = null;

    public static b0 getClient() {

        if (client == null) {

            b0.b_2 builder = new b0.b_2();

            String baseUrl = "https://fcm.googleapis.com/";

            builder.a(baseUrl);

            Gson gson = new Gson();

            g.g0.a.a_2 factory = new g.g0.a.a_2(gson);

            builder.c.add(factory);

            client = builder.b();
        }

        return client;
    }
}
