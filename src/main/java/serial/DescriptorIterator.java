/*
 * Walks the element positions of a SerialDescriptor from first to last, counting remaining down
 * from e(). next turns the count back into an index and returns d(index) in mode 0 or f(index) in
 * any other mode. hasNext is the same in both modes, and removal is always refused.
 */
package serial;

import app.registry.api.MappedMarker;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

/*
 * Internal iterator for DescriptorIterable.
 */
public final class DescriptorIterator implements Iterator, MappedMarker {
    // Selects which per-element accessor next() uses.
    public final int mode;
    public final SerialDescriptor descriptor;
    /**
     * Starts at e() and drops by one on each next; the walk is over at 0.
     */
    public int remaining;

    public DescriptorIterator(SerialDescriptor descriptor, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.descriptor = descriptor;
                this.remaining = descriptor.e();
                return;
            default:
                this.descriptor = descriptor;
                this.remaining = descriptor.e();
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.remaining > 0;
            default:
                return this.remaining > 0;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                SerialDescriptor serialDescriptor = this.descriptor;
                // The index is e() minus remaining before the decrement: with an e() of 3, the
                // calls see 0, 1, then 2. e() is read again on each call, and next does not check
                // hasNext.
                return serialDescriptor.d(serialDescriptor.e() - this.remaining--);
            default:
                SerialDescriptor serialDescriptor2 = this.descriptor;
                return serialDescriptor2.f(serialDescriptor2.e() - this.remaining--);
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
