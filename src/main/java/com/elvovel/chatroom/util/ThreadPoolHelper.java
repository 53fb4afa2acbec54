/*
 * Wraps one lazily created ThreadPoolExecutor built from the core and maximum sizes given at
 * construction. Every public method first calls ensureExecutor, which builds a new executor when
 * none exists or the old one was shut down, so the helper can be used again after shutdown. Tasks
 * wait in an unbounded queue, idle extra threads live 3 seconds, and rejected tasks are dropped
 * without notice.
 */
package com.elvovel.chatroom.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    /**
     * null until the first call; replaced whenever the current one is shut down or terminated.
     */
    ThreadPoolExecutor executor;
    //corePoolSize:用于执行任务的核心线程数量，最小可以为0，此时需要一个任务，才重新创建一个线程去执行，maximumPoolSize>=1
    private int corePoolSize;
    //maximumPoolSize:用于执行任务的最大线程数量，必须>0,如果<=corePoolSize,则相当于固定大小线程池
    private int maxPoolSize;

    public ThreadPoolHelper(int corePoolSize,int maxPoolSize){
        this.corePoolSize=corePoolSize;
        this.maxPoolSize=maxPoolSize;
    }

    private void ensureExecutor(){
        if(executor==null||executor.isShutdown()||executor.isTerminated()){
            // Locks on the class object, so all helper instances share this lock while building
            // their executors.
            synchronized (ThreadPoolHelper.class){
                if(executor==null||executor.isShutdown()||executor.isTerminated()) {
                    //keepAliveTime:用于多余核心线程的最大存活时间，当一个线程执行完任务后，在keepAliveTime内，会一直等待获取新任务来执行，超过keepAliveTime,则线程被回收
                    final long aliveTime=3000L;
                    //为线程池提供任务的BlockingQueue队列
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
                    //unit:keepAliveTime的时间单位
                    TimeUnit threadKeepAliveTime = TimeUnit.MILLISECONDS;
                    //threadFactory:创建线程的线程工程类，一般使用默认即可
                    ThreadFactory threadFactory=Executors.defaultThreadFactory();
                    //拒绝策略:线程池无法执行任务时，拒绝任务的回调，这里是直接舍弃
                    ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();
                    executor =
                            new ThreadPoolExecutor(corePoolSize, maxPoolSize, aliveTime, threadKeepAliveTime, workQueue, threadFactory, handler);
                }
            }
        }
    }

    /**
     * 向线程池提交线程
     */
    public void execute(Runnable runnable){
        ensureExecutor();
        executor.execute(runnable);
    }

    /**
     * 向线程池提交一个Runnable任务，并返回一个Future接口对象
     */
    public Future submit(Runnable runnable){
        ensureExecutor();
        // The executor wraps the runnable in a Future before queueing it; the Future's get returns
        // null when the task ends.
        return executor.submit(runnable);
    }

    /**
     * 从线程池的任务队列中，删除等待执行的任务
     */
    public void removeTask(Runnable task){
        ensureExecutor();
        // Only affects tasks still waiting in the queue; tasks added through submit are queued as
        // their Future wrapper, so passing the original runnable does not find them.
        executor.remove(task);
    }

    /**
     * 线程池的所有线程执行shutdownNow
     */
    public void shutdown(){
        ensureExecutor();
        // shutdownNow interrupts running threads and drops queued tasks; if no executor existed
        // yet, one is built here and stopped at once, and the next execute builds a fresh one.
        executor.shutdownNow();
    }

}
