/*
 * A contact picker that shows one contact source at a time (recent, roster, local, personal,
 * company, search or company share) as a panel inside one layout. The title opens a dialog for
 * changing the source. Panels report checks through onSelectResult, which fills a set of keys for
 * each source plus a combined set. On confirm, invite mode (selectType 0) sends one SMS to the
 * selected mobile numbers, and forward mode (selectType 1) returns the selected roster ids and
 * names with result code 312. The static callback and mode flag are set through setOperation
 * before launch and are reset in onDestroy, and dispatchMessage closes the progress dialog when
 * async status messages arrive.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.SelectedContact;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.dispatch.incoming.response.EnterpriseContactResponse;
import com.quavivex.android.ecp.com.protocol.request.EabSearchPacket;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.system.EabOrShareRefreshFinishedReceiver;
import com.quavivex.android.ecp.ui.contact.ContactSelectPresenter;
import com.quavivex.android.ecp.ui.contact.ContactListController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The activity overrides onValueChanged and onSelectResult, and passes itself to each panel it
 * builds.
 */
public class SelecteActivity extends BaseSelectActivtiy {

	/**
	 * Filled with share-tree root nodes (parent label "0") whenever the source dialog is built
	 * with the share entry enabled.
	 */
	ArrayList companyNodes = new ArrayList();

	private TextView titleView;

	private View searchView;
	private Button sureButton;
	private Button cancelButton;
	AutoCompleteTextView searchInput;
	private ImageView clearSearchButton;

	private boolean initialFlag = true;
	/**
	 * Tab codes used by switchTab and the show methods: 0 recent, 1 roster, 2 local, 3 personal, 4
	 * company, 5 search, 6 company share.
	 */
	int currentTab;

	private CheckBox recentSelectAll;
	private CheckBox rosterSelectAll;
	private CheckBox localSelectAll;
	private CheckBox pabSelectAll;
	private CheckBox querySelectAll;
	private TextView allLabel;

	/**
	 * Running total built from the deltas passed to onValueChanged and shown on the confirm
	 * button. Outside operation mode, confirm only finishes when this is nonzero.
	 */
	private int selectedCount;
	private String sureText;
	/**
	 * The tab that was open when showSearch ran, so that onBackPressed can reopen it.
	 */
	private int lastTab;
	private boolean searchMode;

	private EabOrShareRefreshFinishedReceiver refreshReceiver;

	public RosterProcessor rosterView;
	public ContactListController localContactView;
	private PersonalContactsView pabView;
	private RecentView recentView;
	public ContactSearchList queryView;
	public ContactShareTree companyShareView;
	public EabContactTreeView companyContactView;
	/**
	 * Static, so a value set through setOperation applies to the next instance created. onDestroy
	 * clears both this and isForOperation.
	 */
	private static SelectionCallback operationHelper;
	private static boolean isForOperation;
	private ConfirmDialog selectDialog;
	private ProgressDialog2 progressDialog;
	private RelativeLayout rootLayout;

	private int itemCount;
	private String companyName;
	private ContactListView localListView;
	/**
	 * showCompanyShareContacts does nothing while StringUtils.isEmpty reports this empty.
	 */
	String shareCompanyId;

	/**
	 * Selection keys for each source, added and removed by onSelectResult. allSelectedIds holds
	 * the union across all sources.
	 */
	private Set<String> rosterIds = new HashSet<String>();
	private Set<String> pabIds = new HashSet<String>();
	private Set<String> ebaIds = new HashSet<String>();
	private Set<String> shareIds = new HashSet<String>();
	private Set<String> localIds = new HashSet<String>();
	Set<String> allSelectedIds = new HashSet<String>();
	private static String currentTitle;
	/**
	 * In forward mode this comes from the "added_roster_id_list" extra, and preselectRoster
	 * matches it against roster accounts.
	 */
	private ArrayList<String> preselectedRosterIds = new ArrayList<String>();

