/*
 * Base for keyed parameters holding a string key and an int type; flags is set to 0 by the only
 * constructor.
 */
package app.params;

import kotlin.Pair;

public abstract class Param {
    public final String key;

    public final int type;

    public final int flags;

    public Param(String str, int i) {
        this.key = str;
        this.type = i;
        this.flags = 0;
    }

    /**
     * The arguments are swapped into the pair; for example, (5, "x") gives Pair("x", 5).
     */
    public static Pair createPair(Integer num, String str) {
        return new Pair(str, num);
    }
}
