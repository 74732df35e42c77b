/*
 * Render node that is given a Renderer to dispatch to, with an optional end hook.
 */
package ui.render;

import ui.draw.Renderer;

public interface Updatable extends RenderNode {
    void dispatch(Renderer renderer);

    /**
     * Empty by default, so implementers override only if needed.
     */
    default void notifyEnd() {
    }
}
