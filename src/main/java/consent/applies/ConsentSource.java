/*
 * Consent origins with fixed integer codes that do not depend on declaration order.
 */
package consent.applies;

public enum ConsentSource {
	MANUAL(1),
	SERVER(2);

	public final int code;

	ConsentSource(int i) {
		this.code = i;
	}
}
