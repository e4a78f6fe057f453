/*
 * Gives out a single permission: the first tryAcquire call returns true and sets the static flag,
 * and later calls return false while acquired stays true.
 */
package app.chat.compose;

public final class FirstRunGate {
    public static final FirstRunGate INSTANCE;
    public static boolean acquired;

    public final boolean tryAcquire() {
        if(acquired) {
            return false;
        } else {
            // acquired is public and non-final, so outside code that clears it re-arms the gate.
            acquired = true;
            return true;
        }
    }

    static  {
        INSTANCE = new FirstRunGate();
    }
}
