package tabbase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the vendor UI library's tab strip: a row of text tabs in a scroll view with an
 * indicator line under the selected one. Selecting a tab tells the listeners in
 * {@link #selectedListeners}.
 */
public class BaseTabLayout extends HorizontalScrollView {
    public final ArrayList<BaseTabSelectedListener> selectedListeners = new ArrayList<>();
    public int tabLayoutType;
    public int normalTextSize;
    public int selectTextSize;
    public int normalColor;
    public int selectedColor;
    public boolean customColorSet;
    public int indicatorColor;
    public int indicatorHeight;
    public int indicatorOffsetY;
    public int animationDuration = 300;
    public boolean animating;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList textColors;
    private Tab selectedTab;

    public interface BaseTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected();
    }

    public interface TabSelectedListener extends BaseTabSelectedListener {
    }

    /** One tab: its text, an optional custom view, and the view that shows it. */
    public class Tab {
        public int position = -1;
        public CharSequence text;
        public CharSequence contentDescription;
        public View customView;
        public TabView tabView;

        public void select() {
            selectTab(this, true);
        }
    }

    /** A tab's view: its text, or the tab's custom view in its place. */
    public class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView textView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            addView(textView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(TabView.this.tab, true);
                }
            });
        }

        public TextView getTextView() {
            return textView;
        }

        public void refreshView() {
            if (tab.customView != null && tab.customView.getParent() != this) {
                removeAllViews();
                addView(tab.customView);
            } else if (tab.customView == null && textView.getParent() != this) {
                removeAllViews();
                addView(textView);
            }
            textView.setText(tab.text);
        }
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    private void drawIndicator(Canvas canvas) {
        if (selectedTab == null || indicatorHeight <= 0) {
            return;
        }
        View view = selectedTab.tabView;
        indicatorPaint.setColor(indicatorColor);
        int bottom = strip.getHeight() - indicatorOffsetY;
        canvas.drawRect(view.getLeft() + view.getPaddingLeft(), bottom - indicatorHeight,
                view.getRight() - view.getPaddingRight(), bottom, indicatorPaint);
    }

    public Tab createTab() {
        Tab tab = new Tab();
        tab.tabView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        TextView text = tab.tabView.getTextView();
        if (textColors != null) {
            text.setTextColor(textColors);
        }
        if (normalTextSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
        strip.addView(tab.tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (setSelected) {
            selectTab(tab, true);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /** Selects the tab and tells the listeners; the same tab again is a reselect. */
    public void selectTab(Tab tab, boolean notify) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (notify) {
                for (BaseTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                    listener.onTabReselected();
                }
            }
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            boolean selected = t == tab;
            t.tabView.setSelected(selected);
            int size = selected ? selectTextSize : normalTextSize;
            if (size > 0) {
                t.tabView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        strip.invalidate();
        if (notify) {
            for (BaseTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    public void resetTabs() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    /** Tabs take the width of their text: the scrollable mode (0), the one the screen sets. */
    public void setTabMode(int mode) {
    }

    public void setTabTextColors(ColorStateList colors) {
        textColors = colors;
        for (Tab tab : tabs) {
            tab.tabView.getTextView().setTextColor(colors);
        }
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        strip.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        strip.invalidate();
    }

    /** The strip's height in dp. */
    public void setDefaultHeight(int heightDp) {
        setMinimumHeight((int) (heightDp * getResources().getDisplayMetrics().density));
    }

    /** Space after the last tab; negative leaves it as it is. */
    public void setContentInsetEnd(int inset) {
        if (inset >= 0) {
            setTabLayoutPaddingEnd(inset);
        }
    }

    public void setTabLayoutPaddingEnd(int paddingEnd) {
        strip.setPaddingRelative(strip.getPaddingStart(), 0, paddingEnd, 0);
    }

    /** Normal colour in every state but selected. */
    public static ColorStateList createColorStateList(int normal, int selected) {
        return new ColorStateList(new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET}, new int[]{selected, normal});
    }

    /** Text sizes from the view's size now to the size of its state: selected or normal. */
    public float[] createTextSizeSteps(TextView textView, float normal, float select) {
        float from = textView.getTextSize();
        float to = textView.isSelected() ? select : normal;
        float[] steps = new float[10];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = from + (to - from) * i / (steps.length - 1);
        }
        return steps;
    }
}
