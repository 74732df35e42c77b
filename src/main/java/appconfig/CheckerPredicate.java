/*
 * Adapts one of two static AppConfigChecker checks to a Predicate, choosing by index and passing
 * the stored checker.
 */
package appconfig;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

public final class CheckerPredicate implements Predicate {

    public final int index;
    public final AppConfigChecker checker;

    public CheckerPredicate(AppConfigChecker appConfigChecker, int i) {
        this.index = i;
        this.checker = appConfigChecker;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.index;
        AppConfigChecker appConfigChecker = this.checker;
        // Index 0 calls b with the object as a Class; any other index calls a with it as a String.
        // An object of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                return AppConfigChecker.b(appConfigChecker, (Class) obj);
            default:
                return AppConfigChecker.a(appConfigChecker, (String) obj);
        }
    }
}
