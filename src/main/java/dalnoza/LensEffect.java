/*
 * Base class whose lifecycle hooks all do nothing, so subclasses override only what they need.
 */
package dalnoza;

public class LensEffect {
    public void prepare() {
    }

    public void draw() {
    }

    public void reset(ResetParams params) {
    }

    public void setScale(float scaleX, float scaleY) {
    }

    public void setProgress(float elapsed) {
    }

    public void dispose() {
    }
}
