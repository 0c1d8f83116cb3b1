package com.alipay.Alwayshavefait.Justhavepatience;

final class QueueRunner implements Runnable{
    final TaskQueue queue;

    QueueRunner(TaskQueue queue)
    {
        this.queue = queue;
    }

    @Override
    public final void run()
    {
        try{
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

            while(true)
            {
                Runnable top;
                synchronized(this.queue)
                {
                    if(this.queue.tasks.isEmpty())
                    {
                        this.queue.worker = null;
                        return;
                    }
                    // Removed before running, so a task that throws is dropped, not retried.
                    top = this.queue.tasks.remove(0);
                }

                if(top != null)
                {
                    top.run();
                }
            }
        }
        catch(Exception e)
        {
            // a failing task ends this worker; the remaining tasks run on the next worker
            android.util.Log.w("TaskQueue", "task failed", e);
        }
        finally{
            // Cleared in every case so the next enqueue starts a fresh worker; tasks still queued
            // after a failure get one now.
            synchronized(this.queue)
            {
                if(this.queue.worker == Thread.currentThread())
                {
                    this.queue.worker = null;
                    if(!this.queue.tasks.isEmpty())
                    {
                        this.queue.worker = new Thread(new QueueRunner(this.queue));
                        this.queue.worker.start();
                    }
                }
            }
        }
    }
}
