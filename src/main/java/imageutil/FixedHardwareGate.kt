package imageutil

import bitmap.HardwareGate

/** Always gives the same answer: [allowHardware]. */
class FixedHardwareGate(val allowHardware: Boolean) : HardwareGate
