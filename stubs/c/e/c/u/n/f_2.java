package c.e.c.u.n;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the Firebase remote-config ConfigContainer (obfuscated name c.e.c.u.n.f_2): the
 * key/values of one fetch and {@code c_4}, the time of that fetch.
 */
public class f_2 {
    public final Map<String, String> configs;
    public final Date c_4;

    public f_2(Map<String, String> configs, Date fetchTime) {
        this.configs = configs;
        this.c_4 = fetchTime;
    }
}
