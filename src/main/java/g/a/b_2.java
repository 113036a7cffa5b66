package g.a;

public interface b_2<T> {
   /**
    * Only c receives the type T; b receives a Throwable.
    */
   void d(c_2 s);
   void c(T t);
   void b(Throwable e);
   void a();
}
