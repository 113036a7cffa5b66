/*
 * Presenter contract: attachView hands it a view, and detach releases it.
 */
package reader.base;

public interface Presenter<T>
{
    void detach();

    void attachView(T view);
}
