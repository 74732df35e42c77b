package ui.render;

/** A list's backing array and the count of its items in use, as ReadOnlyListIterator reads them. */
public class ObjectList {
    public Object[] items = new Object[0];
    public int size;
}
