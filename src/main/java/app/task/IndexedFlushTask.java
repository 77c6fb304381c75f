package app.task;

import java.io.IOException;

import j5.a_2;
import app.task.d_2;

public final class IndexedFlushTask extends a_2 {

    public final d_2 cache;
    public final int startIndex;
    public final int endIndex;

    public IndexedFlushTask(String name, d_2 cache, int entryIndex, int jbIndex) {
        super(name, true);
        this.cache = cache;
        this.startIndex = entryIndex;
        this.endIndex = jbIndex;
    }

    @Override
    public long a() {

        int entryIndex = startIndex;
        int jbIndex = endIndex;

        d_2 c = cache;

        try {
            c.y.o(entryIndex, jbIndex, true);
        } catch (IOException e) {
            c.b(e);
        }

        return -1;
    }

}
