/*
 * Marker interface that adds nothing to BaseConsentSource; ConsentStore implements it.
 */
package app.privacy;

import consent.BaseConsentSource;

public interface PrivacyConsentSource extends BaseConsentSource
{
}
