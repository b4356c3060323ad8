/*
 * Scores one message event from its Bundle and saves that score as the SMS weight of the sender's
 * normalized number. If the number fails the digit or phone check and a login account exists, it
 * is first swapped for a matching contact's stored value.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 更新短信权重信息
 * 
 */
public final class SmsRecordTask extends Task {

	private WeightDao statsStore;
	private EcpContactSync contactStore;
	private long startTime2;

	public static final int TASK_ID = -65557;

	private Bundle args;

	public SmsRecordTask(Context mgr, Bundle args) {
		super(0);

		statsStore = new WeightDao(mgr);
		contactStore = new EcpContactSync(mgr);
		this.args = args;
		// Every tier is measured against this construction time, not the time execute runs.
		startTime2 = System.currentTimeMillis();
	}

	/**
	 * Drops '+', removes a leading "86", then keeps only ASCII digits; for example, "+86 138-0000"
	 * becomes "1380000".
	 */
	private static String normalizePhone(String number) {
		number = number.replace("+", "");
		if (number.startsWith("86")) {
			number = number.replaceFirst("86", "");
		}
		StringBuffer buffer = new StringBuffer();
		for (char digit : number.toCharArray()) {
			if (digit == ' ' || digit == '　' || digit == '-') {
				continue;
			}
			if (digit >= '0' && digit <= '9') {
				buffer.append(digit);
			}
		}
		number = buffer.toString();
		return number;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void execute() {
		if (args != null) {
			String number = args.getString("phone");
			// Both checks must pass to skip the lookup; if no contact matches, the original text
			// is kept.
			if (!CommonUtils.isAllDigits(number)||!CommonUtils.isPhoneNumber(number)) {
				Bundle loginBundle = LoginState.getLoginBundle();
				if (loginBundle != null) {
					String account = loginBundle
							.getString("account");

					SortableItem names = contactStore
							.findContact(account, number);
					if (names != null) {
						number = names.value;
					}
				}

			}
			number = WapPushUtil.normalizeNumber(number);

			long when = args.getLong("time");
			int imType = args.getInt("imType");

			long sms_weight = 0;
			// imType 1 gives 30 + 3 × tier, imType 2 gives 50 + 5 × tier, and any other type gives
			// 0. For example, type 2 at tier 2 scores 60.
			switch (imType) {
			case 1:
				sms_weight = 30
						+ ScoreCalculator.getTimeTier(when, startTime2) * 3;
				break;
			case 2:
				sms_weight = 50 + ScoreCalculator.getTimeTier(when, startTime2)
						* 5;
				break;

			}
			WeightDao weightDao = statsStore;
			// Same cleanup as normalizePhone, applied after the WapPushUtil normalization.
			number = number.replace("+", "");
			if (number.startsWith("86")) {
				number = number.replaceFirst("86", "");
			}
			StringBuffer buffer = new StringBuffer();
			for (char digit : number.toCharArray()) {
				if (digit == ' ' || digit == '　' || digit == '-') {
					continue;
				}
				if (digit >= '0' && digit <= '9') {
					buffer.append(digit);
				}
			}
			number = buffer.toString();
			weightDao
					.saveWeight(number, when, 0, sms_weight, startTime2);

		}
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}
}
