/*
 * Notification subtype that carries the number of new notifications as a string, nrNew.
 */
package app.model;

public class NotificationCount extends Notification {
    public NotificationCount() { }

    private String nrNew;
    public NotificationCount (String nrNew) {
        this.nrNew = nrNew;
    }

    public String getNrNew() { return nrNew; }
    public void setNrNew(String nrNew) {
        this.nrNew = nrNew;
    }

}
