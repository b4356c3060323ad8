/*
 * Rebuilds the contact search index for an account and, when the index task completes, runs a
 * pinyin search into the attached LocalContactView. onData stores account and mask, creates a
 * ContactSearchIndexTask bound to the activity's shared contactSearchPy, and queues it at this
 * listener's priority. handleEvent reacts to result id 131111 by refilling the view's sections and
 * posting message 291 with the result timestamp. setListener must be called first; otherwise the
 * result is consumed but nothing is shown or posted.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.concurrent.TimeUnit;

public final class ContactQueryAction extends ListenerTask {
	/**
	 * Field initialisers run after the superclass constructor, so kernel is already set when this
	 * data source is built.
	 */
	ContactDataSource contactHandler = new ContactDataSource(this.kernel);
	String account;
	long mask;
	//索引任务
	ContactSearchIndexTask query;
	private SearchInfo[][] cachedResults;
	private SearchInfo[][] searchResults;
	private LocalContactView listener;
	public  volatile boolean running;

	public ContactQueryAction(MainFrontActivity kernel) {
		super(kernel);
	}

	private void queryContacts(Object object, long delay, TimeUnit punit) {
		AppLog.logError("联系人获取数据开始start" + System.currentTimeMillis());
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			this.account = bundle.getString("account");
            mask = bundle.getLong("mask");
			query = new ContactSearchIndexTask(this.kernel,
					contactHandler, this.account, this.mask,
					((MainFrontActivity) this.kernel).contactSearchPy);
			if (query.needsRebuild()) {
				query.rebuild();
			}
			// A positive delay schedules the task after punit.toMillis(delay) milliseconds, for
			// example 2 SECONDS gives 2000. Otherwise the task is queued at once and the value
			// returned by enqueue is logged.
			if (delay > 0) {
				((MainFrontActivity) this.kernel).taskExecutor
						.submitAfter(query, punit.toMillis(delay),
								this.priority);
			} else {
				AppLog.logTrace("QueryContactsAction2:ioHandle: start "
						+ ((MainFrontActivity) this.kernel).taskExecutor
								.enqueue(query, false, this.priority));
			}
		}
	}

	@Override
	public void onData(Object object) {
		AppLog.logError("联系人获取数据开始start" + System.currentTimeMillis());
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			this.account = bundle.getString("account");
			mask = bundle.getLong("mask");
			query = new ContactSearchIndexTask(this.kernel,
					contactHandler, this.account, this.mask,
					((MainFrontActivity) this.kernel).contactSearchPy);
			if (query.needsRebuild()) {
				query.rebuild();
			}
			if (0 > 0) {
				((MainFrontActivity) this.kernel).taskExecutor
						.submitAfter(query, ((TimeUnit) null).toMillis(0L),
								this.priority);
			} else {
				AppLog.logTrace("QueryContactsAction2:ioHandle: start "
						+ ((MainFrontActivity) this.kernel).taskExecutor
								.enqueue(query, false, this.priority));
			}
		}
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		boolean flag = true;
		switch (event.getRetryCount()) {
		case -131111:
			break;

		default:
			flag = false;
			break;
		}
		return flag;
	}

	
	public void setListener(LocalContactView listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		boolean result = true;
		
		switch (event.getRetryCount())
		{
		case 131111:{		
			ContactSearchIndexResult resp = (ContactSearchIndexResult) event;
			AppLog.logError("联系人获取数据开始ioHnadle" + System.currentTimeMillis());
			Message msg = Message.obtain();
			msg.what = 291;
			msg.obj = resp.timestamp;
			// Without a listener nothing is posted, so the activity receives no 291 message for
			// this result.
			if (listener != null) {
				listener.recycleAll();
				// Cleared first so that, when the pinyin index is not ready, the view receives
				// null sections rather than results from an earlier search.
				searchResults = null;
				// 当拼音已经创建,则进行模糊检索
				if (((MainFrontActivity) kernel).contactSearchPy.ready) {
					// Index 0 of the returned array feeds the search section and index 1 the
					// recent section. The last argument is 0 here, whereas LocalContactSearchTask
					// passes 5.
					searchResults = ((MainFrontActivity) kernel).contactSearchPy
			                .search(mask, LocalContactView.sectionSizes, 0);
				}
				if (this.searchResults == null) {
						listener.setSearchResults(null);
						listener.setRecentResults(null);
				} else {
					listener.setSearchResults(this.searchResults[0]);
					listener.setRecentResults(this.searchResults[1]);
				}
				((MainFrontActivity) this.kernel).getHandler().sendMessage(msg);
                AppLog.logError("联系人获取数据开始ioHnadle结束" + System.currentTimeMillis());
			}
			break;
		}

		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
	}

}
