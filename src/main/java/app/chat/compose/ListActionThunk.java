/*
 * Stores the arguments of ChatComposables.runListAction and runs that call when invoked as a
 * zero-argument a_2, returning its result unchanged.
 */
package app.chat.compose;

import I.r0_2;

import java.util.List;

import m2.a_2;

public final class ListActionThunk implements a_2 {

    public final List items;
    public final boolean expanded;
    public final boolean enabled;
    public final a_2 action;
    public final r0_2 state;

    /**
     * The list reference is kept as given rather than copied, so changes made to it before invoke
     * are seen by runListAction.
     */
    public ListActionThunk(List items, boolean expanded, boolean enabled, a_2 action, r0_2 state) {

        this.items = items;
        this.expanded = expanded;
        this.enabled = enabled;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return ChatComposables.runListAction(items, expanded, enabled, action, state);
    }
}
