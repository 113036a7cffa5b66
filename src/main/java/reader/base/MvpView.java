/*
 * Empty marker type for views that presenters attach to.
 */
package reader.base;

public interface MvpView
{
}
