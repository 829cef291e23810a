/*
 * A value object that names a media file by origin type and path, usable as a map or set key.
 */
package image;

import java.util.Objects;

/** An image or video file: type 1 this app's assets, 2 the resource package's assets, else a file path. */
public class ImageSource {
    public final int type;
    public final String path;

    public ImageSource(int type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageSource)) {
            return false;
        }
        ImageSource other = (ImageSource) o;
        // Equality needs both fields to match; path may be null, and two null paths count as
        // equal.
        return type == other.type && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal sources hash alike.
        return Objects.hash(type, path);
    }

    @Override
    public String toString() {
        return "ImageSource{type=" + type + ", path=" + path + "}";
    }
}
