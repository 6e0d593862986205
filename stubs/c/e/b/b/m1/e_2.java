package c.e.b.b.m1;

/**
 * Stand-in for the Preconditions class the code reaches as c.e.b.b.m1.e_2: only checkNotNull (k).
 */
public final class e_2 {

    public static <T> T k(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
