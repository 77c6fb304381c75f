package j5;

import okhttp3.internal.concurrent.Task;

/**
 * Stands for OkHttp's shrunk okhttp3.internal.concurrent.Task: a task queue entry whose a() is
 * Task.runOnce (returns the delay in nanoseconds before it runs again, or -1 for no repeat).
 */
public abstract class a_2 extends Task {

    public a_2(String name, boolean cancelable) {
        super(name, cancelable);
    }

    public abstract long a();

    @Override
    public final long runOnce() {
        return a();
    }
}
