/*
 * Predicate on an int: accept returns true to keep value.
 */
package app.callback;

public interface IntFilter {
    boolean accept(int value);
}
