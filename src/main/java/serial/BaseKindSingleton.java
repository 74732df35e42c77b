/*
 * Four shared static instances, first through fourth, of one concrete SerialKindBase type, each
 * created once when the class loads.
 */
package serial;

public final class BaseKindSingleton extends SerialKindBase {
    public static final BaseKindSingleton first = new BaseKindSingleton();
    public static final BaseKindSingleton second = new BaseKindSingleton();
    public static final BaseKindSingleton third = new BaseKindSingleton();
    public static final BaseKindSingleton fourth = new BaseKindSingleton();
}
