/*
 * Holds the fixed version 1.7.10 and packs its three parts into one int used for ordering,
 * equality and hashing. The constructor checks that each part lies in 0..255 and shifts major by
 * 16 bits, minor by 8 and patch by 0. CURRENT is a shared instance of that same version.
 */
package version;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    private final int major;
    private final int minor;
    private final int patch;
    private final int versionCode;

    public Version() {
        this.major = 1;
        this.minor = 7;
        this.patch = 10;
        int[] iterator = {major, minor, patch};
        int sum = 0, shift = 16;
        for (int v : iterator) {
            kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(0, 255);
            boolean inRange = false;
            // IntRange(0, 255) is inclusive, so 255 passes and 256 throws; the bound keeps each
            // part inside its own byte.
            if (range.getFirst() <= v && v <= range.getLast()) {
                inRange = true;
            }
            if (!inRange) {
                throw new IllegalArgumentException("Version components are out of range: 1.7.10");
            }
            // For 1.7.10 the loop sums 65536 + 1792 + 10 = 67338.
            sum += v << shift;
            shift -= 8;
        }
        this.versionCode = sum;
    }

    @Override
    public final int compareTo(Object other) {
        // Subtraction cannot overflow because codes stay within 0..16777215. A non-Version
        // argument makes the cast throw ClassCastException.
        return this.versionCode - ((Version) other).versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Object candidate = other instanceof Version ? other : null;
        if (candidate == null) {
            return false;
        }
        // Equal codes mean equal major, minor and patch, since each part occupies a separate byte.
        return this.versionCode == ((Version) candidate).versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
