/*
 * BehaviorSupport callback holding a bottom sheet behavior and a boolean flag; it only stores the
 * two values.
 */
package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import util.BehaviorSupport;

public final class SheetSettleCallback implements BehaviorSupport.Callback {
    public final BottomSheetBehavior behavior;
    public final boolean flag;

    public SheetSettleCallback(BottomSheetBehavior behavior, boolean flag) {
        this.behavior = behavior;
        this.flag = flag;
    }
}
