package solver;

/** Stand-in for the constraint solver's variable: a position, known once solved. */
public class SolverVariable {
    public float value;
    public boolean known;

    void set(float value) {
        this.value = value;
        this.known = true;
    }
}
