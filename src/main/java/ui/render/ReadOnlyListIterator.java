/*
 * List iterator over the items array of an ObjectList that is bounded to the range [start, end).
 * It moves forward and backward by changing index, and it reports positions relative to start.
 * Every mutating method throws UnsupportedOperationException.
 */
package ui.render;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ListIterator;

public final class ReadOnlyListIterator implements ListIterator, KMappedMarker {
    public final ObjectList list;
    public int index;
    public final int start;
    /**
     * Exclusive bound; hasNext is false once index reaches it.
     */
    public final int end;

    public ReadOnlyListIterator(ObjectList list, int index, int start, int end) {
        this.list = list;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    // bit 0 of defaultMask set means the index argument is ignored and 0 is used
    public ReadOnlyListIterator(ObjectList list, int index, int defaultMask) {
        // Covers the whole list, from 0 up to list.size.
        this(list, (defaultMask & 1) != 0 ? 0 : index, 0, list.size);
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return index < end;
    }

    @Override
    public final boolean hasPrevious() {
        return index > start;
    }

    @Override
    public final Object next() {
        // Returns the current slot, then advances; previous does the reverse, moving back first
        // and then reading.
        return list.items[index++];
    }

    @Override
    public final int nextIndex() {
        // Relative to start; for example start 3 and index 5 give 2.
        return index - start;
    }

    @Override
    public final Object previous() {
        return list.items[--index];
    }

    @Override
    public final int previousIndex() {
        // With the same numbers, previousIndex gives 1.
        return (index - start) - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
