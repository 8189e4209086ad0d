// Stand-in for a file helper: f(file) deletes a file or directory tree.
package com.bumptech.glide;

import java.io.File;

public final class c_2 {
    private c_2() {
    }

    public static boolean f(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                f(child);
            }
        }
        return file.delete();
    }
}
