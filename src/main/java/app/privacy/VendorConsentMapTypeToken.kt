package app.privacy

import pc.a_2

/**
 * A named subclass, so Map<String, Boolean> is recorded in its generic superclass signature.
 */
internal class VendorConsentMapTypeToken : a_2<Map<String, Boolean>>()
