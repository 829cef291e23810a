package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the vendor dialog's text view: a TextView that reports its text changes. */
public class VCustomTextView extends TextView {
    /** Told when the text of the view changes. */
    public interface OnTextViewChangeListener {
        void onTextChanged(CharSequence text);
    }

    private OnTextViewChangeListener listener;

    public VCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextViewChangeListener(OnTextViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null) {
            listener.onTextChanged(text);
        }
    }
}
