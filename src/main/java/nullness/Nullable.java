package nullness;

/**
 * Marks a value that is allowed to be null; documentation only.
 */
public @interface Nullable {
}
