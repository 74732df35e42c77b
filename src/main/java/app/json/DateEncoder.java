/*
 * Turns a Date into UTC text and adds it to the encoding context. Each encoder reuses one
 * formatter for all its calls.
 */
package app.json;

import encoding.SimpleObjectEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as an RFC 3339 text in UTC, such as 2024-05-01T12:30:00.000Z. */
public final class DateEncoder implements SimpleObjectEncoder {
    private final SimpleDateFormat format;

    public DateEncoder() {
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The 'Z' in the pattern is literal text, so it is correct only while the zone stays UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object obj, Object ctx) throws IOException {
        String text;
        // SimpleDateFormat keeps mutable state, so calls sharing this encoder are serialized on
        // it. The add runs outside the lock.
        synchronized (format) {
            text = format.format((Date) obj);
        }
        ((ValueEncoderContext) ctx).add(text);
    }
}
