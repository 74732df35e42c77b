/*
 * Layout owner that exposes render state and a presenter, and can be reset, forked and asked to
 * lay out again.
 */
package ui.render;

import Xf.l_2;

import ui.layout.LayoutOwner;

public interface ViewHost extends LayoutOwner {
    void clearState();
    RenderState getRenderState();

    Presenter getPresenter();

    void setListener(l_2 listener);

    void reset();

    ViewHost fork();

    boolean isAttached();

    void requestLayout();
}
