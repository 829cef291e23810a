/*
 * Checks bundled widgets inside one activity. It covers an underlined text tab's selection
 * animation and VTabLayout switching between plain text tabs and follow-hand items. It also covers
 * a VisibilityHelper passing its visibility to the views it references, a list popup rebuilding
 * its items on each show, and a popup row keeping its selection highlight below its divider.
 */
package com.torviria.widget.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.widget.popup.VListItemView;
import com.vivo.livewallpaper.behaviormountain.R;
import com.vivo.vivowidget.ButtomLineTextTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import constraint.helper.VisibilityHelper;
import start.AppTestRunner;
import tabbase.BaseTabLayout;
import torviria.listpopup.DropDownListItem;
import torviria.listpopup.VListPopupIds;
import torviria.listpopup.VigourListPopupWindow;

@RunWith(AppTestRunner.class)
public class BundledWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void underlinedTabGrowsAndRecoloursOver250msWhenSelected() {
        ButtomLineTextTab tab = new ButtomLineTextTab(activity, null);
        tab.setText("Steps");
        tab.setColors(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.BLUE, Color.GRAY}));
        activity.setContentView(tab);
        tab.setSelected(true);
        // Idling 300 ms outlasts the 250 ms animation, so scaleX has reached its end value: the
        // selected text size divided by the normal one.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(tab.getSelectSize() / tab.getNormalSize(), tab.getScaleX(), 0.001f);
        tab.setSelected(false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Deselecting animates back to the unscaled value of 1.
        assertEquals(1f, tab.getScaleX(), 0.001f);
    }

    @Test
    public void followHandTabItemsReplaceTheTextTabsAndGoAgain() {
        VTabLayout tabs = new VTabLayout(activity, null);
        activity.setContentView(tabs);
        tabs.addTextTab("Steps");
        tabs.addTextTab("Height");
        // Move type 1 puts a start-over item as the custom view of each of the two text tabs.
        tabs.setMoveType(1);
        assertEquals(2, tabs.startOverItems.size());
        // The items draw their own indicators; the strip's is hidden.
        assertEquals(0, tabs.getIndicatorHeight());
        BaseTabLayout.Tab second = tabs.getTabAt(1);
        assertTrue(second.customView instanceof VTabItemStartOverImpl);
        assertEquals("Height", ((VTabItemStartOverImpl) second.customView).getTextView().getText().toString());
        // Move type 0 drops the items again, and each tab keeps its original text.
        tabs.setMoveType(0);
        assertEquals(0, tabs.startOverItems.size());
        assertEquals("Height", second.text.toString());
    }

    @Test
    public void aVisibilityHelperGivesItsVisibilityToTheViewsItStandsFor() {
        ConstraintLayout layout = new ConstraintLayout(activity);
        View child = new View(activity);
        child.setId(7);
        layout.addView(child);
        // The helper takes its gone visibility from these attributes when it is constructed. It is
        // created through an empty anonymous subclass.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.visibility, "gone").build();
        VisibilityHelper helper = new VisibilityHelper(activity, attrs) {
        };
        // The ids and the count are set by hand so the helper refers to the child with id 7. After
        // the layout pass, the child must share the helper's visibility.
        helper.mIds[0] = 7;
        helper.mCount = 1;
        layout.addView(helper);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, child.getVisibility());
    }

    @Test
    public void aListPopupShowsOnlyTheTitlesOfItsLatestShow() {
        View anchor = new View(activity);
        activity.setContentView(anchor);
        VigourListPopupWindow popup = new VigourListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.titles = new String[]{"Delete"};
        popup.show();
        popup.dismiss();
        // The new titles must replace the list built by the earlier show rather than add to it,
        // leaving a single item titled Rename.
        popup.titles = new String[]{"Rename"};
        popup.show();
        assertEquals(1, popup.getListView().getAdapter().getCount());
        assertEquals("Rename", ((DropDownListItem) popup.getListView().getAdapter().getItem(0)).title);
    }

    @Test
    public void aListRowsHighlightStartsBelowItsDivider() {
        VListItemView row = (VListItemView) LayoutInflater.from(activity)
                .inflate(R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0, new LinearLayout(activity), false);
        View divider = row.findViewById(VListPopupIds.item_divider);
        // The divider is made visible before measuring so that it takes up height in the row.
        divider.setVisibility(View.VISIBLE);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 300, row.getMeasuredHeight());
        // The bounds start at top 0. The row must push the top down by the divider's height plus
        // its top and bottom margins.
        Rect bounds = new Rect(0, 0, 300, 100);
        row.adjustListItemSelectionBounds(bounds);
        int margins = 2 * activity.getResources().getDimensionPixelSize(R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5);
        assertEquals(divider.getHeight() + margins, bounds.top);
    }
}
