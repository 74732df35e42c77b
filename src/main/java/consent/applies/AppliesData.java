/*
 * Immutable value holding the consent region, the GDPR vendor list version and the force flag,
 * with equality, hashing and text form built from all three.
 */
package consent.applies;

import util.HashUtils;

public final class AppliesData {
	public final Region region;

	public final int gdprVendorListVersion;
	public final boolean easyPostForce;

	public AppliesData(Region region, int i, boolean z) {
		this.region = region;
		this.gdprVendorListVersion = i;
		this.easyPostForce = z;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AppliesData)) {
			return false;
		}

		AppliesData appliesData = (AppliesData) other;
		// Region compares by reference; enum constants are singletons, so this gives the same
		// result as equals.
		boolean result = (this.region== appliesData.region)
				&& (this.gdprVendorListVersion == appliesData.gdprVendorListVersion)
				&& (this.easyPostForce == appliesData.easyPostForce);

		return result;
	}

	@Override
	public final int hashCode() {
		// A null region throws NullPointerException here; the enum hash is identity-based and is
		// not stable across processes.
		int intValue = this.region.hashCode() * 31;
		int i = HashUtils.combineHash(this.gdprVendorListVersion, intValue, 31);
		return (this.easyPostForce ? 1 : 0) + i;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("AppliesData(region=").append(this.region);
		sb.append(", gdprVendorListVersion=");
		sb.append(this.gdprVendorListVersion);
		sb.append(", easyPostForce=");
		return sb.append(this.easyPostForce).append(")").toString();
	}
}
