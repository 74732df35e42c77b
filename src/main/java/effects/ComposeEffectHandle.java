package effects;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.DisposableEffectResult;

/**
 * What a DisposableEffect leaves behind for its target; kind 1 (a transition's effect) ends the
 * transition when the effect leaves the composition, so its observers are not left mid-way.
 */
public final class ComposeEffectHandle implements DisposableEffectResult {
    private final Object target;
    private final int kind;

    public ComposeEffectHandle(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (kind == 1) {
            // Transition.onTransitionEnd is Kotlin-internal: its JVM name carries the module suffix.
            ((Transition<?>) target).onTransitionEnd$animation_core_release();
        }
    }
}
