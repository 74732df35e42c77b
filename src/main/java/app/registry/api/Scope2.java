/*
 * Marker interface: a Component subtype that adds no members.
 */
package app.registry.api;

public interface Scope2 extends Component {
}
