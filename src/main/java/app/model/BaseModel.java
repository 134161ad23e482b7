/*
 * Empty common supertype for feed items such as Photo and PlaceholderItem.
 */
package app.model;

public class BaseModel {
    public BaseModel() {}
}
