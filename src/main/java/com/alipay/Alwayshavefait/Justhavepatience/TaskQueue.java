/*
 * Process-wide FIFO of Runnables run one at a time on a worker thread that enqueue starts on
 * demand, with QueueRunner clearing worker once the list empties.
 */
package com.alipay.Alwayshavefait.Justhavepatience;

import java.util.LinkedList;

/**
 * 单例模式。
 * 任务队列。负责管理所有的任务调度。
 * 线程安全。
 * FIFO。*/
public final class TaskQueue {

    public static TaskQueue getInstance()
    {
        return INSTANCE;
    }

    /**需要执行的任务集合*/
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();

    /**调度线程。负责执行任务队列里面的所有任务*/
    Thread worker = null;

    public synchronized final void enqueue(Runnable task){
        tasks.add(task);

        // QueueRunner checks for an empty list under this same lock, so a task added here is
        // either taken by the running worker or starts a new one.
        if(worker == null)
        {
            worker = new Thread(new QueueRunner(this));
            worker.start();
        }
    }

    private static TaskQueue INSTANCE = new TaskQueue();
}
