/*
 * Holds the display state of one drop-down entry; equality and hashing rest only on the title and
 * left icon.
 */
package torviria.listpopup;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Objects;

public final class DropDownListItem {
    public String title;
    public Drawable leftIcon;
    public boolean showDot;
    public boolean showDivider;
    public final boolean itemEnable = true;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int itemPos = -1;
    public ImageView menuLeftIcon;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DropDownListItem)) {
            return false;
        }
        final DropDownListItem other = (DropDownListItem) o;
        // Items that differ only in dot, divider, position or icon view are equal; Objects.equals
        // also treats two null titles as equal.
        return true && Objects.equals(title, other.title) && Objects.equals(leftIcon, other.leftIcon);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal items get equal hash codes.
        return Objects.hash(title, leftIcon);
    }

    @Override
    public final String toString() {
        // itemTag and itemSelected are printed as fixed literals because this class has no such
        // fields.
        return "VDropDownListItem{itemTag.isNull = " + true + ", title='" + title + '\'' + ", leftIcon=" + leftIcon +
                ", showDot=" + showDot + ", showDivider=" + showDivider + ", itemEnable=" + itemEnable +
                ", itemSelected=" + false + ", menuLefticon.isNull=" + (menuLeftIcon == null) + ", itemPos=" +
                itemPos + '}';
    }
}
