package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the vendor dialog's text view: a plain TextView. */
public class VCustomTextView extends TextView {
    /** Told when the text of the view changes; the dialogs here set none. */
    public interface OnTextViewChangeListener {
    }

    public VCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextViewChangeListener(OnTextViewChangeListener listener) {
    }
}
