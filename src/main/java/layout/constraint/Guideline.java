/*
 * A zero-thickness guide widget that its parent layout places along one axis and that other
 * widgets can attach to. It keeps a single active anchor, top for orientation 0 and left for
 * orientation 1, and points every anchor slot at it. addToSolver turns the chosen placement
 * (offset from the start, offset from the end, or a fraction) into solver constraints, and apply
 * later reads the solved value back into x or y and stretches the guide across the parent.
 */
package layout.constraint;

import solver.ArrayRow;
import solver.Solver;
import solver.SolverVariable;

public final class Guideline extends ConstraintWidget
{
    /**
     * guidePercent, guideBegin and guideEnd use -1 to mean unset; addToSolver uses the first one
     * set, checking begin, then end, then percent.
     */
    public float guidePercent;
    public int guideBegin;
    public int guideEnd;
    public ConstraintAnchor anchor;
    public int orientation;
    /**
     * isDirty and isChanged both report this flag, and addToSolver clears it only when the anchor
     * already has a final value.
     */
    public boolean dirty;

    public Guideline() {
        super();
        guidePercent = -1.0f;
        guideBegin = -1;
        guideEnd = -1;
        orientation = 0;
        anchor = this.top;
        // The inherited anchor list is replaced by the single guide anchor and every slot of
        // anchorArray is filled with it, so any lookup by index yields this one anchor.
        anchors.clear();
        anchors.add(this.anchor);
        for (int length = this.anchorArray.length, i = 0; i < length; ++i) {
            this.anchorArray[i] = this.anchor;
        }
    }

    /**
     * Without a parent nothing is set; the guide takes the parent's full extent across its axis
     * and zero thickness along it.
     */
    @Override
    public final void apply(final Solver solver, final boolean b) {
        if (this.parent == null) {
            return;
        }
        final int value = Solver.getObjectVariableValue(this.anchor);
        if (this.orientation == 1) {
            this.x = value;
            this.y = 0;
            this.setHeight(this.parent.getHeight());
            this.setWidth(0);
            return;
        }
        this.x = 0;
        this.y = value;
        this.setWidth(this.parent.getWidth());
        this.setHeight(0);
    }

    public final void setOrientation(final int orientation) {
        // An unchanged orientation returns early; otherwise the anchor list and array are rebuilt
        // around the new anchor exactly as in the constructor.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchors.clear();
        ConstraintAnchor anchor;
        if (this.orientation == 1) {
            anchor = this.left;
        } else {
            anchor = this.top;
        }
        this.anchor = anchor;
        anchors.add(this.anchor);
        for (int length = this.anchorArray.length, i = 0; i < length; ++i) {
            this.anchorArray[i] = this.anchor;
        }
    }

    @Override
    public final boolean isGuide() {
        return true;
    }

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    @Override
    public final boolean isChanged() {
        return this.dirty;
    }

    /**
     * Types are matched by ordinal: 1 and 3 return the anchor only for orientation 1, 2 and 4 only
     * for orientation 0, and 0 and 5 to 8 give null; a mismatched orientation or any other ordinal
     * breaks out and reaches the AssertionError.
     */
    @Override
    public final ConstraintAnchor getAnchor(final ConstraintAnchor.Type type) {
        // Only the anchors along the guide's orientation are valid
        switch (type.ordinal()) {
            default: {
                break;
            }
            case 1: {
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            }
            case 3: {
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            }
            case 2: {
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            }
            case 4: {
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            }
            case 0:
            case 5:
            case 6:
            case 7:
            case 8: {
                return null;
            }
        }
        throw new AssertionError((Object)type.name());
    }

