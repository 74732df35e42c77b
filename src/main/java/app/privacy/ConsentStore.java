/*
 * Consent storage on top of a preference module, starting in the UNKNOWN status. It exposes the
 * IAB TCF gdprApplies and TC string preferences, a partner-consent preference serialized with
 * Gson, and plain helpers to read and write string and int preferences by key.
 */
package app.privacy;

import com.google.gson.Gson;

import vendors.VendorList;

import prefs.Preference;
import prefs.PreferenceModule;

import app.typeface.adapter.ConfigTypeAdapter;

import app.core.MediationHolder;

import ads.partner.AdsSettingsSource;

import consent.BaseConsentStore;

import kotlin.ResultKt;

import kotlin.Result.Failure;

import kotlin.text.StringsKt;

public final class ConsentStore extends BaseConsentStore implements PrivacyConsentSource, VendorList, AdsSettingsSource
{
    public final PreferenceModule preferences;
    public final Gson gson;

    public final Preference<Integer> gdprApplies;
    public final Preference<String> tcString;

    public ConsentStore(MediationHolder scope, PreferenceModule preferences, Gson gson)
    {
        super(scope, ConsentStatus.UNKNOWN, new ConfigTypeAdapter(1));
        this.preferences = preferences;
        this.gson = gson;
        this.gdprApplies = preferences.intPreference("IABTCF_gdprApplies");
        this.tcString = preferences.stringPreference("IABTCF_TCString");
    }

    public final Preference partnerConsent()
    {
        VendorConsentMapTypeToken typeToken = new VendorConsentMapTypeToken();
        // A new preference object is created on each call, all bound to the key
        // boolPartnerConsent.
        return super.createPreference("boolPartnerConsent", gson, typeToken);
    }

    public final String readPreference(String key)
    {
        Object value;
        try
        {
            // The key is trimmed before lookup, so " k " reads the same entry as "k"; the write
            // methods do not trim their keys.
            value = (String)preferences.stringPreference(StringsKt.trim((CharSequence) key).toString()).get();
        }
        catch (Throwable ex)
        {
            value = ResultKt.createFailure(ex);
        }
        // Any throwable during the lookup or cast yields "". A stored value that get() returns as
        // null is not a Failure and is passed through as null.
        return (String)(value instanceof Failure ? "" : value);
    }

    public final void writePreference(String key, String value)
    {
        preferences.stringPreference(key).set(value);
    }

    /**
     * The argument order here is value then key, the reverse of writePreference.
     */
    public final void writeIntPreference(int value, String key)
    {
        preferences.intPreference(key).set(value);
    }
}
