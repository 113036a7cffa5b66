package reader.util;

import d.a.k;
import d.a.o;

public class RxUtils
{
    public static <T> o<T> applySchedulers(k<T> source)
    {
        return source.k(d.a.w.a_2.c())
            .g(d.a.q.b.a_2.c());
    }
}
