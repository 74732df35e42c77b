package imageutil

import bitmap.HardwareGate

/** For API 26 and 27, whose per-process file descriptor limit bounds hardware bitmaps. */
class LimitedHardwareGate : HardwareGate
