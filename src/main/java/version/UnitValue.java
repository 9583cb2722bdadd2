/*
 * Singleton placeholder value whose toString prints "kotlin.Unit"; the private constructor leaves
 * INSTANCE the only one.
 */
package version;

public final class UnitValue {
    private UnitValue() {}
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
