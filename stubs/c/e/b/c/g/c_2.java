package c.e.b.c.g;

/**
 * Stand-in for the GMS Tasks {@code OnCompleteListener} (obfuscated name c.e.b.c.g.c_2);
 * {@code a} is onComplete.
 */
public interface c_2<TResult> {
    void a(h_2<TResult> task);
}
