/*
 * Holds a text string and an array of CompositeHandler chunks. The byte-array constructor only
 * checks the bytes for null and keeps the chunks, leaving text null.
 */
package assetloader;

import app.core.CompositeHandler;

import java.util.Objects;

public final class Payload {

    public final String text;
    public final CompositeHandler[] chunks;

    public Payload(String text, CompositeHandler[] chunks) {
        this.text = text;
        this.chunks = chunks;
    }

    public Payload(byte[] bytes, CompositeHandler[] chunks) {
        Objects.requireNonNull(bytes);
        this.text = null;
        this.chunks = chunks;
    }

}
