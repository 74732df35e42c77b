package ui.modifier

/** Places content inside a space (each implementation has its own align). */
interface Alignment
