package app.comments.ui2;

public class LikeAnimationRunnable implements Runnable {

	public final LikeNotificationAdapter outer;
	public final LikeNotificationAdapter.LikeViewHolder holder;

	public LikeAnimationRunnable(LikeNotificationAdapter outer, LikeNotificationAdapter.LikeViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	/**
	 * likeAnimationPlayed on the adapter acts as a run-once flag. The like animation starts only for the
	 * first holder that runs this, and any exception is only logged.
	 */
	@Override
	public void run() {
		try {
			// Only run once
			if (!outer.likeAnimationPlayed) {
				holder.likeAnimation.likeAnimation();
				outer.likeAnimationPlayed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
