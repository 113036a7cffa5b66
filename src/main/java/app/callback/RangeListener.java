/*
 * Callback that receives a start and end int pair through onRange.
 */
package app.callback;

public interface RangeListener {
    void onRange(int start, int end);
}
