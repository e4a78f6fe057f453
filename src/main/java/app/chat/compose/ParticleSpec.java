/*
 * An immutable value holder for a particle's x, y, size and integer seed, with getters and
 * value-based equals, hashCode and toString.
 */
package app.chat.compose;

public final class ParticleSpec {
    public final float x;
    public final float y;
    public final float size;
    public final int seed;

    public final int getSeed() { return seed; }

    public final float getSize() { return size; }

    public final float getX() { return x; }

    public final float getY() { return y; }

    public ParticleSpec(float x, float y, float size, int seed) {

        this.x = x;
        this.y = y;
        this.size = size;
        this.seed = seed;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ParticleSpec) {
                ParticleSpec other = (ParticleSpec)o;
                // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, so
                // ParticleSpec(0f, 0f, 1f, 3) and ParticleSpec(-0f, 0f, 1f, 3) are unequal; seed
                // is compared with plain ==.
                if(Float.compare(this.x, other.x) == 0) {
                    if(Float.compare(this.y, other.y) == 0) {
                        if(Float.compare(this.size, other.size) == 0) {
                            if(this.seed == other.seed) {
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
        return true;
    }

    @Override
    public int hashCode() {
        // Folds x, y, size and seed with the multiplier 31, using bit-pattern hashes that agree
        // with the Float.compare checks in equals.
        return ((Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.size)) * 31 + Integer.hashCode(this.seed);
    }

    @Override
    public String toString() {
        return "ParticleSpec(x=" + this.x + ", y=" + this.y + ", size=" + this.size + ", seed=" + this.seed + ')';
    }
}
