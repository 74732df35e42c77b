/*
 * j9_2 listener bound to one u9_2 task; a and d are no-ops, while b and c each pass the current
 * time to the task's c field and then call back into the task.
 */
package app.rewarded2;

import com.ironsource.j9_2;
import com.ironsource.u9_2;

public final class PeriodicTimerListener implements j9_2 {

    public final u9_2 task;

    public PeriodicTimerListener(u9_2 task) {
        this.task = task;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        u9_2 t = this.task;
        t.c.c(System.currentTimeMillis());
        t.d();
    }

    @Override
    public void c() {
        u9_2 t = this.task;
        t.c.b(System.currentTimeMillis());
        t.c(t.c.a());
    }

    @Override
    public void d() {
    }
}
