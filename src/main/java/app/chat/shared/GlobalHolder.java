/*
 * Static holder for one shared Retrofit instance, null until code assigns it.
 */
package app.chat.shared;

import retrofit2.Retrofit;

public class GlobalHolder {

    public static Retrofit sharedInstance = null;

}
