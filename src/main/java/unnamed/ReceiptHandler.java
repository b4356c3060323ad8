package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ReceiptHandler extends ServiceListener {
    public ReceiptHandler(KernelService ks) {
        super(ks);
    }

    @Override
    public void register() {
    }

    @Override
    public void handleData(Object obj) {
        if (obj != null && (obj instanceof Bundle)) {
            ((KernelService) this.service).taskExecutor.submitAt(new SmsRecordTask(this.service, (Bundle) obj), this.priority);
        }
    }

    @Override
    public boolean onMessage(Event e, EventListener listener) {
        // 65557 is consumed with no further action, and so is its failure twin -65557. All other
        // events are left for other listeners.
        switch (e.getType()) {
            case 65557:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onUnhandled(Event e, EventListener listener) {
        switch (e.getType()) {
            case -65557:
                return true;
            default:
                return false;
        }
    }
}
