/*
 * Hosts four contact panels (local, personal, company and company-share) and a drop-down of
 * categories for choosing among them. loadContactCategories fills categoryItems from the
 * R.array.contact_category strings. It drops entries by time checks and by whether share data
 * exists. onCategorySelected and the header dialog each turn a chosen entry into a tab index for
 * switchTab. switchTab builds the matching panel on first use, sets the title on categoryDropView
 * and calls highlightSelectedView, so only the chosen panel is visible.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.DropView;
import com.quavivex.android.base.ui.DropViewCallback;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通信录类
 * 
 **/
public class ContactView extends LinearLayout implements View.OnClickListener, DropViewCallback {
	/** 上下文 */
	private Context context;
	/**
	 * Client handed to the company and share tree panels when switchTab first creates them.
	 */
	private EcpClient orgInfo;

	private ContactListView localContactView;
	private PersonalContactsView personalContactView;

	private EabContactTreeView companyContactView;

	private ContactShareTree shareContactView;

	/** 公司联系人名称 */
	private String companyName;
	/** 选择联系人分类的对话框 */
	private ConfirmDialog selectDialog;
	/** 存放联系人分类下拉列表项 */
	private List categoryItems;
	/** 联系人分类的下拉列表控件 */
	private DropView categoryDropView;
	/** 当前tab标识 */
	private int currentTab;

	/** 当前显示的标题 */
	private static String currentTitle;

	/**
	 * Shows the panel whose toString() equals that of selected and hides every other panel already
	 * created; panels still null are skipped. The company and share panels also show the
	 * refreshing toast while their static refreshing or loading flag is set.
	 */
	private void highlightSelectedView(ContactCheckHandler selected) {
		if (companyContactView != null) {
			if (selected.toString().equals(companyContactView.toString())) {
				if (EabContactTreeView.refreshing)
					CommonUtil.showToast(context, R.string.contact_be_refreshing);
				companyContactView.setPanelVisible(true);
			} else {
				companyContactView.setPanelVisible(false);
			}
		}
		if (personalContactView != null) {
			if (selected.toString().equals(personalContactView.toString())) {
				personalContactView.setPanelVisible(true);
			} else {
				personalContactView.setPanelVisible(false);
			}
		}
		if (localContactView != null) {
			if (selected.toString().equals(localContactView.toString())) {
				localContactView.setPanelVisible(true);
			} else {
				localContactView.setPanelVisible(false);
			}
		}
		if (shareContactView != null) {
			if (selected.toString().equals(shareContactView.toString())) {
				if (ContactShareTree.loading)
					CommonUtil.showToast(context, R.string.contact_be_refreshing);
				shareContactView.setPanelVisible(true);
			} else {
				shareContactView.setPanelVisible(false);
			}
		}
	}

