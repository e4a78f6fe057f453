package app.compose.runtime;

/** Wraps two values in a pair. */
public abstract class Tuples {
    /**
     * Builds a new object on every call, keeping first and second in order.
     */
    public static final <A, B> Y1.o_2 pairOf(A first, B second) {
        return new Y1.o_2(first, second);
    }
}
