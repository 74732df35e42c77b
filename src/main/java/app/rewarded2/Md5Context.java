package app.rewarded2;

// Running state of an MD5 digest, seeded with the standard initial values
public final class Md5Context {
    public boolean active;
    public final int[] state;
    public long count;
    public final byte[] buffer;

    public Md5Context() {
        this.active = true;
        // The state holds four 32-bit words, and the buffer holds one 64-byte block.
        state = new int[4];
        buffer = new byte[64];
        state[0] = 1732584193;
        state[1] = -271733879;
        state[2] = -1732584194;
        state[3] = 271733878;
        // The count starts at zero for an empty input.
        this.count = 0;
    }
}
