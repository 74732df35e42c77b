/*
 * Collects the settings for a disk cache and builds a CacheHandle from them. A directory is
 * required. The size limit is a fraction of the total size of the volume that holds that
 * directory, clamped to the range from minSize to maxSize.
 */
package app.cache2;

import okio.FileSystem;
import okio.Path;

import android.os.StatFs;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DiskCacheBuilder {

    public Path directory;
    public long minSize;
    public long maxSize;
    public double maxSizeFraction;
    public CoroutineDispatcher listener;
    public FileSystem fileSystem;

    public final CacheHandle build() {
        // With no positive fraction, the limit stays 0.
        long maxSize = 0;
        if (directory == null) throw new IllegalStateException("directory == null".toString());
        if (maxSizeFraction > 0.0D) {
            try {
                final var statFs = new StatFs(directory.toFile().getAbsolutePath());
                // Example: a fraction of 0.02 on a volume of 1,000,000 blocks of 4096 bytes gives
                // 81,920,000 bytes before clamping.
                maxSize = (long) (maxSizeFraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
                maxSize = kotlin.ranges.RangesKt.coerceIn(maxSize, minSize, this.maxSize);
            } catch (Exception ignoredE) {
                // Any failure, whether querying the volume or clamping with minSize above maxSize,
                // falls back to minSize.
                maxSize = minSize;
            }
        }
        return new CacheHandle(maxSize, directory, fileSystem, listener);
    }
}
