package layout.constraint;

/** Stand-in for the constraint solver's root container: its sides are fixed at its bounds. */
public class ConstraintLayoutBase extends ContainerWidget {
    /** Fixes the container's sides at 0 and its size. */
    public void setBounds(int width, int height) {
        setWidth(width);
        setHeight(height);
        left.setFinalValue(0);
        top.setFinalValue(0);
        right.setFinalValue(width);
        bottom.setFinalValue(height);
    }
}
