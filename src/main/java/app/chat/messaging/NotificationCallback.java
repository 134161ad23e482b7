package app.chat.messaging;

import android.util.Log;

import g.a0;
import g.b_2;
import g.d_2;

import okhttp3.ResponseBody;

/**
 * b logs a fixed line without checking the response; a drops the error.
 */
public final class NotificationCallback implements d_2<ResponseBody> {
  @Override
  public void b(b_2<ResponseBody> call, a0<ResponseBody> response) {
    Log.d("MESSAGEACTIVITY", "Successfully notification send by using retrofit.");
  }

  @Override
  public void a(b_2<ResponseBody> call, Throwable t) { }
}
