/*
 * Opens the tapped chat image full screen. When the message has an image URL, a
 * FullScreenImageFragment gets that URL in its arguments and is added over the content of
 * MessageActivity.instance in a back-stack transaction. Messages without an image URL are ignored.
 * Any failure while building the transaction is printed rather than thrown.
 */
package app.chat.actions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.billing.FullScreenImageFragment;

import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

public class ImageClickListener implements View.OnClickListener {

    /**
     * The image URL is read from this message at click time, not when the listener is built.
     */
    final public ChatNachrichtBasisklasse message;

    public ImageClickListener(ChatMessageAdapter adapter, ChatNachrichtBasisklasse message){
        this.message = message;
    }

    @Override
    public void onClick(View v){

        try{
            // TextUtils.isEmpty counts both null and an empty string as empty, so either case
            // opens nothing.
            if(TextUtils.isEmpty(message.getImageURL())){
                return;
            }

            FullScreenImageFragment fragment = new FullScreenImageFragment();
            FragmentTransaction transaction = MessageActivity.instance
                    .getSupportFragmentManager()
                    .beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("ImageURL", message.getImageURL());
            fragment.setArguments(bundle);

            // The order is enter, exit, popEnter, popExit. The fragment uses fade_in_hochschieb
            // when added and fade_out_runterschieb when popped, while the screen beneath gets the
            // empty animation.
            transaction.setCustomAnimations(R.anim.fade_in_hochschieb,
                    R.anim.empty,
                    R.anim.empty,
                    R.anim.fade_out_runterschieb);

            transaction.add(android.R.id.content, fragment);
            // Adding to the back stack lets Back pop the overlay, which plays the pop exit
            // animation.
            transaction.addToBackStack(null);
            transaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
