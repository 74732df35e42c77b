package ui.modifier

/** Places content along the horizontal axis (each implementation has its own align). */
interface AlignmentHorizontal
