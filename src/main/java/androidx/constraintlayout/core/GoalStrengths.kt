package androidx.constraintlayout.core

/** The variable's goal strengths, one per strength level (package-private in the solver). */
val SolverVariable.strengths: FloatArray
    get() = goalStrengthVector
