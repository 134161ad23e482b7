/*
 * Deferred Glide request, run once a RequestManager is passed to apply.
 */
package app.comments.ui2;

import com.bumptech.glide.RequestManager;

public interface RequestAction {
   void apply(RequestManager requestManager);
}
