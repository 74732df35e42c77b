package adloader

/** InMobi's banner loader's name for what a post-bid banner loader is built from. */
typealias LoaderParams = app.params.LoaderParams
