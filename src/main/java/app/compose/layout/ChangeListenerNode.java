/*
 * A U.i_2.c_2 node that runs the stored action with the scope and then calls scope.v1().
 */
package app.compose.layout;

import m2.l_2;
import s0.r_2;

public final class ChangeListenerNode extends U.i_2.c_2 implements r_2 {

    public l_2 action;

    public final void setAction(l_2 action) {
        this.action = action;
    }

    public ChangeListenerNode(l_2 action) {
        this.action = action;
    }

    @Override
    public void r(d0.c_2 scope) {
        this.action.invoke(scope);
        // v1 is called after the action returns, so whatever the action does to the scope happens
        // first; if the action throws, v1 is skipped.
        scope.v1();
    }
}
