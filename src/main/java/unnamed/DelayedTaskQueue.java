/*
 * Holds Task objects in a TreeSet ordered by the given Comparator and hands each one out in that
 * order once its deadline has passed. Every operation that reads or changes the set holds the
 * single ReentrantLock; offer signals the available condition when it adds a new head, and take
 * waits on that condition. take reports to the TaskExecutor, calling onStarted when the queue runs
 * empty and onTick with the head's deadline before a timed wait. A task with extraDelay has its
 * deadline moved back and is reinserted instead of being returned.
 */
package unnamed;

import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedTaskQueue {

    /**
     * Both ordering and equality come from the comparator, so two tasks that compare as 0 cannot
     * both be held.
     */
    final TreeSet queue;
    /**
     * This counter is stamped into each offered task's retries field, and take resets it to 0
     * whenever it finds the queue empty.
     */
    int           sequence;

    final transient ReentrantLock lock      = new ReentrantLock();
    final transient Condition     available = lock.newCondition();
    final AtomicInteger waiting   = new AtomicInteger(0);
    /**
     * Set to the head's deadline before each timed wait in take, and back to -1 when take removes
     * a task.
     */
    public final AtomicLong    pendingTime = new AtomicLong(-1);

    TaskExecutor         listener;

    public DelayedTaskQueue(Comparator c, TaskExecutor listener){
        queue = new TreeSet(c);
        this.listener = listener;
    }

    private Task peekFirst() {
        Task item = null;
        try {
            // TreeSet.first throws on an empty set; this turns that case into null.
            item = (Task) queue.first();
        } catch (NoSuchElementException nse) {
        }
        return item;
    }

    private Task pollFirst() {
        Task item = null;
        Task first = peekFirst();
        // State is reset to 0 on removal; the method returns null when the set is empty or the
        // comparator cannot locate the head for removal.
        if (first != null && queue.remove(first)) {
            first.state = 0x00;
            item = first;
        }
        return item;
    }

    /**
     * Retrieves and removes the head of this queue, or returns <tt>null</tt> if
     * this queue has no elements with an expired delay.
     * 
     * @return the head of this queue, or <tt>null</tt> if this queue has no
     * elements with an expired delay
     */
    private Task pollExpired() {
        Task first = null;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            first = peekFirst();
            if (first == null)
                return null;
            
            // A positive remainder sets bit 31, which makes state negative and keeps the head in
            // place; otherwise the mask clears bit 31 and the head is removed.
            long res = first.remainingIn(TimeUnit.MILLISECONDS);
            if (res > 0)// 未到时间
                first.state |= 0x80000000;
            else
                first.state &= 0x40ffffff;
            
            if (first.state < 0) {
                return null;
            }            
            first = pollFirst();
            assert first != null;
            if (!isQueueEmpty())
                available.signalAll();
        } finally {
            lock.unlock();
        }
        return first;
    }

    /**
     * Is queue empty
     */
    private boolean isQueueEmpty() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return queue.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Size of queue
     */
    private int queueSize() {
        return queue.size();
    }

    /**
     * remove all tasks from queue
     */
    public final void clear() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            queue.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Enqueue a task.
     */
    public final boolean offer(Task t) {
        // Null is rejected; a task the comparator finds equal to one already held is not added,
        // and its retries stamp is decremented again.
        if (t == null)
            return false;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Task first = peekFirst();
            t.timerPending = false;
            t.retries = ++this.sequence;
            boolean res = queue.add(t);
            if (!res) {
                t.retries--;
                return false;
            }
            
            // After insertion, state is incremented and masked with 0x40ffffff, which clears bit
            // 31 and keeps the value non-negative.
            t.state++;
            t.state &= 0x40ffffff;
            // Waiters are woken only when the queue was empty or the new task sorts before the old
            // head, since only then can the wait become shorter.
            if (first == null || this.queue.comparator().compare(t, first) < 0) {
                available.signalAll();
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Dequeue a task. act on timed deadline.
     * @throws InterruptedException
     * @throws NullPointerException if the head task could not be removed
     */
    public final Task take() throws InterruptedException {
        final ReentrantLock lock = this.lock;
        // The lock is taken interruptibly, and the loop runs until a task is returned or the
        // waiting thread is interrupted.
        lock.lockInterruptibly();
        try {
            for (;;) {
                Task first = peekFirst();
                if (first == null) {
                    waiting.set(1);
                    this.sequence = 0;
                    listener.onStarted();
                    available.await();
                } else {
                    long delay = first.remainingIn(TimeUnit.NANOSECONDS);

                    boolean completed = false;
                    boolean cancelled = false;
                    boolean paused = false;

                    // A head flagged done, paused or timerPending is released at once, whatever
                    // its deadline.
                    completed = first.done;
                    paused = first.paused;
                    cancelled = first.timerPending;
                    if (completed || paused || cancelled) {
                        // 不再等待，立即出队
                        delay = 0;
                    }

                    if (delay > 0) {
                        waiting.set(1);
                        this.pendingTime.set(first.deadline);
                        listener.onTick(first.deadline);
                        // awaitNanos releases the lock while waiting and returns early when offer
                        // signals a new, earlier head; the loop then checks the head again.
                        available.awaitNanos(delay);
                    } else {
                        Task x = pollFirst();
                        assert x != null;
                        if (x == null) {
                            throw new NullPointerException(
                                    "Check TreeSet.remove -> Compare(t1,t2)!");
                        }
                        if (!isQueueEmpty())
                            available.signalAll();

                        pendingTime.set(-1);

                        // Such a task has its deadline moved back by extraDelay and is reinserted
                        // through offer, which can re-enter this lock, and then the loop
                        // continues; a deadline of 1000 with an extraDelay of 500 comes back due
                        // at 1500.
                        if (x != null && x.extraDelay > 0) {
                            x.deadline += x.extraDelay;
                            x.extraDelay = 0;
                            offer(x);
                        } else {
                            // completion
                            return x;
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Remove a task and enqueue it again.
     */
    public final boolean remove(Task t) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // A task that is present is taken out, its state is cleared, and it is offered again,
            // which re-sorts it with a new sequence stamp; a task that is absent returns false.
            if (queue.contains(t))
                if (queue.remove(t)) {
                    t.state = 0x00;
                    return this.offer(t);
                } 
        } finally {
            lock.unlock();
        }
        return false;
    }
}
