/*
 * Two getters through which a tab item hands out its own icon and text views.
 */
package tablayout;

import android.widget.ImageView;
import android.widget.TextView;

/** A tab's view: its icon and its text. */
public interface TabItemView {
    ImageView getIconView();

    TextView getTextView();
}
