/*
 * Recursive delete for files and folder trees.
 */
package app.receiver;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        // listFiles returns null for a plain file, so only folders recurse. The results for the
        // children are ignored, and only the top-level delete's result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
