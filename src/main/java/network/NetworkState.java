/*
 * Immutable snapshot of four network flags, with value equality, a matching hash and a readable
 * toString.
 */
package network;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Two states are equal only when all four flags match.
        if (this.isConnected != networkState.isConnected || this.isValidated != networkState.isValidated || this.isMetered != networkState.isMetered || this.isNotRoaming != networkState.isNotRoaming) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the flags as base-31 digits, with 1 for true and 0 for false. Because each digit
        // stays below 31, every combination gets a distinct hash, from 0 up to 30784 when all four
        // are true. For example, connected and validated only gives ((1*31+1)*31+0)*31+0 = 30752.
        int result = (this.isConnected ? 1 : 0) * 31;
        result = (result + (this.isValidated ? 1 : 0)) * 31;
        result = (result + (this.isMetered ? 1 : 0)) * 31;
        return result + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Produces text such as NetworkState(isConnected=true, isValidated=false, isMetered=false,
        // isNotRoaming=true).
        StringBuilder sb2 = new StringBuilder();
        sb2.append("NetworkState(isConnected=");
        sb2.append(this.isConnected);
        sb2.append(", isValidated=");
        sb2.append(this.isValidated);
        sb2.append(", isMetered=");
        sb2.append(this.isMetered);
        sb2.append(", isNotRoaming=");
        sb2.append(this.isNotRoaming);
        sb2.append(')');
        return sb2.toString();
    }
}
