package app.compose.runtime;

/**
 * An unchecked exception that carries a message supplied by the caller.
 */
public final class ComposeException extends RuntimeException {
    public ComposeException(String message) {
        super(message);
    }
}
