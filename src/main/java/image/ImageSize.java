/*
 * A mutable pair of pixel dimensions, both zero until set.
 */
package image;

/** Width and height of a decoded texture. */
public class ImageSize {
    public int width;
    public int height;
}
