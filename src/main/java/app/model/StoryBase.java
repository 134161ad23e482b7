/*
 * Empty common supertype shared by Story and StoryView.
 */
package app.model;

public class StoryBase {
}
