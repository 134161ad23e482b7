/*
 * Notification subtype holding a group's total notification count and its count of new ones. Both
 * are longs that start at 0 with the empty constructor.
 */
package app.model;

public class NotificationGroup extends Notification {
    public NotificationGroup() { }

    private long countGesamtNotifies;
    private long countNewNotifies;

    /**
     * Sets only the two counts; inherited fields keep their defaults, with the merged count at 1.
     */
    public NotificationGroup(long countGesamtNotifies, long countNewNotifies) {
        this.countGesamtNotifies = countGesamtNotifies;
        this.countNewNotifies = countNewNotifies;
    }

    public long getCountGesamtNotifies() {
        return countGesamtNotifies;
    }
    public long getCountNewNotifies() {
        return countNewNotifies;
    }

    public void setCountGesamtNotifies(long countGesamtNotifies) {
        this.countGesamtNotifies = countGesamtNotifies;
    }
    public void setCountNewNotifies(long countNewNotifies) {
        this.countNewNotifies = countNewNotifies;
    }
}
