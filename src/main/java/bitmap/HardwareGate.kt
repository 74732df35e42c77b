package bitmap

/** Decides whether an image request may use hardware bitmaps. */
interface HardwareGate
