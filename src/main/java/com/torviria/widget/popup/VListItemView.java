/*
 * List row that moves the top of the list's selection highlight down past its divider child while
 * that divider is visible, so the highlight covers only the row content. The divider is looked up
 * once, after inflation.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import torviria.listpopup.VListPopupIds;

public class VListItemView extends RelativeLayout implements AbsListView.SelectionBoundsAdjuster {
    public View itemDivider;

    public VListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void adjustListItemSelectionBounds(Rect rect) {
        View view = this.itemDivider;
        // Visibility 0 is View.VISIBLE. For a 1 px divider with 4 px top and bottom margins, the
        // top moves down by 9 px.
        if (view != null && view.getVisibility() == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.itemDivider.getLayoutParams();
            rect.top = this.itemDivider.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin + rect.top;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Stays null when the layout has no such child, and then the bounds are left unchanged.
        this.itemDivider = findViewById(VListPopupIds.item_divider);
    }
}
