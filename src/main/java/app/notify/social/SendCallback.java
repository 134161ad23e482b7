/*
 * Retrofit callback for FCM sends: every HTTP response, whatever its status code, logs the same
 * success line, and network failures are dropped without logging.
 */
package app.notify.social;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendCallback implements Callback<ResponseBody> {

    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("DraugasD", "Successfully notification send by using retrofit.");
    }
}
