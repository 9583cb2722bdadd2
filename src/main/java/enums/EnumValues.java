package enums;

/**
 * An enum's constants represented as plain ints: its ordinals, in declaration order.
 */
public final class EnumValues {

    private EnumValues() {
    }

    /**
     * Returns the ordinals 0 to count - 1 of an enum with count constants.
     */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i;
        }
        return values;
    }
}
