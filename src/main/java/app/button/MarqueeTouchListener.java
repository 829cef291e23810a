/*
 * On each touch-down, turns the button's title into a single-line marquee that scrolls at most
 * three times, and moves focus to the button's focus view.
 */
package app.button;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.widget.button.VButtonState;

public final class MarqueeTouchListener implements View.OnTouchListener {
    public final VButtonState button;

    public MarqueeTouchListener(VButtonState button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The text setup runs again on every touch-down, not just the first one.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            button.textView.setMarqueeRepeatLimit(3);
            button.textView.setFocusable(true);
            button.textView.setSingleLine(true);
            button.textView.setFocusableInTouchMode(true);
            button.focusView.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
