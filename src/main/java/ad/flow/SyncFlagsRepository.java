/*
 * Gives Boolean preferences for the shouldSync and isInitialCheckPassed flags, both read from the
 * given MediationHolder's preference store under keys built by its prefKey.
 */
package ad.flow;

import prefs.Preference;
import prefs.PreferenceModule;

import app.core.MediationHolder;

public final class SyncFlagsRepository {
    public final MediationHolder storage;

    public SyncFlagsRepository(MediationHolder storage) {
        this.storage = storage;
    }

    public Preference<Boolean> observeShouldSync() {
        // The cast requires storage.preferences to be a PreferenceModule; any other type throws
        // ClassCastException.
        return ((PreferenceModule) storage.preferences).getPreference(storage.prefKey("shouldSync"));
    }

    public Preference<Boolean> observeInitialCheckPassed() {
        return ((PreferenceModule) storage.preferences).getPreference(storage.prefKey("isInitialCheckPassed"));
    }
}
