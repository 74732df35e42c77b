// Stand-in for the Smaato SDK's AppConfigChecker (com.smaato.sdk.core.appconfigcheck): its minified
// static checks run the checker's check of a class (b) or of a name (a). What a check tests no
// caller shows, so the checks are abstract.
package com.smaato.sdk.core.appconfigcheck;

public abstract class AppConfigChecker {
    public abstract boolean a(String name);

    public abstract boolean b(Class type);

    public static boolean a(AppConfigChecker checker, String name) {
        return checker.a(name);
    }

    public static boolean b(AppConfigChecker checker, Class type) {
        return checker.b(type);
    }
}
