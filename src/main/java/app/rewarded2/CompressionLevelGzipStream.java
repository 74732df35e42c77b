/*
 * GZIPOutputStream over a ByteArrayOutputStream whose constructor sets the deflate level, with 0
 * storing and 9 compressing hardest.
 */
package app.rewarded2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class CompressionLevelGzipStream extends GZIPOutputStream {

    public CompressionLevelGzipStream(ByteArrayOutputStream out, int level) throws IOException {
        super(out);
        // levels outside 0..9 keep the deflater's default
        if (level >= 0 && level <= 9) {
            // Set before any data is written, so all compressed output uses this level.
            def.setLevel(level);
        }
    }

}
