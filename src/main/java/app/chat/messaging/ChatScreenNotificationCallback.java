package app.chat.messaging;

import android.util.Log;

import com.evrovan.media.odomamedia.Messages.MessageActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatScreenNotificationCallback implements Callback<ResponseBody> {
    public ChatScreenNotificationCallback(MessageActivity messageActivity) {}
    /**
     * Retrofit calls this for any HTTP response, error codes included. Only a log line is written,
     * and failures are ignored.
     */
    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("MESSAGEACTIVITY", "Successfully notification send by using retrofit.");
    }
    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {}
}
