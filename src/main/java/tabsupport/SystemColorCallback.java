/*
 * Callback through which theme colour updates reach one VTabLayout. Each colour source picks a
 * selected colour, and apply writes it to the layout's selectedColor, its item text colours and
 * its indicator. setViewDefaultColor restores the resource colours instead.
 */
package tabsupport;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tabs.VTabLayout;

import tabbase.BaseTabLayout;

/**
 * Gives the tab layout its colours when system colours are switched on or off. With system
 * colours the first colour is the selected text and the indicator; otherwise the resource colours.
 */
public final class SystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    private final VTabLayout layout;

    public SystemColorCallback(VTabLayout layout) {
        this.layout = layout;
    }

    private void apply(int selected) {
        // The normal colour is kept; only the selected state of the item colours changes.
        layout.selectedColor = selected;
        layout.setTabItemColors(BaseTabLayout.createColorStateList(layout.normalColor, selected));
        layout.applyIndicatorColor(selected);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Day mode takes systemColors[2] and night mode takes systemColors[1], so the arrays need
        // at least three and two entries respectively.
        apply(systemColors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        apply(systemColors[1]);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        apply(VThemeIconUtils.getSystemPrimaryColor());
    }

    @Override
    public void setViewDefaultColor() {
        // Custom colours set by the caller stay.
        if (!layout.customColorSet && layout.followSystemColor) {
            // Only the item text colours are reset; selectedColor and the indicator keep their
            // last values.
            layout.setTabItemColors(BaseTabLayout.createColorStateList(
                    layout.getContext().getColor(ColorRes.torviria_vtablayout_item_normal_color_rom13_0),
                    layout.getContext().getColor(ColorRes.torviria_vtablayout_item_select_color_rom13_0)));
        }
    }
}
