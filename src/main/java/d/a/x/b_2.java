package d.a.x;

import d.a.i;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class b_2<T> extends c_2<T> {

    // Observer array used while nobody is subscribed
    public static final a_2[] n;
    // Sentinel set once the subject has terminated
    public static final a_2[] m;
    
    static {
        // n and m are told apart only by identity (==), so they must stay two distinct array
        // objects even though both are empty.
        n = new a_2[0];
        m = new a_2[0];
    }    

    public Throwable l;
    public final AtomicReference<a_2<T>[]> k;

    public static <T> b_2<T> m() {
        return new b_2<T>();
    }
   
    @Override
    public void a() {
        if (k.get() == m) {
            return;
        }
        // getAndSet hands the live array to one caller only. A racing call receives m, which is
        // empty, so each observer is completed at most once.
        for (a_2 onComplete : k.getAndSet(m)) {
            onComplete.b();
        }
    }

    @Override
    public void b(Throwable throwable) {
        d.a.u.b.b_2.d(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (k.get() == m){
            d.a.v.a_2.n(throwable);
            return;
        }
        // l must be set before getAndSet(m), because a subscriber that sees m then reads l to
        // choose between error and completion.
        l = throwable;
        for (a_2 onError : k.getAndSet(m)) {
            onError.c(throwable);
        }
    }

    @Override
    public void c(T t) {
        d.a.u.b.b_2.d(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // This loop iterates a snapshot. Observers added during the loop miss this value, and
        // after termination the array is empty.
        for (a_2 onNext : k.get()) {
            onNext.d(t);
        }
    }

    @Override
    public void e(d.a.r.b_2 disposable) {
        // Before termination the disposable is ignored.
        if (k.get() == m){
            disposable.h();
        }
    }

    @Override
    public void k(i<? super T> observer) {
        a_2 publishObserver = new a_2(observer, this);
        observer.e(publishObserver);
        if (l(publishObserver)) {
            // If the observer was disposed before l() added it, h()'s removal found nothing, so it
            // is removed here.
            if (publishObserver.a()) {
                n(publishObserver);
            }
        } else if (l != null){
            observer.b(l);
        }else {
            observer.a();
        }
    }

    public boolean l(a_2<T> publishObserver) {
        boolean added;
        // Copy-on-write with a CAS retry: published arrays are never changed, and adding fails
        // only once m is set.
        while (true) {
            a_2[] publishObserverArr = k.get();
            if (publishObserverArr == m) {
                added = false;
                break;
            }
            int length = publishObserverArr.length;
            a_2[] publishObserverArr2 = new a_2[(length + 1)];
            System.arraycopy(publishObserverArr, 0, publishObserverArr2, 0, length);
            publishObserverArr2[length] = publishObserver;
            if (k.compareAndSet(publishObserverArr, publishObserverArr2)) {
                added = true;
                break;
            }
        }
        return added;
    }

    public void n(a_2<T> publishObserver) {
        while (true) {
            a_2[] publishObserverArr = k.get();
            if (publishObserverArr == m || publishObserverArr == n) {
                break;
            }
            int length = publishObserverArr.length;
            int i = -1;
            for (int i2 = 0; i2 < length; i2++) {
                if (publishObserverArr[i2] == publishObserver) {
                    i = i2;
                    break;
                }
            }
            if (i < 0) {
                return;
            }
            a_2[] publishObserverArr2;
            if (length == 1) {
                // Removing the last observer goes back to the shared n so its identity checks
                // still hold.
                publishObserverArr2 = n;
            } else {
                publishObserverArr2 = new a_2[(length - 1)];
                System.arraycopy(publishObserverArr, 0, publishObserverArr2, 0, i);
                // Example: with length 4 and i 1, index 0 is copied first, then indices 2-3 move
                // into 1-2.
                System.arraycopy(publishObserverArr, i + 1, publishObserverArr2, i, (length - i) - 1);
            }
            if (k.compareAndSet(publishObserverArr, publishObserverArr2)) {
                return;
            }
        }
        return ;
    }

    public static final class a_2<T> extends AtomicBoolean implements d.a.r.b_2 {

        public final i<? super T> k;

        public final b_2<T> l;

        public a_2(final i<? super T> downstream, final b_2<T> parent) {
            this.k = downstream;
            this.l = parent;
        }

        public boolean a() {
            return get();
        }

        public void b() {
            if (!get()){
                k.a();
            }
        }

        public void c(final Throwable e) {
            if (get()) {
                d.a.v.a_2.n(e);
            }else {
                k.b(e);
            }
        }

        public void d(final T value) {
            if (!get()){
                k.c(value);
            }
        }

        @Override
        public void h() {
            // compareAndSet makes the removal run at most once, however often h() is called.
            if (compareAndSet(false, true)) {
                l.n(this);
            }
        }
    }

    public b_2() {
        k = new AtomicReference<a_2<T>[]>(n);
    }
}
