/*
 * Shape state that holds one float radius for each of four corners.
 */
package app.bottombar;

import app.shape.ShapeState;

public final class CornerRadiusState extends ShapeState implements Cloneable {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
}
