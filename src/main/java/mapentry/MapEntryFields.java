package mapentry;

import encoding.FieldDescriptor;

import java.nio.charset.Charset;

/** The fields a map entry is written as: its key and its value, in UTF-8. */
public final class MapEntryFields {
    public static final Charset charset = Charset.forName("UTF-8");

    public static final FieldDescriptor keyDescriptor = FieldDescriptor.of("key");

    public static final FieldDescriptor valueDescriptor = FieldDescriptor.of("value");

    private MapEntryFields() {
    }
}
