/*
 * Plain holder of five text fields describing one shop article, with a full constructor, a
 * no-argument one, and a getter and setter per field. Nothing is checked or derived, so each
 * setter stores exactly what it is given, null included, and the matching getter returns it
 * unchanged.
 */
package app.model;

/**
 * Article of the shop, stored under Shop/<key>. The price is display text; the shop sells nothing
 * itself, linkURL leads to the article's website.
 */
public class ShopItem {

    private String name;
    private String price;
    private String desc;
    private String imageURL;
    private String linkURL;

    /**
     * Leaves every field null until a setter runs, so any getter called before that returns null.
     */
    public ShopItem() { }

    /**
     * All five arguments are Strings and positional, so swapping desc and imageURL still compiles
     * and stores each value in the other field.
     */
    public ShopItem(String name, String price, String desc, String imageURL, String linkURL) {
        this.name = name;
        this.price = price;
        this.desc = desc;
        this.imageURL = imageURL;
        this.linkURL = linkURL;
    }

    public String getDesc() {
        return desc;
    }
    public String getImageURL() {
        return imageURL;
    }
    public String getLinkURL() {
        return linkURL;
    }
    public String getName() {
        return name;
    }
    public String getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
}
