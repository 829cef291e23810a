/*
 * Holds an ordered list of child widgets and carries container-wide operations down to them, so
 * resetting the container or adding it to a solver also covers each direct child.
 */
package layout.constraint;

import java.util.ArrayList;
import solver.LayoutVisitor;

public class ContainerWidget extends ConstraintWidget
{
    public ArrayList<ConstraintWidget> children;

    public ContainerWidget() {
        this.children = new ArrayList<ConstraintWidget>();
    }

    public void solveChildren() {
        if (this.children == null) {
            return;
        }
        // Recurse into nested containers
        for (int i = 0, size = this.children.size(); i < size; ++i) {
            final ConstraintWidget constraintWidget = this.children.get(i);
            if (constraintWidget instanceof ContainerWidget) {
                ((ContainerWidget)constraintWidget).solveChildren();
            }
        }
    }

    @Override
    public void reset() {
        // Children are dropped before the widget's own state is reset.
        this.children.clear();
        super.reset();
    }

    @Override
    public final void addToSystem(final LayoutVisitor solver) {
        super.addToSystem(solver);
        // The size is read once, so children appended during this loop are not visited.
        for (int i = 0, size = this.children.size(); i < size; ++i) {
            this.children.get(i).addToSystem(solver);
        }
    }
}
