/*
 * Wraps a sink so that failures in write, flush and close never reach the caller. Each IOException
 * sets hasErrors and is passed to onError.
 */
package app.cache2;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class FaultHidingSink extends ForwardingSink {

    public final Function1 onError;
    public boolean hasErrors;

    public FaultHidingSink(Sink delegate, Function1 onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public final void close() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (final IOException exception) {
            hasErrors = true;
            onError.invoke(exception);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException exception) {
            hasErrors = true;
            onError.invoke(exception);
        }
    }

    @Override
    public final void write(Buffer buffer, long byteCount) throws IOException {
        if (hasErrors) {
            // Once an error has occurred, the bytes are consumed from the source buffer without
            // being forwarded. The caller's buffer therefore shrinks just as it would after a
            // successful write.
            buffer.skip(byteCount);
            return;
        }
        try {
            super.write(buffer, byteCount);
        } catch (IOException exception) {
            hasErrors = true;
            onError.invoke(exception);
        }
    }
}
