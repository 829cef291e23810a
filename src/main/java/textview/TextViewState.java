/*
 * Keeps a text view together with the typeface it should show and the pending font callback.
 * Setting typeface alone changes nothing on screen until recalculate pushes it onto the view.
 */
package textview;

import android.graphics.Typeface;
import android.widget.TextView;

import app.text.FontCallback;

/** The font state of a text view: the typeface it should show and the load under way. */
public class TextViewState {
    public final TextView view;
    public FontCallback fontCallback;
    public Typeface typeface;

    public TextViewState(TextView view) {
        this.view = view;
    }

    /** Shows the current typeface. */
    public void recalculate() {
        view.setTypeface(typeface);
    }
}
