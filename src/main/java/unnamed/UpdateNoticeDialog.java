/*
 * Activity that shows an update prompt built from intent extras and reports the user's choice to
 * the service through the channel state handler. onCreate registers the handler and reads the
 * extras. The two button listeners send 84, 85 or 83 and finish the activity. onDestroy sends 83
 * for type "1" always, and for type "2" only when no download was started; sendMessage carries all
 * of these and drops them while the channel is not ready.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.R;

public class UpdateNoticeDialog extends ActivityContext {

	private String updateNotice;
	
	private Button positiveButton;
	private Button negativeButton;
	private LinearLayout buttonLayout;
	private TextView titleView;
	private TextView messageView;

	/**
	 * String resource ids for the button labels, read from intent extras.
	 */
	private int positiveButtonName, negativeButtonName;
	
	private Handler handler = new UpdateHandler(this);

	private ChannelStateHandler serviceBinder;

	private EcpApp app;

	String isCompelUpdate;
	String downloadType;
	String packName;

	String fileName;
	/**
	 * Defaults to 0 when the intent carries no notice id.
	 */
	int noticeId;

	/**
	 * Set by the positive button for a type "2" download; onDestroy reads it and then resets it to
	 * false.
	 */
	boolean downloadStarted = false;

	public final void sendMessage(int cmd, Bundle bundle) {
		// When isReady is false, the message is dropped without a retry or an error.
		if (serviceBinder.isReady()) {
			serviceBinder.sendRequest(cmd, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_notice);
		app = (EcpApp)getApplication();
		// serviceBinder must be set here before any sendMessage call, because sendMessage
		// dereferences it.
		serviceBinder = (ChannelStateHandler)app.getChannelStateHandler();
		serviceBinder.register(handler);
		serviceDelegate = app.getServiceDelegate();
		Intent intent = getIntent();
		initViews(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		return super.onCreateDialog(id, bundle);
	}

	@Override
	protected void onDestroy() {
		if ("1".equals(downloadType)) {
			Bundle bundle = new Bundle();
			bundle.putString("packname", packName);
			bundle.putString("download_type", "1");
			sendMessage(83, bundle);
		} else if ("2".equals(downloadType) && !downloadStarted) {
			Bundle bundle = new Bundle();
			bundle.putString("packname", packName);
			bundle.putString("file_name", fileName);
			bundle.putInt("notice_id", noticeId);
			bundle.putString("download_type", "2");
			sendMessage(83, bundle);
		}
		downloadStarted = false;
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
		super.onPrepareDialog(id, dialog, bundle);
	}

	@Override
	protected void onStop() {
		// A stopped prompt may come back: 83 goes out once, when it is destroyed (onDestroy).
		super.onStop();
	}

	private void initViews(Intent intent) {
		buttonLayout = ((LinearLayout)findViewById(R.id.dialog_button_ll));
		titleView = ((TextView)findViewById(R.id.dialog_title_tv));
		messageView = ((TextView)findViewById(R.id.dialog_message_tv));
		positiveButton = ((Button)findViewById(R.id.button1));
		negativeButton = ((Button)findViewById(R.id.button2));

		titleView.setText(R.string.update_notice_txt);

		// These extras hold resource ids; when they are missing, the labels fall back to the
		// update and cancel strings.
		positiveButtonName = intent.getIntExtra("positive_buttton_name", R.string.btn_update_txt);
		negativeButtonName = intent.getIntExtra("negative_buttton_name", R.string.btn_cancel);
		downloadType = intent.getStringExtra("download_type");
		packName = intent.getStringExtra("pack_name");

		// The forced-update flag is read only for this one package; for any other package
		// isCompelUpdate stays null.
		if ("com.quavivex.android.ecp".equals(packName)) {
		    isCompelUpdate = intent.getStringExtra("is_compel_update");
        }
		fileName = intent.getStringExtra("file_name");
		noticeId = intent.getIntExtra("notice_id", 0);

		updateNotice = intent.getStringExtra("update_notice");

		positiveButton.setText(positiveButtonName);
		negativeButton.setText(negativeButtonName);

		 // downloadType must be present: "2" shows the fixed update-version text, "1" shows the
		 // update_notice extra, and any other value leaves the message view unchanged.
		 if (downloadType.equals("2"))
		 {
			 messageView.setText(R.string.update_version_txt);
			
		 }else if (downloadType.equals("1"))
		 {
			 messageView.setText(updateNotice);
		 }

		positiveButton.setOnClickListener(new PositiveClickListener(this));
		negativeButton.setOnClickListener(new NegativeClickListener(this));
	}

}
