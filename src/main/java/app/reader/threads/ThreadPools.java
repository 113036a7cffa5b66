/*
 * Lazily builds two thread pools with identical settings. Each is created once under the shared
 * class lock and published through a volatile field, so a caller never sees a half-built pool.
 */
package app.reader.threads;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    public static volatile ThreadPoolExecutor primaryExecutor;
    public static volatile ThreadPoolExecutor secondaryExecutor;

    public static ThreadPoolExecutor getPrimaryExecutor(){
        if(primaryExecutor == null){
            synchronized (ThreadPools.class){
                if(primaryExecutor == null){
                    final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(100);
                    final ThreadFactory factory = Executors.defaultThreadFactory();
                    final ThreadPoolExecutor.AbortPolicy policy = new ThreadPoolExecutor.AbortPolicy();
                    // With 10 core threads, a 100-slot queue and a maximum of 15, new tasks first
                    // start threads up to 10, then queue, then add threads up to 15 once the queue
                    // is full. With 15 running and 100 queued, the next submit throws
                    // RejectedExecutionException from AbortPolicy.
                    primaryExecutor = new ThreadPoolExecutor(10, 15, 60L, TimeUnit.SECONDS, queue,
                            factory, policy);
                    // Core threads also end after 60 seconds idle, so an unused pool holds no
                    // threads.
                    primaryExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return primaryExecutor;
    }

    public static ThreadPoolExecutor getSecondaryExecutor(){
        if(secondaryExecutor == null){
            synchronized (ThreadPools.class){
                if(secondaryExecutor == null){
                    final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(100);
                    final ThreadFactory factory = Executors.defaultThreadFactory();
                    final ThreadPoolExecutor.AbortPolicy policy = new ThreadPoolExecutor.AbortPolicy();
                    secondaryExecutor = new ThreadPoolExecutor(10, 15, 60L, TimeUnit.SECONDS, queue,
                            factory, policy);
                    secondaryExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return secondaryExecutor;
    }

}
