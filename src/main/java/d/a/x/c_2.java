package d.a.x;

import d.a.g_2;
import d.a.i;

/**
 * Declares nothing itself; it only binds g_2 and i to the same T.
 */
public abstract class c_2<T> extends g_2<T> implements i<T> {

}
