/*
 * Hardware bitmap policy that refuses small images on the main thread. On worker threads it allows
 * them only while a shared directory holds fewer than 800 entries, recounting periodically under a
 * shared lock.
 */
package app.imageloader;

import android.os.SystemClock;

import coil.size.Dimension.Pixels;
import coil.size.Size;
import coil.util.HardwareBitmapService;

public final class FileCountCachePolicy implements HardwareBitmapService
{
    @Override
    public final boolean allowHardwareMainThread(Size size)
    {
        boolean width = (size.getWidth() instanceof Pixels) && (((Pixels)size.getWidth()).px <= 100);
        boolean height = (size.getHeight() instanceof Pixels) && (((Pixels)size.getHeight()).px <= 100);
        // A dimension is small only when it is in pixels and at most 100, so 100x500 is refused
        // while 101x101 or a non-pixel size is allowed.
        return !(width || height);
    }

    @Override
    public final boolean allowHardwareWorkerThread()
    {
        boolean isOpen;

        synchronized(FileCountState.LOCK)
        {
            // The directory is counted again after 30 calls or 30 seconds.
            if (FileCountState.count++ >= 30
                    || SystemClock.uptimeMillis() > FileCountState.time + 30000)
            {
                FileCountState.count = 0;
                FileCountState.time = SystemClock.uptimeMillis();
                String[] children = FileCountState.dir.list();
                if (children == null)
                    children = new String[0];
                FileCountState.open = children.length < 800;
            }
            isOpen = FileCountState.open;
        }
        return isOpen;
    }
}
