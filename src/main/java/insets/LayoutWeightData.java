package insets;

/** Parent data of a weighted child: its weight and whether it fills the space that weight gives. */
public final class LayoutWeightData {
    public float weight;
    public boolean fill;
    public Object inspectorInfo;
}
