/*
 * Resolves a file path from a folder and a name, without touching the disk.
 */
package net.obtatia.data.util;

import java.io.File;

public class BaseServiceLocator {

    /**
     * The file named name inside folder.
     */
    public static File getFile(String folder, String name) {
        return new File(folder, name);
    }
}