    @Override
    public final void addToSolver(final Solver solver, final boolean b) {
        if (this.parent == null) {
            return;
        }
        final ConstraintWidget container = this.parent;
        final ConstraintAnchor left = ((ConstraintLayoutBase)container).getAnchor(ConstraintAnchor.Type.LEFT);
        final ConstraintAnchor right = ((ConstraintLayoutBase)container).getAnchor(ConstraintAnchor.Type.RIGHT);
        final ConstraintWidget parentWidget = this.parent;
        boolean horizontalWrap = false;
        // wrapContent is true when the parent's behaviour value on the guide's axis equals 2,
        // index 0 for orientation 1 and index 1 for orientation 0; it adds bounds keeping the
        // guide inside begin and end.
        if (parentWidget != null && this.parent.dimensionBehaviour[0] == 2) {
            horizontalWrap = true;
        }
        ConstraintAnchor beginAnchor;
        ConstraintAnchor endAnchor;
        boolean wrapContent;
        if (this.orientation == 0) {
            beginAnchor = ((ConstraintLayoutBase)container).getAnchor(ConstraintAnchor.Type.TOP);
            endAnchor = ((ConstraintLayoutBase)container).getAnchor(ConstraintAnchor.Type.BOTTOM);
            wrapContent = false;
            if (this.parent != null) {
                wrapContent = false;
                if (this.parent.dimensionBehaviour[1] == 2) {
                    wrapContent = true;
                }
            }
        }
        else {
            beginAnchor = left;
            endAnchor = right;
            wrapContent = horizontalWrap;
        }
        // A dirty guide whose anchor already has a final value is pinned to that value, keeps the
        // wrap bounds of its begin or end mode, and returns; otherwise placement below runs and
        // dirty stays set.
        if (this.dirty) {
            // The guide's position is already known, pin it directly
            if (this.anchor.hasFinalValue) {
                final SolverVariable guideVariable = solver.createObjectVariable(this.anchor);
                solver.addEquality(guideVariable, this.anchor.getFinalValue());
                if (this.guideBegin != -1) {
                    if (wrapContent) {
                        solver.addGreaterThan(solver.createObjectVariable(endAnchor), guideVariable, 0, 5);
                    }
                }
                else if (this.guideEnd != -1 && wrapContent) {
                    final SolverVariable endVariable = solver.createObjectVariable(endAnchor);
                    solver.addGreaterThan(guideVariable, solver.createObjectVariable(beginAnchor), 0, 5);
                    solver.addGreaterThan(endVariable, guideVariable, 0, 5);
                }
                this.dirty = false;
                return;
            }
        }
        // Begin mode: guide = begin + guideBegin, so begin at 0 and guideBegin 20 put the guide at
        // 20.
        if (this.guideBegin != -1) {
            final SolverVariable guideVariable = solver.createObjectVariable(this.anchor);
            solver.addOffsetEquality(guideVariable, solver.createObjectVariable(beginAnchor), this.guideBegin, 8);
            if (wrapContent) {
                solver.addGreaterThan(solver.createObjectVariable(endAnchor), guideVariable, 0, 5);
            }
        }
        else if (this.guideEnd != -1) {
            // End mode subtracts the offset from the end anchor: end at 400 and guideEnd 30 give
            // 370.
            final SolverVariable guideVariable = solver.createObjectVariable(this.anchor);
            final SolverVariable endVariable = solver.createObjectVariable(endAnchor);
            solver.addOffsetEquality(guideVariable, endVariable, -this.guideEnd, 8);
            if (wrapContent) {
                solver.addGreaterThan(guideVariable, solver.createObjectVariable(beginAnchor), 0, 5);
                solver.addGreaterThan(endVariable, guideVariable, 0, 5);
            }
        }
        else if (this.guidePercent != -1.0f) {
            // The begin anchor is not in this row, so with end at 400 and guidePercent 0.25 the
            // guide sits at 100 wherever begin lies.
            final SolverVariable guideVariable = solver.createObjectVariable(this.anchor);
            final SolverVariable endVariable = solver.createObjectVariable(endAnchor);
            final float guidePercent = this.guidePercent;
            // guide = percent * end
            final ArrayRow row = solver.createRow();
            row.variables.put(guideVariable, -1.0f);
            row.variables.put(endVariable, guidePercent);
            solver.addConstraint(row);
        }
    }
}
