/*
 * Hands out named TaskExecutors, creating one the first time a name is asked for and returning
 * that same instance afterwards, so callers sharing a name share one queue.
 */
package com.zx.logistic.manager;

import java.util.HashMap;
import java.util.Map;

public class ExecutorManager {
	private static TaskExecutor executorOne = null;
	private static Object lockOne = new Object();

	private static TaskExecutor executorTwo = null;
	private static Object lockTwo = new Object();

	private static TaskExecutor executorThree = null;
	private static Object lockThree = new Object();
	
	private static Map<String, TaskExecutor> executorMap = new HashMap<String, TaskExecutor>();
	private static Object mapLock = new Object();

	public static TaskExecutor getExecutor(String name){
		TaskExecutor executor = null;
		// Lookup and insert run under one lock, so two threads asking for the same new name at
		// once still get a single executor.
		synchronized (mapLock) {
			executor = executorMap.get(name);
			if (executor==null) {
				// One core and one maximum thread with a 5 ms keep-alive, so tasks under one name
				// run one at a time in submission order.
				executor = new TaskExecutor(1, 1, 5);
				executorMap.put(name, executor);
			}
			return executor;
		}		
	}
	
}
