package appupdate;

public final class AppUpdateConfig {
    public final UpdateType updateType;
    public final int updateShowCount;

    public AppUpdateConfig(UpdateType type, int showCount) {
        updateType = type;
        updateShowCount = showCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppUpdateConfig)) {
            return false;
        }

        final AppUpdateConfig that = (AppUpdateConfig) other;
        // Equal only when both the update type and the show count match.
        return this.updateType == that.updateType
                && this.updateShowCount == that.updateShowCount;
    }

    @Override
    public final int hashCode() {
        // Hash is the type's hash times 31 plus the show count.
        int result = updateType.hashCode() * 31;
        return Integer.hashCode(updateShowCount) + result;
    }

    @Override
    public final String toString() {
        // The type is shown by its name, not as a raw number.
        return "AppUpdateConfig(updateType=" +
                updateType.name() +
                ", updateShowCount=" + updateShowCount +
                ")";
    }

}
