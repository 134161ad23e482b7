/*
 * Offers to save a chat image on long press. After a short vibration it shows a two-button dialog.
 * The confirm button either asks for storage write permission or hands the message's image URL to
 * MediaUtils.loadImageSafely through a SaveImageLoader. Without permission the user is told to try
 * again, and saving takes another long press once permission is granted. The adapter's context
 * drives the vibration, dialog, toasts and permission check, while the permission request itself
 * goes through MessageActivity.instance.
 */
package app.chat.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.comments.ui2.VibrationHelper;
import app.media.util.MediaUtils;
import app.billing.TwoButtonDialog;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

public class ImageLongClickListener implements View.OnLongClickListener {

    final public ChatNachrichtBasisklasse message;
    /**
     * This adapter supplies the context, and ImageSaveTarget reaches that context through this
     * field.
     */
    final public ChatMessageAdapter host;

    public ImageLongClickListener(ChatMessageAdapter adapter, ChatNachrichtBasisklasse message){
        this.host = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v){
            /*
            Wenn es ein Bild ist, dann kann man es am langen Klicken speichern
             */

        VibrationHelper.vibrate(host.context, 80);

        final View.OnClickListener yesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permission is checked when the user confirms, not at the long press, so a
                // permission granted in the meantime is picked up.
                boolean hasWritePermission = ContextCompat.checkSelfPermission(host.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if(!hasWritePermission){
                    // Schreibrecht anfragen
                    try {
                        if (ContextCompat.checkSelfPermission(host.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MessageActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Request code 1009 is what the activity's permission result
                                // callback receives for this request. The answer is not awaited
                                // here.
                                ActivityCompat.requestPermissions(MessageActivity.instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009);
                            } else {
                                ActivityCompat.requestPermissions(MessageActivity.instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This toast appears right after the request, before the user answers, because
                    // the save is not retried automatically.
                    UtilActivity.showToast(Toast.makeText(host.context, host.context.getString(R.string.try_again), Toast.LENGTH_LONG));
                }else {
                    UtilActivity.showToast(Toast.makeText(host.context, host.context.getString(R.string.loading_with_dots), Toast.LENGTH_LONG));

                    final String imageUrl = message.getImageURL();

                    try {
                        // Only exceptions thrown while starting the load reach the catch below and
                        // its error toast.
                        MediaUtils.loadImageSafely(host.context, new SaveImageLoader(ImageLongClickListener.this, imageUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilActivity.showToast(Toast.makeText(host.context, host.context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                    }
                }
            }
        };

        final View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // The cancel text is passed before the yes text, matching the order of cancelListener and
        // yesListener.
        TwoButtonDialog dialog = new TwoButtonDialog( host.context, "", host.context.getString(R.string.download_image), host.context.getString(R.string.cancel), host.context.getString(R.string.yes), cancelListener, yesListener);
        dialog.show();

        // Returning false leaves the long-click event unconsumed.
        return false;
    }
}