	/**
	 * 刷新分类
	 * 
	 **/
	@Override
	public final void loadContactCategories() {
		// 公司共享通讯录是否为空
		boolean isHasShareContact = false;
		// 公司共享通讯录分类
		ArrayList orgResultList = new ArrayList();
		// Queries share groups and share contacts for the current user with parent_id or org_id
		// "0" and eba_type "30". The context must be a BaseECPActivity and its application an
		// ECPApplication, or these casts throw.
		orgResultList = ((ECPApplication) context.getApplicationContext()).dataEngine.queryAllSMSGroup(new String[] { "parent_id",
				"eba_type", "user_id" }, new String[] { "0" + "", "30" + "", ((BaseECPActivity) context).currentUser.userId });

		// 公司共享通讯录联系人
		ArrayList conResultList = new ArrayList();
		conResultList = ((ECPApplication) context.getApplicationContext()).dataEngine.queryEbaContacts(new String[] { "org_id",
				"eba_type", "user_id" }, new String[] { "0" + "", "30" + "", ((BaseECPActivity) context).currentUser.userId });
		String orgCountText = "orgResultList==========isHasShareContact=========" + orgResultList.size();
		String conCountText = "conResultList==========isHasShareContact=========" + conResultList.size();
		// True when both queries come back empty; a true value keeps the share category out of the
		// list built below.
		isHasShareContact = (orgResultList.isEmpty() && conResultList.isEmpty());
		String shareEmptyText = "shareEmpty======================" + isHasShareContact;
		// 通信录分类数组
		String[] categories = context.getResources().getStringArray(R.array.contact_category);
		// 如果公司名不为空并且分类数组多于两项,则用公司名替换第三项
		if (!StringUtils.isEmpty(companyName) && categories.length > 2)
			categories[2] = companyName;
		// Once the third entry has been replaced by companyName, it no longer equals
		// company_contact (unless the name is that same string), so the first check keeps it
		// whatever isCurrentTimeInRange(31) returns.
		List<String> temp = new ArrayList<String>();
		for (String category : categories) {
			if (CommonUtil.isCurrentTimeInRange(31)
					|| !category.equals(context.getResources().getString(R.string.company_contact))) {
				if (CommonUtil.isCurrentTimeInRange(14)
						|| !category.equals(context.getResources().getString(R.string.personal_contact))) {
					// && binds tighter than ||, so the share entry stays only when share data
					// exists and isCurrentTimeInRange(35) holds; every other entry passes this
					// test.
					if (!category.equals(getResources().getString(R.string.company_share_contact)) || !isHasShareContact
							&& CommonUtil.isCurrentTimeInRange(35))
						temp.add(category);
				}
			}
		}
		// Rebuilt in place as one map per entry, keyed "mapkey", which is the key
		// onCategorySelected reads back.
		categoryItems.clear();
		for (String category : temp) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mapkey", category);
			categoryItems.add(map);
		}
		// 如果DropView适配器不为空,那么只需刷新数据源
		if (categoryDropView.getAdapter() != null) {
			categoryDropView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Turns the picked item's text back into a tab index by comparing it with the four category
	 * strings. A position past the end returns at once, and a text matching none of the four, such
	 * as a substituted companyName, switches nothing.
	 */
	@Override
	public final void onCategorySelected(int position) {
		ContactTypePopupAdapter adapter = (ContactTypePopupAdapter) categoryDropView.getAdapter();
		if (adapter != null) {
			ArrayList data = adapter.getItems();
			if (data.size() - 1 < position)
				return;
			Map map = (Map) data.get(position);
			String value = (String) map.get("mapkey");
			if (getResources().getString(R.string.local_contact).equals(value)) {
				switchTab(0);
			} else if (getResources().getString(R.string.personal_contact).equals(value)) {
				switchTab(1);
			} else if (getResources().getString(R.string.company_contact).equals(value)) {
				switchTab(2);
			} else if (getResources().getString(R.string.company_share_contact).equals(value)) {
				switchTab(3);
			}
		}
	}

	/**
	 * 改变选择的分类时的界面切换
	 * 
	 * @param position 选择的联系人分类（0本地,1个人,2公司,3公司共享）
	 **/
	public final void switchTab(int position) {
		// Each case builds its panel on first use and keeps it, so later switches reuse the same
		// instance; the title goes into the static currentTitle, which is shared by every
		// instance.
		switch (position) {
		case 0:
			if (localContactView == null) {
				localContactView = new ContactListView(context, this, R.id.locallayout, false, null);
			}
			// The local title embeds the static ContactListView.contactCount as it stands at this
			// moment; with a count of 12, the local_contact_withnum text shows 12.
			currentTitle = getResources().getString(R.string.local_contact_withnum, Integer.valueOf(ContactListView.contactCount));
			categoryDropView.setText2(currentTitle);
			// 让选中的tab高亮显示
			highlightSelectedView(localContactView);
			break;
		case 1:// /个人通讯录
			currentTitle = getResources().getString(R.string.personal_contact);
			categoryDropView.setText2(currentTitle);
			if (personalContactView == null) {
				personalContactView = new PersonalContactsView(context, this, false, null, null, false, -1);
			}
			// 让选中的tab高亮显示
			highlightSelectedView(personalContactView);
			break;
		case 2:/* /公司通讯录 */
			if (StringUtils.isEmpty(companyName))
				currentTitle = getResources().getString(R.string.company_contact);
			else
				currentTitle = companyName;
			categoryDropView.setText2(currentTitle);
			if (companyContactView == null)
				companyContactView = new EabContactTreeView(context, this, orgInfo, false, null, null);
			// 让选中的tab高亮显示
			highlightSelectedView(companyContactView);
			break;
		case 3:/* /公司共享通讯录 */
			currentTitle = getResources().getString(R.string.company_share_contact);
			categoryDropView.setText2(currentTitle);
			if (shareContactView == null)
				shareContactView = new ContactShareTree(context, this, orgInfo, false, null, null);
			// 让选中的tab高亮显示
			highlightSelectedView(shareContactView);
			break;
		}
		// Recorded even for a position outside 0–3, where no case runs and no panel is shown or
		// hidden.
		currentTab = position;
	}

	/**
	 * 构造方法
	 **/
	protected ContactView() {
		// Passes no Context to LinearLayout and sets none of the fields.
		super(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_header_button:// 点击联系人分类按钮时显示选择分类对话框
			// The dialog is built once and cached, so it keeps the category texts and companyName
			// of its first opening; unlike the drop-down, it lists the whole array with no
			// filtering.
			if (selectDialog == null && selectDialog == null) {
				// 通信录分类数组
				String[] categories = context.getResources().getStringArray(R.array.contact_category);
				// 如果公司名不为空并且分类数组多于两项,则用公司名替换第三项
				if (!StringUtils.isEmpty(companyName) && categories.length > 2)
					categories[2] = companyName;
				DialogBuilder builder = new DialogBuilder(context);
				builder.setTitle(R.string.contact_select);
				builder.setItems(categories, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item position is used directly as the tab index, so the array order
						// decides which panel each item opens.
						switchTab(which);
					}
				});
				builder.setNegativeButton(R.string.btn_text_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				selectDialog = builder.create();
			}
			selectDialog.show();
			break;
		}
	}
}
