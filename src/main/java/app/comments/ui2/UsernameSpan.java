/*
 * Makes a username inside text clickable. A click normalises the name, looks it up once under
 * UsernameList in the database, and then either opens that user's profile with the stored value as
 * the user ID or shows a toast saying the user does not exist. The span is drawn in a fixed blue
 * with no underline.
 */
package app.comments.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class UsernameSpan extends ClickableSpan {

	public final String username;
	public final Context context;

	public UsernameSpan(final String username, final Context context) {
		this.username = username;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		// Open the profile of the clicked username
		String cleanUsername = username
				.toLowerCase()
				.replace("@", "")
				.replace("\u00A0", "")
				.trim();

		// The normalised name is what gets logged and looked up. For example, "@SomeUser " is
		// lowercased, every @ and no-break space is removed, and the result is trimmed to
		// "someuser".
		Log.v("DraugasD", "Username versuche zu oeffnen: '" + cleanUsername + "'");

		// The cleaned name is used as a direct child key, so the lookup matches only a key spelled
		// exactly that way.
		Home.appRef()
				.child("UsernameList")
				.child(cleanUsername)
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						if (!dataSnapshot.exists()) {
							UtilActivity.showToast(Toast.makeText(context, context.getString(R.string.user_does_not_exist), Toast.LENGTH_SHORT));
						} else {
							try {
								// The existing node's value, turned into a string, is passed on as
								// the user ID; any failure in the launch is only logged.
								String userid = dataSnapshot.getValue().toString();
								Intent i = new Intent(context, UserSearchProfileActivity.class);
								i.putExtra("SearchedUserid", userid);
								context.startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						System.err.println("Listener was cancelled");
					}
				});
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Make it blue colored
		ds.setColor(Color.parseColor(username.contains("@")
				? "#0474be"
				: "#0474be"));

		// Turns off the underline that ClickableSpan's default drawing would add.
		ds.setUnderlineText(false);
	}
}
