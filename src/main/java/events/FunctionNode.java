/*
 * Hands each event received by j to block's invoke; block must be assigned before the first event
 * arrives.
 */
package events;

import N.n_2;

import Q.h_2;
import Q.j_2;

import Xf.l_2;

public final class FunctionNode extends n_2 implements j_2 {

    public l_2 block;

    @Override
    public final void j(final h_2 event) {
        block.invoke(event);
    }
}
