package app.image.request;

import Mf.j_2;
import Nf.s_2;
import d2.f_2;
import g2.a_2;

import java.util.ArrayList;
import java.util.Collection;

public final class DecoderRegistry {

    public final ArrayList mappers;
    public final ArrayList decoders;
    public final ArrayList interceptors;
    public final ArrayList fetchers;
    public final ArrayList keyers;

    public DecoderRegistry(RegistryConfig config) {
        super();
        mappers = s_2.W0((Collection) config.mappers);
        decoders = s_2.W0((Collection) config.decoders);
        interceptors = s_2.W0((Collection) config.interceptors);
        fetchers = s_2.W0((Collection) config.fetchers);
        keyers = s_2.W0((Collection) config.keyers);
    }

    public final void addFetcher(f_2 fetcher, Class type) {
        // Each fetcher is stored together with the type it handles. New entries go after those
        // taken from config.
        fetchers.add(new j_2(fetcher, type));
    }

    public final void addDecoder(a_2 decoder, Class type) {
        // Each decoder is paired with its type and appended after the configured decoders.
        decoders.add(new j_2(decoder, type));
    }
}
