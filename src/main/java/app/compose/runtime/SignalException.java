package app.compose.runtime;

/**
 * An unchecked exception with no message or fields of its own.
 */
public final class SignalException extends RuntimeException {
}
