/*
 * Holds one instance of each of the four mappers; the shown ones pick the banner slot (priority
 * 1), the interstitial slot (2 or 3) and the rewarded slot (4).
 */
package ads.mapping;

public final class MapperSet {
    public final SecondaryMapper secondaryMapper;
    public final PrimaryMapper primaryMapper;
    public final FallbackMapper fallbackMapper;
    public final TertiaryMapper tertiaryMapper;

    public MapperSet() {
        this.secondaryMapper = new SecondaryMapper();
        this.primaryMapper = new PrimaryMapper();
        this.fallbackMapper = new FallbackMapper();
        this.tertiaryMapper = new TertiaryMapper();
    }
}
