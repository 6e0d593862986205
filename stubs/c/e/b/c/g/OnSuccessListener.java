package c.e.b.c.g;

/**
 * Stand-in for the GMS Tasks {@code OnSuccessListener}.
 */
public interface OnSuccessListener<TResult> {
    void a(TResult result);
}