	/**
	 * Must be called before the activity starts, because onCreate reads the static flag to choose
	 * the mode and the first tab.
	 */
	public static void setOperation(SelectionCallback callback, boolean isForOperation) {
		SelecteActivity.operationHelper = callback;
		SelecteActivity.isForOperation = isForOperation;
		String string = "mIsForOperation:";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载页面布局
		rootLayout = (RelativeLayout) RelativeLayout.inflate(this, R.layout.select_activity, null);
		setContentView(rootLayout);
		titleView = (TextView) rootLayout.findViewById(R.id.contact_header_button);
		searchView = rootLayout.findViewById(R.id.contact_search);
		recentSelectAll = (CheckBox) findViewById(R.id.recentselectall);
		localSelectAll = (CheckBox) findViewById(R.id.localselectall);
		pabSelectAll = (CheckBox) findViewById(R.id.pabselectall);
		rosterSelectAll = (CheckBox) findViewById(R.id.rosterselectall);
		querySelectAll = (CheckBox) findViewById(R.id.queryselectall);

		sureText = getResources().getString(R.string.select_sure);
		// A missing "operation" extra gives 0, the invite type.
		selectType = getIntent().getIntExtra("operation", 0);
		allLabel = (TextView) findViewById(R.id.all);
		allLabel.setVisibility(View.GONE);
		if (searchView != null) {
			// 搜索
			searchInput = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
			searchInput.setOnClickListener(new SearchClickListener2(this));
			clearSearchButton = (ImageView) searchView.findViewById(R.id.clearsearch);
			clearSearchButton.setOnClickListener(new ClearInputClickListener(this));
		}
		// 点击名字显示下拉列表
		titleView.setText(R.string.select_last_communication);
		// The title is the trigger for the source dialog. In forward mode with the flag already
		// set, it only loses its drawables.
		if (!isForOperation) {
			titleView.setOnClickListener(this);
		} else {
			if (selectType == 0) {
				titleView.setOnClickListener(this);
			} else if (selectType == 1) {
				titleView.setCompoundDrawables(null, null, null, null);
			}
		}

		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		sureButton.setText(sureText + "(" + 0 + ")");
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Forward launches force operation mode even without setOperation. Because this runs after
		// the title listener was attached, such a launch keeps a clickable title.
		if (selectType == 1) {
			isForOperation = true;
		}

		// Picks the first tab: local (2) for invite mode, roster (1) for forward mode, recent (0)
		// otherwise.
		if (isForOperation) {
			if (selectType == 0) {
				currentTab = 2;
				titleView.setCompoundDrawables(null, null, null, null);
				showLocalContacts();
			} else if (selectType == 1) {
				preselectedRosterIds = getIntent().getStringArrayListExtra("added_roster_id_list");
				// Must run before showRoster, so that rosterIds already holds the preselected keys
				// that showRoster passes to the roster panel.
				preselectRoster();
				TextView title = (TextView) findViewById(R.id.title);
				title.setText(R.string.select_roster_fw);
				currentTab = 1;
				showRoster();

			}
		} else {
			currentTab = 0;
			showRecentContacts();
		}

		// The receiver registered here is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EabOrShareRefreshFinishedReceiver.refreshEndAction);
		refreshReceiver = new EabOrShareRefreshFinishedReceiver();
		registerReceiver(refreshReceiver, intentFilter);
		ContactCheckHandler.resetQuota();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static mode, so a later launch without setOperation opens in normal mode.
		SelecteActivity.operationHelper = null;
		SelecteActivity.isForOperation = false;

		this.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onBackPressed() {
		// In search mode, back leaves the search instead of closing the activity. It restores the
		// header, hides the query list, clears the text and results, and reopens lastTab. Values
		// without a case, such as 5, reopen no tab.
		if (searchMode) {
			searchInput.setCursorVisible(false);
			searchInput.setHint(R.string.contacts_search_hint);
			searchMode = false;
			rootLayout.findViewById(R.id.contact_header_button).setVisibility(View.VISIBLE);
			rootLayout.findViewById(R.id.querylist).setVisibility(View.GONE);// 如搜索列表
			searchInput.setText("");
			queryView.clearResults();
			switch (lastTab) {
			case 0:
				showRecentContacts();
				break;
			case 1:
				showRoster();
				break;
			case 2:
				showLocalContacts();
				break;
			case 3:
				showPersonalContacts();
				break;
			case 4:
				showCompanyContacts();
				break;
			case 6:
				showCompanyShareContacts();
				break;
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Hides the panel and select-all box of the current tab, then shows the target panel. Every
	 * show method builds its panel before calling this, so both panels exist. Select-all boxes are
	 * only hidden here.
	 */
	private void switchTab(int targetTab) {
		switch (currentTab) {
		case 0:
			recentView.setPanelVisible(false);
			recentSelectAll.setVisibility(View.GONE);
			break;
		case 1:
			rosterView.setPanelVisible(false);
			rosterSelectAll.setVisibility(View.GONE);
			break;
		case 2:
			localSelectAll.setVisibility(View.GONE);
			if (localContactView != null) {
				localContactView.setViewVisible(false);
			}
			break;
		case 3:
			pabView.setPanelVisible(false);
			pabSelectAll.setVisibility(View.GONE);
			break;
		case 4:
			companyContactView.setPanelVisible(false);
			break;
		case 5:
			queryView.setPanelVisible(false);
			querySelectAll.setVisibility(View.GONE);
			break;
		case 6:
			companyShareView.setPanelVisible(false);
		default:
			break;
		}
		// currentTab is updated between the hide and show steps, so the next switch hides this
		// target.
		currentTab = targetTab;
		if (!"0002".equals("0002")) {
			if (currentTab != 4 && currentTab != 6) {
				allLabel.setVisibility(View.VISIBLE);
			} else {
				allLabel.setVisibility(View.GONE);
			}
		}

		switch (targetTab) {
		case 0:
			recentView.setPanelVisible(true);
			break;
		case 1:
			rosterView.setPanelVisible(true);
			break;
		case 2:
			localContactView.setViewVisible(true);
			break;
		case 3:
			pabView.setPanelVisible(true);
			break;
		case 4:
			companyContactView.setPanelVisible(true);
			break;
		case 5:
			queryView.setPanelVisible(true);
			break;
		case 6:
			companyShareView.setPanelVisible(true);
			break;
		default:
			break;
		}
	}

	/** 处理确定、取消和标题按钮的点击 */
	@Override
	public void onClick(View view) {
		// Handles three buttons: confirm, cancel and the title, which opens the source dialog.
		switch (view.getId()) {
		case R.id.sure:
			if (SelecteActivity.isForOperation) {
				// Invite mode: selections are first pushed back into the views that exist. The
				// personal and local keys are then turned into contacts, and their non-null
				// mobiles are collected. With no mobiles, a toast is shown and the activity stays
				// open.
				if (selectType == 0) {
					if (pabView != null)
						pabView.setCheckedIds(pabIds);
					if (localListView != null)
						localListView.updateSelection(localIds);
					if (queryView != null)
						queryView.setSelection(allSelectedIds);
					ArrayList list = buildSelectedContacts();
					ArrayList allnums = new ArrayList();
					for (Iterator localIterator = list.iterator(); localIterator.hasNext();) {
						SelectedContact selectobj = (SelectedContact) localIterator.next();
						if ((selectobj != null) && (selectobj.mobile != null)) {
							allnums.add(selectobj.mobile);
						}
					}
					if (allnums.size() == 0) {
						CommonUtil.showToast(this, R.string.invited_people_is_null);
						return;
					}
					String message = getString(R.string.text_hope_invite_you2);
					// The "buildrelation" type makes the progress dialog cancelable and gives it
					// no cancel button (see showProgress).
					showProgress("", "正在发出请求", "buildrelation");
					String session = IdUtils.randomUuidNoHyphens();
					ArrayList messagetype = new ArrayList();
					messagetype.addAll(allnums);
					// Sends one message to all numbers under a fresh session id. dispatchMessage
					// later finishes the activity on 259 or 265, and shows a failure toast on 260
					// or 266.
					ecpSession.pushMultimediaSms(session, messagetype, null, "", 0L, "message/sms", message, "");

				} else if (selectType == 1) {
					if (rosterView != null)
						rosterView.setSelectedContacts(allSelectedIds);
					if (queryView != null)
						queryView.setSelection(allSelectedIds);
					ArrayList list = new ArrayList();
					ArrayList allNums = new ArrayList();
					ArrayList list1 = new ArrayList();
					if (queryView != null) {
						list1 = queryView.getSelectedItems();
						for (Iterator localIterator = list1.iterator(); localIterator.hasNext();) {
							String id = (String) localIterator.next();
							String string = "forward id=============" + id;
						}
						String string = "list2============" + list1.size();
						allNums.addAll(list1);
					} else {
						if (rosterView != null) {
							list = rosterView.getSelectedItems();
							String string = "list1============" + list.size();
						}
						allNums.addAll(list);
					}
					if (!allNums.isEmpty()) {
						String string = "forword allnums================" + allNums.size();
						ArrayList<String> selectedUserbaseUserId = new ArrayList<String>();
						ArrayList<String> nickname = new ArrayList<String>();
						for (Object each : allNums) {
							String[] userInfo = ((String) each).split(",");
							selectedUserbaseUserId.add(userInfo[0]);
							nickname.add(userInfo[1]);
						}
						Intent intent = new Intent();
						intent.putStringArrayListExtra("added_roster_id_list", selectedUserbaseUserId);
						intent.putStringArrayListExtra("added_roster_name_list", nickname);
						// Result 312 is only set when something was selected, but the activity
						// finishes either way.
						setResult(312, intent);
					}
					finish();
				}

			} else {
				// Normal mode sets no result here and only closes when the running count is
				// nonzero.
				if (selectedCount != 0) {
					finish();
				} else {
					CommonUtil.showToast(this, R.string.invited_people_is_null);
					return;
				}
			}
			break;
		// Invite mode just finishes and forward mode returns 313. In normal mode, the helper is
		// refreshed when it reports not logged in; otherwise each built panel is refreshed.
		case R.id.cancel:
			if (SelecteActivity.isForOperation && selectType == 0) {
			} else if (SelecteActivity.isForOperation && selectType == 1) {
				setResult(313);
			} else {
				if (SelecteActivity.operationHelper != null
						&& !SelecteActivity.operationHelper.isLoggedIn()) {
					SelecteActivity.operationHelper.refresh();
				} else {
					if (recentView != null) {
						recentView.refresh2();
					}
					if (rosterView != null) {
						rosterView.refresh2();
					}
					if (localListView != null) {
						localListView.refresh2();
					}
					if (pabView != null) {
						pabView.refresh2();
					}
					if (companyContactView != null) {
						companyContactView.refresh2();
					}
					if (queryView != null) {
						queryView.refresh2();
					}
					if (companyShareView != null) {
						companyShareView.refresh2();
					}

				}
			}
			finish();
			break;

		case R.id.contact_header_button:
			// The dialog is built once and cached in selectDialog. The share tree root is still
			// refreshed on every click.
			if (selectDialog == null) {
				if (companyShareView == null) {
					companyShareView = new ContactShareTree(this, rootLayout, ecpSession, true,
							operationHelper, this);
				}
				ArrayList<TreeNode> selectedNodes = new ArrayList<TreeNode>();
				// Two group queries with different order arrays. When both return empty lists,
				// hasNoCompanies is true, and that removes the company share entry below.
				String eabOrder[] = new String[] { "", "", "" };
				String eabOrderLimit[] = new String[] { "0", "30", currentUser.userId };
				ArrayList rootNodes = ((ECPApplication) getApplicationContext())
						.dataEngine.queryAllSMSGroup(eabOrder, eabOrderLimit);
				ArrayList roosterNodes = new ArrayList();
				String roosterOrder[] = new String[] { "org_id", "", "user_id" };
				String roosterOrderLimit[] = new String[] { "0", "30", currentUser.userId };
				roosterNodes = ((ECPApplication) getApplicationContext()).dataEngine.queryAllSMSGroup(
						roosterOrder, roosterOrderLimit);
				boolean hasNoCompanies = rootNodes.isEmpty() && roosterNodes.isEmpty();

				if (selectDialog == null) {

					if (!isForOperation) {

						String[] categories = getResources().getStringArray(
								R.array.contact_select_category);
						// When a company name is known and the array has more than four entries,
						// the fifth entry shows the company name.
						if (!StringUtils.isEmpty(this.companyName) && categories.length > 4) {
							categories[4] = this.companyName;
						}
						ArrayList arrayList = new ArrayList();
						for (String categoryString : categories) {
							// The company contact entry is only kept while
							// CommonUtil.isCurrentTimeInRange(31) returns true.
							if (categoryString.equals(getResources().getString(
									R.string.company_contact))) {
								if (!CommonUtil.isCurrentTimeInRange(31)) {
									continue;

								}

							}
							if (categoryString.equals(getResources().getString(
									R.string.company_share_contact))) {
								// The company share entry is replaced by the name of each share
								// root node, and is dropped when there are no companies or check
								// 35 fails.
								if (!hasNoCompanies && CommonUtil.isCurrentTimeInRange(35)) {
									for (TreeNode node : (Collection<TreeNode>) ContactShareTree.shareNodes
											.values()) {
										if (node.formatLabel("parent").equals("0")) {
											companyNodes.add(node);
											String string = node.formatLabel("name")
													+ "==================" + node.formatLabel("");
											arrayList.add(node.formatLabel("name"));
										}
									}
								}

							} else {
								arrayList.add(categoryString);
							}
						}
						// The same array is given to ContactSourceDialogListener, which maps a
						// chosen position back to its label.
						String[] categoryString = new String[arrayList.size()];
						for (int i = 0; i < arrayList.size(); i++) {
							categoryString[i] = (String) arrayList.get(i);
						}
						itemCount = categoryString.length;

						DialogBuilder dialog = new DialogBuilder(this);
						dialog.setTitle(R.string.contact_select);

						dialog.setItems(categoryString,
								new ContactSourceDialogListener(this, categoryString));

						dialog.setNegativeButton(R.string.btn_text_cancel, new NoOpDialogListener2(this));

						selectDialog = dialog.create();
					} else {

						// Invite mode uses a fixed category array. Forward mode builds no dialog,
						// so itemCount stays 0 and nothing opens.
						if (selectType == 0) {
							String[] category2s = getResources().getStringArray(
									R.array.contact_invite_select_category);
							itemCount = category2s.length;
							DialogBuilder dialog = new DialogBuilder(this);
							dialog.setTitle(R.string.contact_select);

							dialog.setItems(category2s, new ChoiceDialogListener(this));

							dialog.setNegativeButton(R.string.btn_text_cancel, new NoOpDialogListener2(this));

							selectDialog = dialog.create();
						}
					}
				}

			}
			if (companyShareView != null) {
				companyShareView.refreshRoot();
			}
			// The dialog only opens when it has more than one entry to choose from.
			if (itemCount > 1) {
				selectDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/** 显示最近联系人列表 */
	protected final void showRecentContacts() {
		// currentTitle is static, so it is shared by all instances.
		currentTitle = getResources().getString(R.string.select_last_communication);
		titleView.setText(currentTitle);
		if (recentView == null) {
			recentView = new RecentView(this, rootLayout, operationHelper, this);
		}
		switchTab(0);
	}

	/** 显示好友列表 */
	final void showRoster() {
		currentTitle = getResources().getString(R.string.select_cc_friends);
		titleView.setText(currentTitle);
		if (rosterView == null) {
			rosterView = new RosterProcessor(this, rootLayout, true, R.id.rosterlayout,
					operationHelper, this, R.id.rosterselectall);
		}
		// Passing rosterIds on each show keeps previously checked and preselected roster keys
		// checked.
		rosterView.setSelectedContacts(rosterIds);
		switchTab(1);
	}

	/** 显示本地通讯录列表 */
	public final void showLocalContacts() {
		currentTitle = getResources().getString(R.string.local_contact);
		titleView.setText(currentTitle);
		if (localContactView == null) {
			View contentView = findViewById(R.id.allcontact);
			ContactSelectPresenter dataSource = new ContactSelectPresenter(this, operationHelper, this, true);
			localContactView = new ContactListController(this, contentView, dataSource);
			localSelectAll.setOnCheckedChangeListener(new ManagedCheckListener(this));
		}

		// The local view marks both personal and local keys as checked, so it gets the union of
		// the two sets.
		Set<String> selectedIds = new HashSet<String>();
		selectedIds.addAll(pabIds);
		selectedIds.addAll(localIds);
		localContactView.contactData.setSelectedKeys(selectedIds);
		switchTab(2);

	}

	/** 显示个人通讯录列表 */
	public final void showPersonalContacts() {
		currentTitle = getResources().getString(R.string.personal_contact);
		titleView.setText(currentTitle);
		if (pabView == null) {
			// The invite-mode personal view is built with the extra flag set to true. The view is
			// built once, so a later mode change does not rebuild it.
			if (isForOperation && selectType == 0) {
				pabView = new PersonalContactsView(this, rootLayout, true, operationHelper, this, true,
						R.id.pabselectall);
			} else {
				pabView = new PersonalContactsView(this, rootLayout, true, operationHelper, this, false,
						R.id.pabselectall);
			}
		}
		pabView.setCheckedIds(pabIds);
		switchTab(3);
	}

	/** 显示企业通讯录列表 */
	public final void showCompanyContacts() {
		if (StringUtils.isEmpty(companyName)) {
			currentTitle = getResources().getString(R.string.company_contact);
		} else {
			currentTitle = companyName;
		}
		titleView.setText(currentTitle);
		if (companyContactView == null)
			companyContactView = new EabContactTreeView(this, rootLayout, ecpSession, true,
					operationHelper, this);
		companyContactView.updateSelection(ebaIds);
		switchTab(4);
	}

	/** 显示企业共享通讯录列表 */
	protected final void showCompanyShareContacts() {
		// While shareCompanyId is empty, the title and the tab stay unchanged.
		if (!StringUtils.isEmpty(shareCompanyId)) {
			currentTitle = getResources().getString(R.string.company_share_contact);
			titleView.setText(currentTitle);
			if (companyShareView == null)
				companyShareView = new ContactShareTree(this, rootLayout, ecpSession, true,
						operationHelper, this);
			companyShareView.openNode(shareCompanyId);
			companyShareView.setCheckedIds(shareIds);
			switchTab(6);
		}
	}

	/**
	 * count is a delta. For example, three checks and one uncheck give +1+1+1-1, so the button
	 * shows the sure text followed by (2).
	 */
	@Override
	public final void onValueChanged(int count) {
		selectedCount += count;
		sureButton.setText(sureText + "(" + selectedCount + ")");
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		// Every message is expected to carry a StatusEvent, because the cast happens before the
		// switch.
		StatusEvent se = (StatusEvent) msg.obj;
		EabSearchPacket result;
		switch (msg.what) {
		// 259 and 265 share the success handling through fall-through, and 260 and 266 share the
		// failure handling in the same way.
		case 259:

		case 265:
			onTaskDone();
			if (isForOperation) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.alert_text_invite_ok),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.alert_text_send_ok), Toast.LENGTH_SHORT)
						.show();
			}
			finish();
			break;
		case 260:

		case 266:
			onTaskDone();
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.alert_text_send_fail), Toast.LENGTH_SHORT)
					.show();
			break;
		// Search results: each enterprise contact is copied into a ContactRecord with source EBA
		// and handed to the query view. An empty result shows a toast and clears the picked list.
		case 512:
			result = (EabSearchPacket) se.getSource();
			ArrayList forQueryResult = result.resultData.contacts;
			ArrayList commonlist = new ArrayList();
			if (forQueryResult.size() != 0) {
				for (Iterator iterator = forQueryResult.iterator(); iterator.hasNext();) {
					EbaContactInfo ebaInfo = (EbaContactInfo) iterator.next();
					ContactRecord commonInfo = new ContactRecord();
					commonInfo.name = ebaInfo.name;
					commonInfo.mobile1 = ebaInfo.mobile;
					commonInfo.officePhone = ebaInfo.officePhone;
					commonInfo.email = ebaInfo.email;
					commonInfo.id = ebaInfo.id;
					commonInfo.headImage = ebaInfo.photoUrl;
					commonInfo.position = ebaInfo.jobTitle;
					commonInfo.department = ebaInfo.departmentName;
					commonInfo.source = ContactSource.EBA.getValue();
					commonlist.add(commonInfo);
				}
				queryView.setPickedContacts(commonlist);
			} else {
				CommonUtil.showToast(this,
						getResources().getString(R.string.contact_net_query_none));
				if (queryView != null) {
					queryView.clearPickedContacts();
				}
			}
			onTaskDone();
			onTaskDone();
			break;
		case 513:
			CommonUtil.showToast(this,
					getResources().getString(R.string.contact_net_query_fail));
			if (queryView != null) {
				queryView.clearPickedContacts();
			}
			onTaskDone();
			onTaskDone();
			break;

		// A finished response passes parentId to the company view. An unfinished one with
		// organizations or contacts appends them as a batch.
		case 514: {

			EnterpriseContactResponse contactUploadResult = (EnterpriseContactResponse) se.getSource();
			if (contactUploadResult.finished) {
				String tips = contactUploadResult.parentId;
				if (companyContactView != null) {
					companyContactView.handleRefreshMessage(514, tips);
				}
			} else if (!contactUploadResult.organizations.isEmpty() || !contactUploadResult.contacts.isEmpty()) {
				ArrayList buddyList = contactUploadResult.organizations;
				ArrayList eabList = contactUploadResult.contacts;
				if (companyContactView != null) {
					companyContactView.appendNodes(buddyList, eabList);
				}
			}

			onTaskDone();

		}
			break;
		// Failure: the company view gets parentId, and a download-failed toast is shown.
		case 515: {

			EnterpriseContactResponse contactUpFailResult = (EnterpriseContactResponse) se.getSource();
			if (companyContactView != null) {
				String errMessage = contactUpFailResult.parentId;
				companyContactView.handleRefreshMessage(515, errMessage);
			}

			onTaskDone();

			CommonUtil.showToast(this, R.string.contact_download_fail);
		}
			break;
		case 1352:
			onTaskDone();
			CommonUtil.showToast(this, R.string.invite_build_friend_ok);
			break;
		case 1353:
			CommonUtil.showToast(this, R.string.invite_build_friend_fail);
			onTaskDone();
			break;
		case 1364:
			onTaskDone();
			CommonUtil.showToast(this, R.string.invite_build_friend_ok);
			break;
		case 1365:
			CommonUtil.showToast(this, R.string.invite_build_friend_fail);
			onTaskDone();

			break;
		}
	}

	/**
	 * A new dialog replaces the stored reference on each call, so onTaskDone only dismisses the
	 * most recent one.
	 */
	public final void showProgress(String title, String text, String type) {
		progressDialog = new ProgressDialog2(SelecteActivity.this, (byte) 0);
		final String str = type;
		progressDialog.setTitle(title);
		progressDialog.setCancelable(false);
		progressDialog.setMessage((CharSequence) text);
		progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium_black));
		// Types other than "buildrelation" get a non-cancelable dialog with a negative button
		// (-2). That button hands the type to ConfirmActionDialogListener.
		if (!"buildrelation".equals(str)) {
			progressDialog.setButton(-2, getResources().getString(
					R.string.contact_req_cancel), new ConfirmActionDialogListener(SelecteActivity.this,
					str));
		} else {
			progressDialog.setCancelable(true);
		}

