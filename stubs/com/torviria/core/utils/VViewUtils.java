package com.torviria.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the vendor UI library's null-safe view setters. */
public final class VViewUtils {
    private static final int[][] STATES = {
        {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_checked},
        {-android.R.attr.state_enabled}, {}};

    private VViewUtils() {
    }

    /** Colours for pressed, selected, checked, disabled and any other state. */
    public static ColorStateList generateStateListColors(int pressed, int selected, int checked, int disabled, int normal) {
        return new ColorStateList(STATES, new int[]{pressed, selected, checked, disabled, normal});
    }

    /** The colour, at 30% when pressed or disabled. */
    public static ColorStateList generateStateListColorsByColor(int color) {
        int faded = (color & 0x00ffffff) | ((int) ((color >>> 24) * 0.3f) << 24);
        return generateStateListColors(faded, color, color, faded, color);
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setViewRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTintList(tint);
            drawable.setTintMode(mode);
        }
        return drawable;
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null && colors != null) {
            view.setTextColor(colors);
        }
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        if (view != null) {
            view.setImageTintList(tint);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginEnd(margin);
            view.requestLayout();
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    /** Dims the view to 30% while it is pressed. */
    public static void setClickAnimByTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.3f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }
}
