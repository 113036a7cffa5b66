package d.a.w;

import d.a.j;
import d.a.u.g.l;
import d.a.u.g.m;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class a_2 {
    /**
     * The holder classes below are initialized only when their field is first read. Passing a
     * Callable defers that read to call() instead of doing it when this class loads.
     */
    public static final j a=d.a.v.a_2.h(new h());
    public static final j c=d.a.v.a_2.f(new c_2());
    public static final j b=d.a.v.a_2.e(new b_2());
    /**
     * This one is created directly, with no Callable, so it exists as soon as this class is
     * initialized.
     */
    public static final j d_4=m.d();
    public static final j e=d.a.v.a_2.g(new f_2());

    public static j c(){
        return d.a.v.a_2.o(c);
    }

    /**
     * Not cached: each call builds a new instance around the given executor.
     */
    public static j b(Executor executor){
        return new d.a.u.g.d_2(executor);
    }

    public static j e(){
        return d.a.v.a_2.r(a);
    }

    public static j d(){
        return d.a.v.a_2.p(e);
    }

    public static j a(){
        return d.a.v.a_2.m(b);
    }

    public static j f(){
        return d_4;
    }

    public static final class d_2{

        public static final j a = new d.a.u.g.e_2();
    }

    public static final class a_3 {

        public static final j a = new d.a.u.g.b_2();
    }

    public static final class e_2 {

        public static final j a = new d.a.u.g.f_2();
    }

    public static final class g_2 {

        public static final j a = new l();
    }

    public static final class c_2 implements Callable<j> {

        @Override
        public j call() {
            return d_2.a;
        }
    }

    public static final class b_2 implements Callable<j> {

        @Override
        public j call() {
            return a_3.a;
        }
    }

    public static final class f_2 implements Callable<j> {
        @Override
        public j call() {
            return e_2.a;
        }
    }

    public static final class h implements Callable<j> {

        @Override
        public j call() {
            return g_2.a;
        }
    }

}
