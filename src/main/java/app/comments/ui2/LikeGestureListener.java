/*
 * Reacts to a one-time database read of a comment's like state. An existing node fills the heart
 * icon and turns the count red, while a missing one only grays the count. On each result it also
 * wires the row's input: the like area gets the supplied click listener, and the posted text gets
 * a GestureDetector that turns a long press into the long-click listener and a double tap into the
 * double-tap listener. These handlers are attached only inside onDataChange, so a cancelled read
 * leaves the row without them.
 */
package app.comments.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

public class LikeGestureListener implements ValueEventListener {

	public final CommentAdapter adapter;
	public final CommentAdapter.CommentViewHolder holder;
	public final View.OnClickListener clickListener;
	public final View.OnLongClickListener longClickListener;
	public final View.OnClickListener doubleTapListener;

	public LikeGestureListener(final CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnClickListener doubleTapListener) {
		this.adapter = adapter;
		this.holder = holder;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.doubleTapListener = doubleTapListener;
	}

	@Override
	public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
		// Check if node exists
		if (dataSnapshot.exists()) {
			holder.likeIcon.setImageResource(R.drawable.ic_heart_like_filled);
			holder.likeCountText.setTextColor(ContextCompat.getColor(adapter.context, R.color.red_like));
		} else {
			// Only the count colour is reset here; the icon keeps whatever resource it already
			// had.
			holder.likeCountText.setTextColor(ContextCompat.getColor(adapter.context, R.color.hint_gray2));
		}

		holder.likeWrap.setOnClickListener(clickListener);

		// Long-click on the comment
		final GestureDetector gestureDetector = new GestureDetector(adapter.context, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning false from onDown does not stop the detector from timing long presses
				// and double taps, which it schedules from the down event itself.
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// The long-click listener is given postedText as its view, the same view the
				// detector watches.
				longClickListener.onLongClick(holder.postedText);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});

		// Doubletap on the comment
		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The double-tap listener is given likeIcon as its view, so it acts as if the
				// heart had been clicked.
				doubleTapListener.onClick(holder.likeIcon);
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});

		// Listen for double taps and single long clicks
		holder.postedText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event on the posted text is fed to the detector, and returning false
				// leaves the view's own touch handling in place.
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}

	@Override
	public void onCancelled(@NonNull DatabaseError databaseError) {

	}
}
