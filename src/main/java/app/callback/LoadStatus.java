/*
 * Three load states: loading, failure, and no more data available.
 */
package app.callback;

public enum LoadStatus {
    LOADING, FAIL, NO_MORE_DATA;
}
