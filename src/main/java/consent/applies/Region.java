/*
 * Consent regions whose codes differ from their ordinals; for example, OTHER is ordinal 3 but code
 * 0.
 */
package consent.applies;

public enum Region {
	UNKNOWN(-1),
	EU(1),
	US_CA(2),
	OTHER(0);

	public final int code;

	Region(int i) {
		this.code = i;
	}
}
