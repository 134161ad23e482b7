/*
 * Unit tests for Notification.areCollapsable, built through the helper n. The helper passes
 * whether a post id is present and the negated time as the last two constructor arguments, so
 * pairs can differ in post and time while sharing user and text.
 */
package app.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The inbox's collapse rule: same user and same text, whatever the post or time. */
public class NotificationTest {

    private static Notification n(String user, String text, String post, long time) {
        return new Notification(user, text, post, post != null, time, -time);
    }

    @Test
    public void collapsesOnlyTheSameUsersSameText() {
        assertTrue(Notification.areCollapsable(n("u1", "liked", "p1", 1), n("u1", "liked", "p2", 2)));
        assertFalse(Notification.areCollapsable(n("u1", "liked", "p1", 1), n("u1", "visited", "p1", 1)));
        assertFalse(Notification.areCollapsable(n("u1", "liked", "p1", 1), n("u2", "liked", "p1", 1)));
        // A null user matches only another null user, in either order.
        assertFalse(Notification.areCollapsable(n(null, "liked", null, 1), n("u1", "liked", null, 1)));
        assertFalse(Notification.areCollapsable(n("u1", "liked", null, 1), n(null, "liked", null, 1)));
        assertTrue(Notification.areCollapsable(n(null, "liked", null, 1), n(null, "liked", null, 2)));
    }
}
