/*
 * emptyState always returns null, so every caller must handle a null G0.h_2.
 */
package app.chat.compose;

public abstract class StateHolders {
    public static final G0.h_2 emptyState() {
        return null;
    }
}
