/*
 * Runs a Single's upstream work on the IO scheduler and delivers its result on the Android main
 * thread.
 */
package reader.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils
{
    public static <T> SingleSource<T> applySchedulers(Single<T> source)
    {
        return source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
