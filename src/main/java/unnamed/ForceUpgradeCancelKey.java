/*
 * Completion result of CancelForceUpgradeTask; its id 65584 routes it to
 * ForceUpgradeCancelHandler.handleEvent.
 */
package unnamed;

/**
 * 取消强制升级任务完成后提交的结果
 *
 */
final class ForceUpgradeCancelKey extends TaskResult2 {

    final ForceUpgradeCancelHandler handler;
    public static final int ID = 65584;

    ForceUpgradeCancelKey(final ForceUpgradeCancelHandler handler) {
        this.handler = handler;
    }

    @Override
    public final int getRetryCount() {
        return ID;
    }
}
