/*
 * Callback with no arguments or result, run through perform().
 */
package app.callback;

public interface Action {
    void perform();
}
