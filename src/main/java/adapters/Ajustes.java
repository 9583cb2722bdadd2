package adapters;

/**
 * App-wide display settings. formato is the number format in use; 0 is the default.
 */
public final class Ajustes {
    public static int formato;
}
