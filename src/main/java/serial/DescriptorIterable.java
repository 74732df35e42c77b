/*
 * Iterable over a SerialDescriptor whose mode picks the iterator kind; each iterator call builds a
 * new DescriptorIterator, so the elements can be walked again from the start.
 */
package serial;

import app.registry.api.MappedMarker;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

/*
 * Iterable over the elements of a SerialDescriptor.
 */
public final class DescriptorIterable implements Iterable, MappedMarker {
    public final int mode;
    public final SerialDescriptor descriptor;

    public DescriptorIterable(SerialDescriptor descriptor, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.descriptor = descriptor;
                return;
            default:
                this.descriptor = descriptor;
                return;
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Mode 0 passes through and any other mode becomes 1, so a mode of 5 iterates like 1.
        switch (this.mode) {
            case 0:
                return new DescriptorIterator(this.descriptor, 0);
            default:
                return new DescriptorIterator(this.descriptor, 1);
        }
    }
}
