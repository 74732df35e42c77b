/*
 * File filter that passes only directories, for example with File.listFiles.
 */
package app.cache3;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
