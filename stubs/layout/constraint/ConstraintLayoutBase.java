package layout.constraint;

/** Stand-in for the constraint solver's root container. */
public class ConstraintLayoutBase extends ContainerWidget {
}
