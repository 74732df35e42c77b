package bindings

/**
 * A view binding: the views of one layout, looked up once and kept by a screen.
 */
interface Binding
