package c.e.b.b;

/**
 * Stand-in for ExoPlayer 2.11 BasePlayer (obfuscated name c.e.b.b.s), holding only its
 * ListenerHolder (a_2). Holders of the same listener are equal, so addIfAbsent adds a listener
 * once.
 */
public abstract class s {

    public static final class a_2 {

        public final q0.a_2 a;

        public a_2(q0.a_2 listener) {
            this.a = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).a.equals(a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }
    }
}
