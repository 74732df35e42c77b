/*
 * Fixed-size List of Integer backed by a range of an int array, from start inclusive to end
 * exclusive. Reads and writes go straight to the shared array, so a write through set is seen by
 * every slice over that array and by its owner. subList returns another view over the array rather
 * than a copy.
 */
package util.collections;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList<Integer> implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArraySlice(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    public boolean contains(Object number) {
        return number instanceof Integer && q_2.E0(array, (Integer) number, start, end) != -1;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (object instanceof IntArraySlice) {
            IntArraySlice other = (IntArraySlice) object;
            // Slices compare their ranges element by element, so slices over {4,7,9,2} from 1 to 3
            // and over {7,9} from 0 to 2 are equal.
            int size = size();
            if (other.size() != size) return false;
            for (int index = 0; index < size; ++index) {
                if (array[start + index] !=
                        other.array[other.start + index]) return false;
            }
            return true;
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int index = start; index < end; ++index) {
            // Matches the List hashCode formula, since an int's Integer hash is the value itself:
            // elements 7 and 9 give 31*(31+7)+9 = 1187.
            result = 31 * result + array[index];
        }
        return result;
    }

    public Integer get(int index) {
        e_2.G(index, size());
        return array[start + index];
    }

    public int indexOf(Object number) {
        if (number instanceof Integer) {
            int index = q_2.E0(array, (Integer) number, start, end);
            // The search result is an array position, so start is subtracted to give a slice
            // index.
            if (index >= 0) return index - start;
        }
        return -1;
    }

    public boolean isEmpty() {
        return false;
    }

    public int lastIndexOf(Object number) {
        if (number instanceof Integer) {
            int index = end - 1;
            while (index >= start) {
                if (array[index] == (Integer) number) break;
                --index;
            }
            // For {4,7,9,2} from 1 to 3, searching 9 stops at array position 2 and returns 1.
            if (index >= 0) return index - start;
        }
        return -1;
    }

    public Integer set(int index, Integer number) {
        e_2.G(index, size());
        int previous = array[start + index];
        // Unboxing a null number throws NullPointerException before the array changes.
        array[start + index] = number;
        return previous;
    }

    public int size() {
        return end - start;
    }

    public List<Integer> subList(int fromIndex, int toIndex) {
        e_2.N(fromIndex, toIndex, size());
        return fromIndex == toIndex ?
                Collections.emptyList() :
                new IntArraySlice(array, fromIndex + start, start + toIndex);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder(5 * size());
        builder.append('[')
                .append(array[start]);
        int index = start + 1;
        while (index < end) {
            builder.append(", ")
                    .append(array[index]);
            ++index;
        }
        return builder.append(']').toString();
    }

}
