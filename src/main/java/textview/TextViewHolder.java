/*
 * Wraps a TextViewState so font callbacks can reach it through the FontCallback.Holder type.
 */
package textview;

import app.text.FontCallback;

/** Holds a text view's font state for the font callbacks. */
public class TextViewHolder implements FontCallback.Holder {
    public final TextViewState state;

    public TextViewHolder(TextViewState state) {
        this.state = state;
    }
}
