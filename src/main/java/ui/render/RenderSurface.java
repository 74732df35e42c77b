/*
 * Contract for an animated drawing surface. It is bound to a render target and a draw layer and
 * configured with start and end values for alpha, scale, rotation, offset and font size plus
 * timing and fill mode. The surface is then driven by seek, hasFrame, cancel and flush, and
 * released with destroy.
 */
package ui.render;

import app.tasks.BackgroundAction;

import ui.canvas.DrawLayer;

import ui.graphics.FillMode;
import ui.graphics.RenderTarget;

import Xf.l_2;

import ui.density.Density;
import ui.density.Snapshot;

public interface RenderSurface {
    void attachLayer(DrawLayer layer, boolean b);

    void bindTarget(RenderTarget target);

    long computeOffset(long startOffset, boolean reverse);

    /**
     * Each animated property comes as a start/end pair; timing is given by startTime, duration,
     * delay and repeat.
     */
    void configure(float alpha1, float alpha2, float startScale, float endScale, float startRotation, float endRotation, float startOffset, float endOffset, float startFontSize, float endFontSize, long startTime, FillMode fillMode, boolean isReverse, long duration, long delay, int repeat, Snapshot snapshot, Density density);

    void seek(long position);

    void setObserver(BackgroundAction observerList, l_2 positionCallback);

    void destroy();

    boolean hasFrame(long elapsed);

    void cancel(long position);

    void flush();

    void invalidate();
}
