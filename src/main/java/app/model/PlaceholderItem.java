/*
 * Empty feed item with no data, inserted at the top of the first feed page.
 */
package app.model;

public class PlaceholderItem extends BaseModel {

    public PlaceholderItem() {
        super();
    }

}
