/*
 * Mutable transform parameters for a drawn element, with identity scale, zero translation and
 * rotation, and a camera distance of 8.
 */
package ui.render;

import ui.graphics.GraphicsDefaults;

public final class TransformState {
    public long startTime;
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public float pivotX;
    public float pivotY;
    public float rotation;
    public float cameraDistance;

    public TransformState() {
        // A scale of 1 leaves size unchanged; the other float fields start at 0.
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.cameraDistance = 8.0F;
        // value is read but not used
        int defaultMode = GraphicsDefaults.defaultMode;
        // The start time is taken from the shared graphics defaults.
        this.startTime = GraphicsDefaults.defaultTime;
    }
}
