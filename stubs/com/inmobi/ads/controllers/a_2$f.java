// Stand-in for the InMobi SDK's callback holder of controller a_2 (a_2$f): its static steps run the
// controller's callback steps.
package com.inmobi.ads.controllers;

public final class a_2$f {
    private a_2$f() {
    }

    public static void a(a_2 controller) {
        controller.callbackA();
    }

    public static void b(a_2 controller) {
        controller.callbackB();
    }
}
