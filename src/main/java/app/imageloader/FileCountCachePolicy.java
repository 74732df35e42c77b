package app.imageloader;

import android.os.SystemClock;

import ads.util.AdHelpers;
import layout.size.ImageSize;
import layout.size.PixelDimension;

public final class FileCountCachePolicy extends AdHelpers
{
    @Override
    public final boolean shouldSkipFormat(ImageSize size)
    {
        // Only a PixelDimension of at most 100 counts as small. For example, 80x500 gives false
        // and 200x300 gives true.
        boolean width = (size.width instanceof PixelDimension) && (((PixelDimension)size.width).pixels <= 100);
        boolean height = (size.height instanceof PixelDimension) && (((PixelDimension)size.height).pixels <= 100);
        return !(width || height);
    }

    @Override
    public final boolean isCacheExpired()
    {
        boolean isOpen;

        synchronized(FileCountState.LOCK)
        {
            // The directory is counted again after 30 calls or 30 seconds.
            if (FileCountState.count++ >= 30
                    || SystemClock.uptimeMillis() > FileCountState.time + 30000)
            {
                // The counter and clock reset together, so the next recount needs another 30 calls
                // or 30 seconds.
                FileCountState.count = 0;
                FileCountState.time = SystemClock.uptimeMillis();
                String[] children = FileCountState.dir.list();
                // A null listing counts as empty, which leaves the state open.
                if (children == null)
                    children = new String[0];
                // Stays open while the directory holds fewer than 800 entries.
                FileCountState.open = children.length < 800;
            }
            isOpen = FileCountState.open;
        }
        return isOpen;
    }
}
