package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import action.ViewAction;

public final class SheetStateClickListener implements ViewAction {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        // Passes the stored state to behavior.setState; true reports the action as handled.
        behavior.setState(state);
        return true;
    }
}
