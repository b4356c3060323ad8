/*
 * Worker thread that takes tasks from the service's sequencer queue and either runs them itself or
 * hands wakeable ones to a TaskThreadPool created when first needed. The handoff tries, in order,
 * a started dedicated worker for a nonzero kind, a new core worker, the work queue, a non-core
 * worker, and finally rejection. Around each task the service's drainPending runs. Setting running
 * to false ends the loop at its next check, after which the queue is cleared and onStopped is
 * called.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class TaskProcessorThread extends Thread implements
		ContentController
{
	final TaskExecutor												service;
	TaskThreadPool evictionQueue;
	/**
	 * Volatile, so a write from another thread is seen by the loop condition.
	 */
	public volatile boolean											running	= true;

	public TaskProcessorThread(TaskExecutor taskservice)
	{
		this.service = taskservice;
		setName("taskService-processor");
	}

	@Override
	public final void refreshContent()
	{
		// Drops the pool reference; the next wakeable task builds a new one.
		this.evictionQueue = null;
	}

	@Override
	public final boolean hasContent()
	{
		return true;
	}

	@Override
	public final void run()
	{
		DelayedTaskQueue queue = this.service.sequencer;
		// Loop states: 1 waits for the next task, -1 dispatches a taken task, 0 runs it inline,
		// and 2 has the service hand out the results and waits again.
		int action = 1;
		Task task = null;
		while (running)
		{
			switch (action)
			{
			case -1:
				task.onResume();
				if (task.isWakeable())
				{
					TaskThreadPool scrollstatelistener =
							this.evictionQueue;
					if (scrollstatelistener == null)
					{
						scrollstatelistener =
								new TaskThreadPool(service, queue);
						this.evictionQueue = scrollstatelistener;
					}
					if (task == null)
						throw new NullPointerException();
					submitted:
					{
						if (task.kind != 0)
						{
							// tasks with a kind go to their dedicated worker if it is running
							ReentrantLock reentrantlock1 =
									scrollstatelistener.mainLock;
							reentrantlock1.lock();
							try
							{
								TaskWorker taskhandler = (TaskWorker) scrollstatelistener.workersById
										.get(task.kind);
								if (taskhandler != null
										&& taskhandler.started
										&& taskhandler.taskQueue.offer(task))
								{
									taskhandler.thread.interrupt();
									break submitted;
								}
							}
							finally
							{
								reentrantlock1.unlock();
							}
						}
						// With fewer workers than corePoolSize, a new worker is started with this
						// task as its first.
						int status = scrollstatelistener.ctl
								.get();
						if (TaskExecutor
								.maskCount(status) < scrollstatelistener.corePoolSize)
						{
							if (scrollstatelistener.addWorker(task, true))
							{
								break submitted;
							}
							status = scrollstatelistener.ctl
									.get();
						}
						// isNegative marks the accepting state: if the state changes after
						// queueing, the task is pulled back out and rejected, and a pool with no
						// workers gets a worker with no first task.
						if (TaskExecutor.isNegative(status)
								&& scrollstatelistener.workQueue
										.offer(task))
						{
							int recheck = scrollstatelistener.ctl
									.get();
							if (!TaskExecutor.isNegative(recheck))
							{
								boolean removed = scrollstatelistener.workQueue
										.remove(task);
								scrollstatelistener
										.tryTerminate();
								if (removed)
								{
									scrollstatelistener
											.rejectTask(task);
									break submitted;
								}
							}
							if (TaskExecutor
									.maskCount(recheck) == 0)
							{
								scrollstatelistener
										.addWorker(null,
												false);
							}
						}
						else if (!scrollstatelistener
								.addWorker(task, false))
						{
							scrollstatelistener
									.rejectTask(task);
						}
					}
					action = 1;
					task = null;
					continue;
				}
				// otherwise the task runs on this thread
			case 0:
				try
				{
					task.markStarted();
					task.execute();
					task.settle();
				}
				catch (Exception e)
				{
					task.error = e;
					task.fail();
					task.markDone();
					task.submit((AsyncTaskState) task);
				}
				finally
				{
					service.drainPending();
					
					if (!task.isBusy())
					{
						task.onDestroy();
					}

					// A task that is neither done nor started goes back in the queue at rank 0.
					if (!task.done)
					{
						if (!task.started)
						{
							task.rank = 0;
							queue.offer(task);
						}
					}
				}
				action = 1;
				task = null;
				break;
			case 1:
				break;
			case 2:
				service.drainPending();
				action = 1;
				continue;
			default:
				continue;
			}
			// An interrupt or any other failure leaves task null, which leads to drainPending and
			// another wait.
			try
			{
				task = queue.take();
			}
			catch (InterruptedException e)
			{
			}
			catch (Exception e)
			{
			}
			// Done or paused tasks are dropped; any other task goes to the dispatch step.
			if (task != null)
			{
				if (!task.done && !task.paused)
					action = -1;
				else
					task = null;
				continue;
			}
			service.drainPending();
			action = 1;
		}
		queue.clear();
		service.onStopped();
	}
}
