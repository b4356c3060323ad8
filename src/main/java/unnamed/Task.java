/*
 * Base for scheduled work items: each instance keeps volatile lifecycle flags, a wall-clock
 * deadline, a packed level and reset-count byte, and references to its scheduler, owner and
 * listener. Work enters the scheduler through submit and onSwitch, which stamp a retry count on
 * fresh state objects and may interrupt the worker. markStarted records the running thread so
 * onStop can interrupt it, and settle then decides whether the run counts as done. arm attaches a
 * timeout node only after onResume has marked the task scheduled. Once hasContent holds,
 * refreshContent detaches from the owner and drops the held references.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Task extends AbstractResponse implements PanelCallback {
    /**
     * Every flag is volatile so a write from the worker thread is visible to the scheduler thread
     * without taking lock.
     */
    protected volatile boolean paused;
    public Object payload;
    protected volatile boolean wakeable;
    protected volatile boolean sleeping;
    protected volatile boolean blocked;
    protected volatile boolean finished;
    protected volatile boolean timedOut;
    volatile int retries;
    /**
     * Packed byte: the low nibble counts reset2 calls and stops at 15, and the high nibble is the
     * level from setLevel; e.g. level 3 after 5 resets is 53.
     */
    public byte levelBits;
    public Attributes2 owner;
    public DownloadCallback timeoutNode;
    public volatile int timeout;
    protected volatile boolean detached;
    protected volatile long extraDelay;
    protected volatile boolean started;
    protected volatile boolean scheduled;
    public volatile int rank;
    protected volatile Thread worker;
    public volatile int kind;
    public volatile int order;
    protected volatile boolean timerPending;
    protected volatile boolean done;
    /**
     * Any nonzero value makes setDeadline record extraDelay instead of moving deadline, and makes
     * refreshPending raise timerPending.
     */
    volatile int state;
    /**
     * Absolute wall-clock time in milliseconds; reset2 sets it to 0.
     */
    protected volatile long deadline;
    protected transient TaskExecutor scheduler;
    protected ActionCallback listener;
    protected volatile boolean aborted;
    public long startTime;

    protected final transient ReentrantLock lock;
    protected final transient Condition condition;

    public Task(int type) {
        this(type, null);
    }

    public Task(int type, ActionCallback listener) {
        kind = type;
        this.listener = listener;
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * ************************************
     * 以下为方法
     * *************************************
     */
    @Override
    public void onDestroy() {
        // Releases references only when the task is done or paused and still valid.
        if (hasContent()) {
            refreshContent();
        }
    }

    protected void onEnter() {
    }

    protected final void fail() {
        if (listener != null) listener.notifyState(ActionRequest.error);
    }

    public final long remainingIn(TimeUnit unit) {
        // Truncates toward zero; e.g. 1500 ms left gives 1 in SECONDS, and a passed deadline gives
        // a negative value.
        long d = deadline - System.currentTimeMillis();
        return unit.convert(d, TimeUnit.MILLISECONDS);
    }

    public final void suspend() {
        paused = true;
    }

    public final void bind(int timeout, Attributes2 attributes) {
        // Zero is accepted; only a negative timeout is rejected, before any field changes.
        if (timeout < 0)
            throw new IllegalArgumentException("second must > 0");
        this.timeout = timeout;
        this.owner = attributes;
    }

    public final void arm(long timeout) {
        // Without a prior onResume nothing happens; once scheduled, scheduler must be non-null.
        // The previous node is passed in and replaced by the returned one, and timedOut makes
        // isBusy report true.
        if (scheduled) {
            timeoutNode = scheduler.newTask(timeout, timeoutNode, this);
            timedOut = true;
        }
    }

    protected final void setDeadline(long delay, TimeUnit unit) {
        // Non-positive delays are ignored.
        if (delay > 0) {
            // With state set, deadline stays put; e.g. a deadline 1000 ms ahead and a delay of 3 s
            // give an extraDelay of about 2000 ms.
            if (hasFlags()) {
                long now = System.currentTimeMillis();
                delay = TimeUnit.MILLISECONDS.convert(delay, unit);
                now = now + delay;
                extraDelay = now - deadline;
                refreshPending();
            } else {
                deadline = System.currentTimeMillis() + TimeUnit
                        .MILLISECONDS.convert(delay, unit);
            }
        }
    }

    public final void copyFrom(Task other) {
        kind = other.kind;
        // Keeps the other task's level but starts the reset count at zero.
        levelBits = (byte) (other.levelBits & 0xF0);
        order = other.order;
        listener = other.listener;
        timeout = other.timeout;
        owner = other.owner;
    }

    public final void submit(AsyncTaskState data) {
        // Uses NOWAKE_UP, so the wake-up interrupt in onSwitch is not requested.
        submit(data, Priority.NOWAKE_UP);
    }

    public final void submit(AsyncTaskState data, Priority priority) {
        // Uses the inherited code value as the retry count.
        onSwitch(data, priority, code);
    }

    @Override
    public final void onSwitch(AsyncTaskState data, Priority priority, int retryCount) {
        if (scheduler == null) {
        } else {
            // Only a state object with no progress gets the retry count, so one already under way
            // keeps its own.
            if (data.getProgress() == 0)
                data.setRetryCount(retryCount);
            // offerTask runs regardless; the worker is interrupted only if the scheduler accepted
            // the data, the task is wakeable and WAKE_UP was asked for.
            if (scheduler.offerTask(data) && wakeable && Priority.WAKE_UP
                    .equals(priority)) {
                scheduler.interruptWorker();
            }
        }
    }

    @Override
    public void refreshContent() {
        // Detaches from the owner before clearing fields, because owner is nulled right after.
        if (owner != null && owner.isAttached()) owner.detach(this);
        owner = null;
        payload = null;
        worker = null;
        listener = null;
        worker = null;
        scheduler = null;
        // The timeout node is released only when it is itself releasable, and dropped either way.
        if (timeoutNode != null && timeoutNode.hasContent())
            timeoutNode.refreshContent();
        timeoutNode = null;
        super.refreshContent();
    }

    @Override
    public final boolean hasContent() {

        // valid comes from the superclass; a task that is neither done nor paused is never
        // releasable.
        return (done || paused) && valid;
    }


    @Override
    public void onStop() {
        Thread t = worker;
        if (t != null) {
            // Skips a dead or already interrupted worker; any exception from interrupt is
            // swallowed.
            if (t.isAlive() && !t.isInterrupted()) {
                try {
                    t.interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void wakeSelector() {
    }

    @Override
    public final boolean isBusy() {
        // True once arm has attached a timeout node.
        return timedOut;
    }

    public final void markDone() {
        done = true;
    }

    public final boolean isWakeable() {
        return wakeable;
    }

    public final boolean isSuspended() {
        return paused;
    }

    public final boolean isDone() {
        return done;
    }

    public final boolean isScheduled() {
        return scheduled;
    }

    public final void reset2() {
        error = null;
        deadline = 0;
        // Saturating increment of the low nibble: 15 stays 15, so the count never carries into the
        // level bits.
        levelBits += (levelBits & 0xF) < 0xF ? 1 : 0;
        timerPending = false;
        done = false;
        started = false;
        scheduled = false;
    }

    public final boolean isOverflowed() {
        // E.g. level 3 with 2 resets (50) is overflowed; with 3 resets (51) it is not.
        return (levelBits >> 4) > (levelBits & 0xF);
    }

    protected boolean isBlocked() {
        return blocked;
    }

    @Override
    public void onResume() {
        scheduled = true;
    }

    protected final void markStarted() {
        worker = Thread.currentThread();
        started = true;
    }

    public final void refreshPending() {
        timerPending = hasFlags() ? true : timerPending;
    }

    protected final void settle() {
        // Counts the run as done only when the task is neither detached, sleeping nor blocked.
        if (!detached && !sleeping && !blocked) {
            done = true;
            started = false;
        } else if (!done && (blocked || (sleeping && !wakeable))) {
            started = false;
        }
        // Runs in every case.
        timerPending = false;
    }


    /**
     * ************************************
     * 以下为private方法
     * *************************************
     */

    private ReentrantLock requireLock() {
        if (lock == null) {
            throw new NullPointerException();
        } else
            return lock;
    }

    private void touchTime() {
        startTime = System.currentTimeMillis();
    }

    private int updateFlags() {
        long tickCount = remainingIn(TimeUnit.MILLISECONDS);
        // Sets one constant bit pattern while time remains, and otherwise masks state with a
        // second constant.
        if (tickCount > 0) state = state | 134217728;
        else state = state & 1090519039;
        return state;
    }

    private void incrementFlags() {
        // The add happens before the mask, so bits outside the mask are cleared on each increment.
        state = (state + 1) & 1090519039;
    }

    private void clearFlags() {
        state = 0;
    }

    private boolean hasFlags() {
        return state != 0;
    }

    private long remainingMillis() {
        return deadline - System.currentTimeMillis();
    }

    private boolean isStarted() {
        return this.started;
    }

    private boolean isFinished2() {
        return this.finished;
    }

    private boolean isDetached() {
        return detached;
    }

    private int getLevel() {
        return levelBits & 0xF;
    }

    private Thread getWorker() {
        return worker;
    }

    private long getStartTime() {
        return startTime;
    }

    private static void reserved() {
    }

    private Object getPayload() {
        return payload;
    }

    private ActionCallback getListener() {
        return listener;
    }

    private void scheduleIn(int seconds, TimeUnit unit) {
        reset2();
        setDeadline(seconds, unit);
    }

    private void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    private boolean setPayloadIfActive(Object payload) {
        // Accepts a payload only after the task is done; reset2 then clears done, so a second call
        // without markDone returns false.
        if (!done)
            return false;
        this.payload = payload;
        reset2();
        return true;
    }

    private void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private void setPayload(Object payload) {
        this.payload = payload;
    }

    private void setRank(int rank) {
        // Only an actual change touches the scheduler, and then scheduler must be non-null.
        if (rank != this.rank) {
            this.rank = rank;
            scheduler.sequencer.remove(this);
        }
    }

    private void setLevel(int level) {
        // Keeps the reset count and replaces the high nibble; levels above 15 are cut to their low
        // four bits.
        levelBits &= 0xF;
        levelBits |= (level & 0xF) << 4;
    }
}
