// Stand-in for the InMobi SDK's weak-reference task of controller a_2 (a_2$k): its static steps run
// the controller's steps with the reference.
package com.inmobi.ads.controllers;

import java.lang.ref.WeakReference;

public final class a_2$k {
    private a_2$k() {
    }

    public static void a(a_2 controller, WeakReference ref) {
        controller.weakA(ref);
    }

    public static void b(a_2 controller, WeakReference ref) {
        controller.weakB(ref);
    }
}
