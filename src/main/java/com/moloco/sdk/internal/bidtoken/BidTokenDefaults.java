package com.moloco.sdk.internal.bidtoken;

import hg.O_2;
import og.c_2;

public abstract class BidTokenDefaults {
    /**
     * Assigned once at class load and shared by all readers.
     */
    public static final c_2 config = O_2.c;
}
