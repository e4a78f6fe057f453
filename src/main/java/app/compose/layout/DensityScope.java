/*
 * Implements d_2 by delegating density, U and layout direction to a swappable b_2 provider, which
 * starts as k_2.a. The scope also carries the owner, the callback and the latest ActionHolder,
 * each set through its own setter.
 */
package app.compose.layout;

import N0.d_2;
import N0.t_2;
import Y.b_2;
import Y.k_2;
import m2.a_2;
import m2.l_2;

public final class DensityScope implements d_2 {
    public b_2 provider;
    public d0.c_2 owner;

    public ActionHolder holder;

    public a_2 callback;

    /**
     * The frame time is read from provider.b() on each call rather than cached.
     */
    public final long getFrameTime() { return provider.b(); }

    public final ActionHolder getHolder() { return holder; }

    @Override
    public float U() { return provider.getDensity().U(); }

    @Override
    public float getDensity() { return provider.getDensity().getDensity(); }

    public final t_2 getLayoutDirection() { return provider.getLayoutDirection(); }

    public final ActionHolder createHolder(l_2 action) {
        // Replaces any previous holder and returns the new one, so later getHolder calls see this
        // action.
        return this.holder = new ActionHolder(action);
    }

    public final void setProvider(b_2 provider) {
        this.provider = provider;
    }

    public final void setOwner(d0.c_2 owner) {
        this.owner = owner;
    }

    public final void setHolder(ActionHolder holder) {
        this.holder = holder;
    }

    public final void setCallback(a_2 callback) {
        this.callback = callback;
    }

    public DensityScope() {
        this.provider = k_2.a;
    }
}
