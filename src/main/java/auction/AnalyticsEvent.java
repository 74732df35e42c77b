/*
 * Mutable analytics record: name, count and weight are fixed by the constructor, whose label
 * argument goes into name while the label field starts empty.
 */
package auction;

public final class AnalyticsEvent {

    public String tag;
    public long startMillis;
    public long endMillis;
    public boolean sampled;
    public double rate;
    public boolean enabled;
    public final int count;
    public final double weight;
    public final String name;
    public String label;

    public AnalyticsEvent(String label, int count, double weight) {
        this.name = label;
        this.weight = weight;
        this.count = count;
        this.label = "";
    }
}
