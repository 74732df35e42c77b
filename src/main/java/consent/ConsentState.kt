package consent

/**
 * The consent-state handle that startup builds and hands to the lifecycle, the A/B tests and the
 * ad networks. None of them reads a member of it.
 */
class ConsentState
