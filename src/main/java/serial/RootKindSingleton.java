/*
 * Two shared static instances, first and second, of one concrete SerialKindRoot type.
 */
package serial;

public final class RootKindSingleton extends SerialKindRoot {
    public static final RootKindSingleton first = new RootKindSingleton();
    public static final RootKindSingleton second = new RootKindSingleton();
}
