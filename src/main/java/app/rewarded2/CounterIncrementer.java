/*
 * Runnable that bumps the a_2 session's h counter by one.
 */
package app.rewarded2;

import com.ironsource.a_2;

public final class CounterIncrementer implements Runnable {

    public final a_2 session;

    public CounterIncrementer(a_2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        a_2 s = this.session;
        // wraps around instead of overflowing
        int next = s.h + 1;
        int max = Integer.MAX_VALUE;
        // For example, h = 2147483646 gives next = 2147483647, which the modulo turns into 0.
        next = next % max;
        s.h = next;
    }
}
