/*
 * Holds a Compose snapshot state built from the initial value through InitialStateProvider. The
 * platform argument is not stored, and callback starts out null.
 */
package app.ads.state;

import C.E_2;
import C.d1_2;

import Xf.l_2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.platform.q_2;

public final class AdState implements StateHolder {
    public final ParcelableSnapshotMutableState state;
    public l_2 callback;

    public AdState(q_2 platform, int initialValue) {
        super();
        state = E_2.B(
                new InitialStateProvider(initialValue),
                d1_2.a
        );
    }
}
