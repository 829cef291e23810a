package com.torviria.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the vendor UI library's button: a Button with a rounded background, drawn filled
 * (draw type 1) or outlined in its stroke colour (draw type 2), and an optional start icon.
 */
public class VButton extends Button {
    public static final int DRAW_TYPE_FILL = 1;
    public static final int DRAW_TYPE_STROKE = 2;
    private final GradientDrawable shape = new GradientDrawable();
    private int drawType = DRAW_TYPE_FILL;

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        setStrokeColor(Color.parseColor("#FF456FFF"));
        setBackground(shape);
    }

    public int getDrawType() {
        return drawType;
    }

    public void setStrokeColor(int color) {
        shape.setStroke((int) (getResources().getDisplayMetrics().density * 1.5f),
                drawType == DRAW_TYPE_STROKE ? color : Color.TRANSPARENT);
        shape.setColor(drawType == DRAW_TYPE_STROKE ? Color.TRANSPARENT : (color & 0x00ffffff) | 0x1A000000);
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesRelative(icon, null, null, null);
    }
}
