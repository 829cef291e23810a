package solver;

import layout.constraint.ConstraintWidget;

/** Stand-in for the layout system that widgets add themselves to. */
public interface LayoutVisitor {
    void add(ConstraintWidget widget);
}
