/*
 * Holds one weather alert as an immutable value: five strings for its type, level, description,
 * content and publisher, set once in the constructor.
 */
package model;

public class AlertInfo {
    public final String type;
    public final String level;
    public final String description;
    public final String content;
    public final String publisher;

    public AlertInfo(String type, String level, String description, String content, String publisher) {
        this.type = type;
        this.level = level;
        this.description = description;
        this.content = content;
        this.publisher = publisher;
    }
}
