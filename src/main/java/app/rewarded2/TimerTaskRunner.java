/*
 * TimerTask that on each run calls, in order, the u9_2's a.b with its f value, then c.b(), and
 * finally the b Runnable.
 */
package app.rewarded2;

import com.ironsource.u9_2;

import java.util.TimerTask;

public final class TimerTaskRunner extends TimerTask {

    public final u9_2 task;

    public TimerTaskRunner(u9_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        u9_2 t = this.task;
        t.a.b(t.f);
        t.c.b();
        t.b.run();
    }
}
