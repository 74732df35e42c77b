/*
 * Base for modifier elements that supply a node, or map one node to another; enabled unless
 * overridden.
 */
package ui.render;

import ui.modifier.LayoutNodeLink;
import ui.modifier.ModifierElement;

public abstract class NodeTransformBase implements ModifierElement {

    public boolean isEnabled() {
        return true;
    }

    public abstract LayoutNodeLink resolveNode();

    public abstract LayoutNodeLink mapNode(LayoutNodeLink node);
}
