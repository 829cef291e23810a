package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import app.dialog.DialogStyleable;

/**
 * Stand-in for the vendor dialog's list: a ListView with the dialog's paddings for a list
 * without a title (a) and without buttons (b).
 */
public class RecycleListView extends ListView {
    public int a;
    public int b;

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, DialogStyleable.RecycleListView);
        b = array.getDimensionPixelOffset(DialogStyleable.RecycleListView_paddingBottomNoButtons, -1);
        a = array.getDimensionPixelOffset(DialogStyleable.RecycleListView_paddingTopNoTitle, -1);
        array.recycle();
    }

    /** Inside the dialog's shared scroll view the list does not scroll itself. */
    public void setTitleScrollable(boolean scrollable) {
        setNestedScrollingEnabled(!scrollable);
    }
}
