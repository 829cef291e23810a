package app.button;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.widget.button.c_2;

public final class MarqueeTouchListener implements View.OnTouchListener {
    public final c_2 button;

    public MarqueeTouchListener(c_2 button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            c_2 target = button;
            target.b.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            target.b.setMarqueeRepeatLimit(3);
            target.b.setFocusable(true);
            target.b.setSingleLine(true);
            target.b.setFocusableInTouchMode(true);
            target.H.requestFocus();
        }
        return false;
    }
}
