package app.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.button.c_2;

public final class ButtonAnimatorListener extends AnimatorListenerAdapter {
    public final c_2 button;

    public ButtonAnimatorListener(c_2 button) {
        super();
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        button.T = false;
    }
}
