/*
 * Hands out two shared ThreadPoolHelper instances, a large one with 10 threads and a small one
 * with 3, each created on first request under the class lock and reused afterwards.
 */
package com.elvovel.chatroom.util;

public class ThreadPools {

    static ThreadPoolHelper largePool;
    static ThreadPoolHelper smallPool;

    public static ThreadPoolHelper getLargePool(){
        if(largePool==null){
            synchronized (ThreadPools.class){
                if(largePool==null){
                    // Equal core and maximum sizes give a fixed pool of 10 threads.
                    largePool=new ThreadPoolHelper(10,10);
                }
            }
        }
        return largePool;
    }

    public static ThreadPoolHelper getSmallPool(){
        if(smallPool==null){
            synchronized (ThreadPools.class){
                if(smallPool==null){
                    // A fixed pool of 3 threads for lighter work.
                    smallPool=new ThreadPoolHelper(3,3);
                }
            }
        }
        return smallPool;
    }

}
