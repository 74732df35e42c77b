package kotlin.jvm.internal;

/** Helpers that the callers reach under one name. */
public final class l_2 {
    private l_2() {}

    /** A size of width and height packed as a Long: the width's float bits high, the height's low. */
    public static long f(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
