/*
 * Holds one index entry as an immutable value: int type and index with category and details text.
 */
package model;

public class IndexInfo {
    public final int type;
    public final int index;
    public final String category;
    public final String details;

    public IndexInfo(int type, int index, String category, String details) {
        this.type = type;
        this.index = index;
        this.category = category;
        this.details = details;
    }
}
