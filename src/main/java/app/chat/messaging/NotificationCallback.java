package app.chat.messaging;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * onResponse logs a fixed line without checking the response; onFailure drops the error.
 */
public final class NotificationCallback implements Callback<ResponseBody> {
  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    Log.d("MESSAGEACTIVITY", "Successfully notification send by using retrofit.");
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) { }
}
