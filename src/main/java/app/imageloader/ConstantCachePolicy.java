/*
 * Hardware bitmap policy with a fixed answer: the main-thread check, whatever the size, and the
 * worker-thread check both return the boolean given at construction.
 */
package app.imageloader;

import coil.size.Size;
import coil.util.HardwareBitmapService;

public final class ConstantCachePolicy implements HardwareBitmapService
{
    public final boolean value;

    public ConstantCachePolicy(boolean value)
    {
        this.value = value;
    }

    @Override
    public final boolean allowHardwareMainThread(Size size)
    {
        return value;
    }

    @Override
    public final boolean allowHardwareWorkerThread()
    {
        return value;
    }
}
