package layout.constraint;

import java.util.ArrayList;

import solver.LayoutVisitor;
import solver.Solver;

/** Stand-in for the constraint solver's widget: a box with four anchors, placed by the solver. */
public class ConstraintWidget {
    public final ConstraintAnchor left = new ConstraintAnchor();
    public final ConstraintAnchor top = new ConstraintAnchor();
    public final ConstraintAnchor right = new ConstraintAnchor();
    public final ConstraintAnchor bottom = new ConstraintAnchor();
    public final ArrayList<ConstraintAnchor> anchors = new ArrayList<>();
    public final ConstraintAnchor[] anchorArray = {left, right, top, bottom};
    /** Per axis: 2 wraps the content. */
    public final int[] dimensionBehaviour = new int[2];
    public ConstraintWidget parent;
    public int x;
    public int y;
    private int width;
    private int height;

    public ConstraintWidget() {
        anchors.add(left);
        anchors.add(top);
        anchors.add(right);
        anchors.add(bottom);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void reset() {
        parent = null;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    public void addToSystem(LayoutVisitor system) {
        system.add(this);
    }

    public void addToSolver(Solver solver, boolean optimize) {
    }

    public void apply(Solver solver, boolean optimize) {
    }

    public boolean isGuide() {
        return false;
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isChanged() {
        return false;
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT: return left;
            case TOP: return top;
            case RIGHT: return right;
            case BOTTOM: return bottom;
            default: return null;
        }
    }
}
