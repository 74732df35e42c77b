/*
 * Value encoder chosen by type code: code 0 writes the object as a String, and any other code
 * writes it as a Boolean, both as bare values.
 */
package app.json;

import encoding.SimpleObjectEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements SimpleObjectEncoder {
    public final int type;

    public PrimitiveEncoder(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        int i = this.type;
        // A mismatched object throws ClassCastException; for example, code 1 given a String fails
        // on the Boolean cast.
        if (i == 0) {
            ((ValueEncoderContext) obj2).add((String) obj);
        } else {
            ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
        }
    }
}
