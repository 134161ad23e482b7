package app.comments.ui2;

/**
 * A single step applied to the given request manager. Implementations are passed to
 * MediaUtils.loadImageSafely.
 */
public interface RequestAction {
   void apply(b.b.a.h_2 requestManager);
}
