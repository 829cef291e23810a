package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * Stand-in for the vendor dialog's panel: a vertical LinearLayout clipped to rounded corners,
 * 8 dp per fillet level up to the maximum level set.
 */
public class VCustomRoundRectLayout extends LinearLayout {
    private int maxFilletLevel = 3;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = 8 * maxFilletLevel * getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setMaxFilletLevel(int level) {
        maxFilletLevel = level;
        invalidateOutline();
    }

    /** A configuration change: the corners are drawn again. */
    public void b(Configuration configuration) {
        invalidateOutline();
    }
}
