/*
 * Runs an account-binding request in the background and reports its outcome to the UI thread.
 * setParams stores the binding details. onData keeps the Bundle it is given and submits a new
 * BindRequest built from this handler. handleEvent later fills that same Bundle with the result
 * and posts it to the front activity's Handler. The Bundle is the only way the result travels, so
 * onData must have received a Bundle before handleEvent can report anything.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class AccountBindHandler extends ListenerTask {
	private Bundle bundleData;
	int bindType;
	BindRequest bindRequest;
	boolean enabled2 = true;
	String account;
	String token;
	String secret;
	String extra;
	String source;

	public AccountBindHandler(ActivityContext activityContext) {
		super(activityContext);
		this.bindType = 0;
	}

	/**
	 * Builds a history entry dated now, with a random dash-free id as the sender name. The later
	 * description assignment is the one kept. Only sourceId 2 fills the extra title, file and
	 * sender fields, and toId always comes from the account stored by setParams.
	 */
	private Message_History createHistory(int sourceId) {
		Message_History message = new Message_History();
		message.date = new Date();
		message.fromName = IdGenerator.randomUuidNoDashes();
		message.description = MessageState.unsent.getValue();
		message.thumbPath = ChatType.I.getValue();
		message.description = MessageState.readed.getValue();
		if (sourceId == 2) {
			message.durationText = "renren_account";
			message.title = "renren_account";
			message.fileName = MessageSource.renren.getValue();
			message.sender = "人人网小助手";
		}
		
		message.toId = this.account;
		return message;
	}

	public final void setParams(int bindingType, boolean enabled2, String account, String token, String secret, String extra, String source) {
		this.account = account;
		this.enabled2 = enabled2;
		this.bindType = bindingType;
		this.token = token;
		this.secret = secret;
		this.extra = extra;
		this.source = source;
	}

	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			this.bundleData = (Bundle) data;
		}

		if (this.bindRequest != null) {
			this.bindRequest = null;
		}

		// Each call replaces the stored reference, so cancel reaches only the most recently
		// submitted request.
		bindRequest = new BindRequest(this);
		kernel.taskExecutor.submitAt(this.bindRequest, -131167);
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		Message message;

		// Only an event whose getRetryCount is 131167 is handled. Any other value, or a missing
		// Bundle, returns false so the event is not claimed.
		switch (event.getRetryCount()) {
		case 131167:
			TypedItem eventItem = (TypedItem) event;
			message = new Message();
			if (bundleData != null) {
				// On failure the Bundle gets bind_err from the item's label; on success it gets
				// the token and secret from title and summary. ok is set true in both cases, so it
				// marks that a result arrived, not that binding worked.
				bundleData.putBoolean("bind_status", eventItem.enabled);

				if (!eventItem.enabled) {
					bundleData.putString("bind_err", eventItem.label);
				} else {
					bundleData.putString("access_token", eventItem.title);
					bundleData.putString("access_secret", eventItem.summary);
				}

				bundleData.putBoolean("ok", true);
				message.setData(bundleData);
				message.what = 329;
				message.arg1 = 1;
				// The message is sent only when the kernel is the front activity, yet true is
				// returned either way.
				if (this.kernel instanceof MainFrontActivity) {
					MainFrontActivity.instance.getHandler().sendMessage(message);
				}
				return true;
			}
		}

		return false;
	}

	public final void cancel() {
		// Does nothing when onData has never submitted a request.
		if (bindRequest != null) {
			bindRequest.onStop();
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}
}
