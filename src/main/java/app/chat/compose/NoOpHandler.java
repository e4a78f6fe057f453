/*
 * Provides one shared L_2 implementation that adds no members of its own.
 */
package app.chat.compose;

import m.L_2;

public final class NoOpHandler implements L_2 {

    public static final NoOpHandler INSTANCE = new NoOpHandler();
}
