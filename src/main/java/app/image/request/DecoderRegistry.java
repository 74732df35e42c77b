/*
 * Copies the five component lists of a Coil ComponentRegistry into ArrayLists, so fetchers and
 * decoders can be appended. Each added entry is a Pair of the factory and the class it handles.
 */
package app.image.request;

import coil.ComponentRegistry;
import coil.decode.Decoder;
import coil.fetch.Fetcher;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collection;

public final class DecoderRegistry {

    public final ArrayList mappers;
    public final ArrayList decoders;
    public final ArrayList interceptors;
    public final ArrayList fetchers;
    public final ArrayList keyers;

    public DecoderRegistry(ComponentRegistry config) {
        super();
        // The ArrayList copy constructor makes new lists, so adds here leave the source registry
        // unchanged.
        mappers = new ArrayList((Collection) config.getMappers());
        decoders = new ArrayList((Collection) config.getDecoderFactories());
        interceptors = new ArrayList((Collection) config.getInterceptors());
        fetchers = new ArrayList((Collection) config.getFetcherFactories());
        keyers = new ArrayList((Collection) config.getKeyers());
    }

    public final void addFetcher(Fetcher.Factory fetcher, Class type) {
        fetchers.add(new Pair(fetcher, type));
    }

    public final void addDecoder(Decoder.Factory decoder, Class type) {
        decoders.add(new Pair(decoder, type));
    }
}
