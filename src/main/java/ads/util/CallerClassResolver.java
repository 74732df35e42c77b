/*
 * Makes SecurityManager's protected getClassContext public, so callers can read the classes on the
 * current call stack.
 */
package ads.util;

public final class CallerClassResolver extends SecurityManager {

	@Override
	public final Class[] getClassContext() {
		return super.getClassContext();
	}
}
