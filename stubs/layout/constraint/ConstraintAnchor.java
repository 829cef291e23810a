package layout.constraint;

import solver.SolverVariable;

/** Stand-in for the constraint solver's anchor: one side of a widget, with an optional fixed position. */
public class ConstraintAnchor {
    public enum Type { NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y }

    public boolean hasFinalValue;
    private int finalValue;
    public SolverVariable solverVariable;

    public int getFinalValue() {
        return finalValue;
    }
}
