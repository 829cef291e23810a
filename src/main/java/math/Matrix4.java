/*
 * Holds the three GL transform matrices as column-major float[16] arrays. Callers push, change
 * modelMatrix, draw with getMvpMatrix, and then pop.
 */
package math;

import android.opengl.Matrix;

import java.util.ArrayDeque;

/** Model, view and projection matrices, with a stack for the model matrix. */
public class Matrix4 {
    public float[] modelMatrix = identity();
    public final float[] viewMatrix = identity();
    public final float[] projectionMatrix = identity();
    private final ArrayDeque<float[]> stack = new ArrayDeque<>();

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public void pushMatrix() {
        // Pushes a copy, so later in-place edits of modelMatrix do not reach the saved matrix.
        stack.push(modelMatrix.clone());
    }

    public void popMatrix() {
        // Popping an empty stack keeps the current matrix instead of throwing.
        if (!stack.isEmpty()) {
            modelMatrix = stack.pop();
        }
    }

    /** projection * view * model. */
    public float[] getMvpMatrix() {
        // Fresh arrays are made on each call, so a caller may keep the result; the cost is two
        // allocations per call.
        float[] viewModel = new float[16];
        float[] mvp = new float[16];
        Matrix.multiplyMM(viewModel, 0, viewMatrix, 0, modelMatrix, 0);
        // The order matters: a vertex gets the model transform first and the projection last.
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, viewModel, 0);
        return mvp;
    }
}
