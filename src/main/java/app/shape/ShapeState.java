package app.shape;

/** The base of a shape's state, which states such as corner radii extend. */
public class ShapeState {
}
