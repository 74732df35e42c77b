/*
 * Exposes DefaultNode.INSTANCE as a shared constant.
 */
package ui.render;

public interface LayoutDefaults {
    DefaultNode DEFAULT_NODE = DefaultNode.INSTANCE;
}
