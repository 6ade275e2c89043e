/*
 * Wraps a ThreadPoolExecutor that is built lazily on the first execute and rebuilt whenever it has
 * been shut down. Both methods synchronise on the instance, so replacing the pool never
 * interleaves with submission or removal.
 */
package com.zx.logistic.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	private ThreadPoolExecutor pool;
	private int corePoolSize;
	private int maxPoolSize;
	private long keepAliveTime;

	TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
		this.keepAliveTime = keepAliveTime;
	}
	
	public synchronized void execute(Runnable task){
		// A null task is ignored here instead of reaching ThreadPoolExecutor.execute, which would
		// throw.
		if (task==null){
			return;
		}
		if (pool == null || pool.isShutdown()) {
			// The queue is unbounded, so no thread beyond corePoolSize is ever started;
			// keepAliveTime is read as milliseconds.
			pool = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
					Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
		}
		pool.execute(task);
	}
	
	public synchronized void remove(Runnable task){
		if (pool != null && (!pool.isShutdown() || pool.isTerminating())) {
			// Only a task still waiting in the queue is removed, matched by equals; a task already
			// running keeps running.
			pool.getQueue().remove(task);
		}
	}
}
