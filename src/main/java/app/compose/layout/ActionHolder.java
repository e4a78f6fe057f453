/*
 * Wraps a mutable l_2 that DensityScope.createHolder creates and stores.
 */
package app.compose.layout;

import m2.l_2;

public final class ActionHolder {
    public l_2 action;

    public final l_2 getAction() { return action; }

    public ActionHolder(l_2 action) {
        this.action = action;
    }
}
