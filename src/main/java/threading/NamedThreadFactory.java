/*
 * Thread factory that names each thread from a shared counter starting at 1. The only constructor
 * sets style 0, so threads are named ConcurrencyUtil#1, ConcurrencyUtil#2 and so on.
 * getAndIncrement keeps the numbers unique when several threads call newThread at once.
 */
package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger counter;
    public final int style;

    public NamedThreadFactory() {
        style = 0;
        counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger counter = this.counter;
        switch (style) {
            case 0:
                return new Thread(runnable, "ConcurrencyUtil#" + counter.getAndIncrement());
            default:
                String name = String.format("firebase-installations-executor-%d", Integer.valueOf(counter.getAndIncrement()));
                return new Thread(runnable, name);
        }
    }

}
