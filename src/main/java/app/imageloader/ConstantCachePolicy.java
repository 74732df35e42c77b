package app.imageloader;

import ads.util.AdHelpers;
import layout.size.ImageSize;

/**
 * Gives the same fixed answer to both checks, whatever the size or cache state.
 */
public final class ConstantCachePolicy extends AdHelpers
{
    public final boolean value;

    public ConstantCachePolicy(boolean value)
    {
        this.value = value;
    }

    @Override
    public final boolean shouldSkipFormat(ImageSize size)
    {
        return value;
    }

    @Override
    public final boolean isCacheExpired()
    {
        return value;
    }
}