		progressDialog.show();
	}

	/**
	 * Builds an account-to-contact map from the static roster groups, where a later duplicate
	 * account overwrites an earlier one. Each preselected id found in the map adds the joined key
	 * (id, account, nickname) to rosterIds, and unknown ids are skipped.
	 */
	private void preselectRoster() {
		Map<String, RosterContactInfo> map = new HashMap<String, RosterContactInfo>();
		for (Object contactInfo : RosterProcessor.contactsByGroup.values()) {
			for (RosterContactInfo rosterContactInfo : (ArrayList<RosterContactInfo>) contactInfo) {
				map.put(rosterContactInfo.account, rosterContactInfo);
			}
		}
		for (String forwardRosterId : preselectedRosterIds) {
			RosterContactInfo forwardContactInfo = map.get(forwardRosterId);
			if (forwardContactInfo != null) {
				String selectKey = ContactCheckHandler
						.join(new String[] { forwardContactInfo.id, forwardContactInfo.account,
								forwardContactInfo.nickName });
				rosterIds.add(selectKey);
			}
		}
		// Swaps the header for the tab bar. The roster tab is shown as selected and cannot be
		// clicked, and the group tab gets its own listener.
		findViewById(R.id.contact_tab).setVisibility(View.VISIBLE);
		findViewById(R.id.contact_header).setVisibility(View.GONE);
		Button rosterButton = (Button) findViewById(R.id.btn_roster);
		rosterButton.setBackgroundResource(R.drawable.bg_buddy_selected);
		rosterButton.setClickable(false);
		Button groupButton = (Button) findViewById(R.id.btn_group);
		groupButton.setOnClickListener(new ConfirmSelectedRosterListener(this));
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
	}

	@Override
	protected final void onTaskDone() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Enters search mode. The query view is built on first use; in operation mode it is set to
	 * mode 1 for forward or mode 2 for invite, and only then.
	 */
	public final void showSearch() {
		searchInput.setCursorVisible(true);
		searchInput.setHint("");
		searchMode = true;
		rootLayout.findViewById(R.id.contact_header_button).setVisibility(View.INVISIBLE);
		rootLayout.findViewById(R.id.querylist).setVisibility(View.VISIBLE);// 如搜索列表
		if (queryView == null) {
			queryView = new ContactSearchList(this, rootLayout, operationHelper, true, this,
					ecpSession, R.id.queryselectall);
			if (isForOperation) {
				if (selectType == 1) {
					queryView.setMode(1);
				} else if (selectType == 0) {
					queryView.setMode(2);
				}
			}
		}
		// lastTab is saved before switchTab replaces currentTab with 5.
		lastTab = currentTab;
		// The combined set is passed so that items checked on any tab show as checked in the
		// results.
		queryView.setSelection(allSelectedIds);
		switchTab(5);
	}

	@Override
	public final void onSelectResult(boolean isSelected, String id, String type) {
		String typeResult = type+"===============" + id;
		if (isSelected) {
			allSelectedIds.add(id);
			if (type.equals(ContactSource.ROSTER.getValue())) {
				rosterIds.add(id);
			} else if (type.equals(ContactSource.EBA.getValue())) {
				ebaIds.add(id);
			} else if (type.equals(ContactSource.SHARE.getValue())) {
				shareIds.add(id);
			} else if (type.equals(ContactSource.PAB.getValue())) {
				pabIds.add(id);
			} else if (type.equals(ContactSource.LOCAL.getValue())) {
				localIds.add(id);
			}
		} else {
			allSelectedIds.remove(id);
			if (type.equals(ContactSource.ROSTER.getValue())) {
				rosterIds.remove(id);
			} else if (type.equals(ContactSource.EBA.getValue())) {
				ebaIds.remove(id);
			} else if (type.equals(ContactSource.SHARE.getValue())) {
				shareIds.remove(id);
			} else if (type.equals(ContactSource.PAB.getValue())) {
				pabIds.remove(id);
			} else if (type.equals(ContactSource.LOCAL.getValue())) {
				localIds.remove(id);
			}
		}

	}

	/** 由个人和本地通讯录的选中项生成短信邀请对象 */
	@SuppressWarnings("rawtypes")
	final private ArrayList buildSelectedContacts() {
		ArrayList<SelectedContact> data = new ArrayList<SelectedContact>();
		if (localContactView != null) {
			for (String item : pabIds) {
				String[] keys = item.split(ContactCheckHandler.separator);
				SelectedContact contact = new SelectedContact();
				// A key that does not split into exactly three parts still adds a contact with a
				// null mobile, which onClick skips.
				if (keys.length == 3) {
					contact.uid = Base64Encoder.decode(keys[0], "UTF-8");
					contact.mobile = keys[1];
					contact.name = keys[2];
				}
				contact.type = "2";
				contact.source = "sim";
				data.add(contact);
			}
			for (String item : localIds) {
				String[] keys = item.split(ContactCheckHandler.separator);
				SelectedContact contact = new SelectedContact();
				if (keys.length == 3) {
					contact.uid = Base64Encoder.decode(keys[0], "UTF-8");
					contact.mobile = keys[1];
					contact.name = keys[2];
				}
				contact.type = "2";
				contact.source = "sim";
				data.add(contact);
			}
		}
		return data;
	}
}
