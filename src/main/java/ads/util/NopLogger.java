package ads.util;

public final class NopLogger extends NopLoggerBase {
	
	/**
	 * Shared instance with no state, returned wherever logging is deferred.
	 */
	public static final NopLogger instance = new NopLogger();

	/**
	 * NOP does nothing
	 */
	@Override
	public final void a(final String msg) {
		// NOP
	}

	/**
	 * NOP does nothing
	 */
	@Override
	public final void b() {
		// NOP
	}

	@Override
	public final String getName() {
		return "NOP";
	}

}
