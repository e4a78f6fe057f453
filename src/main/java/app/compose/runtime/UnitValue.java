/*
 * A singleton whose toString always returns the literal "kotlin.Unit".
 */
package app.compose.runtime;

public final class UnitValue {
    public static final UnitValue INSTANCE;

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

    static  {
        INSTANCE = new UnitValue();
    }
}
