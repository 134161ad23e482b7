package app.model;

/**
 * Date separator in the notification list ("Today", "Yesterday", ...). LikeNotificationAdapter
 * shows it as view type 0; the inherited notification fields stay unset.
 */
public class DateBannerItem extends Notification {

    private String date;

    public DateBannerItem() { }

    public DateBannerItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
