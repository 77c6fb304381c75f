package app.task;

import java.io.IOException;

import j5.a_2;
import app.task.d_2;

public final class FlushTask extends a_2 {

    public final d_2 store;

    public FlushTask(String name, d_2 store) {
        super(name, true);
        this.store = store;
    }

    @Override
    public long a() {

        d_2 s = store;

        try {
            s.y.o(2, 0, false);
        } catch (IOException e) {
            s.b(e);
        }

        return -1;
    }

}
