package layout.constraint;

import solver.SolverVariable;

/** Stand-in for the constraint solver's anchor: one side of a widget, with an optional fixed position. */
public class ConstraintAnchor {
    public enum Type { NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y }

    public final ConstraintWidget owner;
    public final Type type;
    public boolean hasFinalValue;
    private int finalValue;
    public SolverVariable solverVariable;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public int getFinalValue() {
        return finalValue;
    }

    public void setFinalValue(int value) {
        finalValue = value;
        hasFinalValue = true;
    }
}
