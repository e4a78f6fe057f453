/*
 * An immutable value holder for nine float parameters, with getters and value-based equals,
 * hashCode and toString. Two instances are equal when every field matches under Float.compare.
 * hashCode folds the same nine fields, so equal instances share a hash and can serve as map keys.
 */
package app.chat.compose;

public final class DriftParams {
    public final float fx1;
    public final float fx2;
    public final float fy1;
    public final float fy2;
    public final float phx1;
    public final float phx2;
    public final float phy1;
    public final float phy2;
    public final float amp;

    public final float getAmp() { return amp; }

    public final float getFx1() { return fx1; }

    public final float getFx2() { return fx2; }

    public final float getFy1() { return fy1; }

    public final float getFy2() { return fy2; }

    public final float getPhx1() { return phx1; }

    public final float getPhx2() { return phx2; }

    public final float getPhy1() { return phy1; }

    public final float getPhy2() { return phy2; }

    public DriftParams(float fx1, float fx2, float fy1, float fy2, float phx1, float phx2, float phy1, float phy2, float amp) {

        this.fx1 = fx1;
        this.fx2 = fx2;
        this.fy1 = fy1;
        this.fy2 = fy2;
        this.phx1 = phx1;
        this.phx2 = phx2;
        this.phy1 = phy1;
        this.phy2 = phy2;
        this.amp = amp;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; a null argument or one of any other type fails instanceof
        // and returns false.
        if(this != o) {
            if(o instanceof DriftParams) {
                DriftParams other = (DriftParams)o;
                // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from
                // -0.0f. For example, two instances that differ only in amp being 0.0f versus
                // -0.0f are unequal.
                if(Float.compare(this.fx1, other.fx1) == 0) {
                    if(Float.compare(this.fx2, other.fx2) == 0) {
                        if(Float.compare(this.fy1, other.fy1) == 0) {
                            if(Float.compare(this.fy2, other.fy2) == 0) {
                                if(Float.compare(this.phx1, other.phx1) == 0) {
                                    if(Float.compare(this.phx2, other.phx2) == 0) {
                                        if(Float.compare(this.phy1, other.phy1) == 0) {
                                            if(Float.compare(this.phy2, other.phy2) == 0) {
                                                if(Float.compare(this.amp, other.amp) == 0) {
                                                    return true;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31. Float.hashCode works on
        // the float's bit pattern, which matches Float.compare, so equals and hashCode agree even
        // for NaN and signed zero. Intermediate products wrap on int overflow, as Java int
        // arithmetic does.
        return (((((((Float.hashCode(this.fx1) * 31 + Float.hashCode(this.fx2)) * 31 + Float.hashCode(this.fy1)) * 31 + Float.hashCode(this.fy2)) * 31 + Float.hashCode(this.phx1)) * 31 + Float.hashCode(this.phx2)) * 31 + Float.hashCode(this.phy1)) * 31 + Float.hashCode(this.phy2)) * 31 + Float.hashCode(this.amp);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, for example DriftParams(fx1=1.0, fx2=0.5, ...,
        // amp=2.0).
        return "DriftParams(fx1=" + this.fx1 + ", fx2=" + this.fx2 + ", fy1=" + this.fy1 + ", fy2=" + this.fy2 + ", phx1=" + this.phx1 + ", phx2=" + this.phx2 + ", phy1=" + this.phy1 + ", phy2=" + this.phy2 + ", amp=" + this.amp + ')';
    }
}
