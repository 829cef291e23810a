package solver;

import java.util.LinkedHashMap;

/** Stand-in for the constraint solver's row: the sum of coefficient times variable is 0. */
public class ArrayRow {
    public final LinkedHashMap<SolverVariable, Float> variables = new LinkedHashMap<>();
}
