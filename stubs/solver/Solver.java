package solver;

import layout.constraint.ConstraintAnchor;

/**
 * Stand-in for the constraint solver: a plain one that works each constraint out as it is added,
 * from variables already known. Anchors with a final value are known from the start. Strengths
 * are not weighed: a lower bound pushes a variable up to it.
 */
public class Solver {
    /** The variable of the anchor, made on first use. */
    public SolverVariable createObjectVariable(ConstraintAnchor anchor) {
        if (anchor.solverVariable == null) {
            anchor.solverVariable = new SolverVariable();
            if (anchor.hasFinalValue) {
                anchor.solverVariable.set(anchor.getFinalValue());
            }
        }
        return anchor.solverVariable;
    }

    public static int getObjectVariableValue(ConstraintAnchor anchor) {
        return anchor.solverVariable == null ? 0 : Math.round(anchor.solverVariable.value);
    }

    public void addEquality(SolverVariable variable, int value) {
        variable.set(value);
    }

    /** a = b + offset. */
    public void addOffsetEquality(SolverVariable a, SolverVariable b, int offset, int strength) {
        a.set(b.value + offset);
    }

    /** a >= b + margin. */
    public void addGreaterThan(SolverVariable a, SolverVariable b, int margin, int strength) {
        if (!a.known || a.value < b.value + margin) {
            a.set(b.value + margin);
        }
    }

    public ArrayRow createRow() {
        return new ArrayRow();
    }

    /** Solves the row for its one unknown variable. */
    public void addConstraint(ArrayRow row) {
        SolverVariable unknown = null;
        float sum = 0f;
        for (java.util.Map.Entry<SolverVariable, Float> term : row.variables.entrySet()) {
            if (term.getKey().known && unknown != term.getKey()) {
                sum += term.getValue() * term.getKey().value;
            } else {
                unknown = term.getKey();
            }
        }
        if (unknown != null) {
            unknown.set(-sum / row.variables.get(unknown));
        }
    }
}
