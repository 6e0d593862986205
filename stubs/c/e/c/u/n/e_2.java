package c.e.c.u.n;

import c.e.b.c.g.e0;
import c.e.b.c.g.h_2;

/**
 * Stand-in for the Firebase remote-config ConfigCacheClient (obfuscated name c.e.c.u.n.e_2), kept
 * in memory. {@code c_4} is the cached container task, {@code b()} is get(), {@code c()} is
 * getBlocking() and {@code g(container, updateInMemory)} is put().
 */
public class e_2 {
    public h_2<f_2> c_4;
    private f_2 stored;

    public synchronized h_2<f_2> b() {
        if (c_4 == null || (c_4.isComplete() && !c_4.j())) {
            e0<f_2> read = new e0<>();
            read.setResult(stored);
            c_4 = read;
        }
        return c_4;
    }

    public f_2 c() {
        h_2<f_2> task = b();
        return task.j() ? task.getResult() : null;
    }

    public synchronized h_2<f_2> g(f_2 container, boolean updateInMemory) {
        stored = container;
        e0<f_2> written = new e0<>();
        written.setResult(container);
        if (updateInMemory) {
            c_4 = written;
        }
        return written;
    }

    public synchronized void clear() {
        stored = null;
        e0<f_2> empty = new e0<>();
        empty.setResult(null);
        c_4 = empty;
    }
}
