package app.imageloader;

import java.io.File;

/**
 * The process's open-file count as FileCountCachePolicy last read it: the entries of dir, counted
 * again after 30 calls or 30 seconds (count starts at 30 so the first call counts).
 */
final class FileCountState {
    static final Object LOCK = new Object();
    static final File dir = new File("/proc/self/fd");
    static int count = 30;
    static long time;
    static boolean open = true;
}
