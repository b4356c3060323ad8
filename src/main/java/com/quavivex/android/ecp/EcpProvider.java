/*
 * Declares the app's content provider. registerTables names the database file, sets its version to
 * 2, and registers every table and view object with the shared ProviderConfig. Upgrades are passed
 * to EcpDbUpdate with the arguments reordered to match its signature. The base provider is left to
 * use this configuration once onCreate runs.
 */
package com.quavivex.android.ecp;

import android.database.sqlite.SQLiteDatabase;

import unnamed.BaseDbProvider;
import unnamed.ProviderConfig;
import unnamed.AppTable2;
import unnamed.BatchContactTable;
import unnamed.BatchLogTable;
import unnamed.BatchProvider;
import unnamed.CloudContactProvider;
import unnamed.CloudContactViewProvider;
import unnamed.CloudDataProvider;
import unnamed.CloudGroupsProvider;
import unnamed.ClusterGroupProvider;
import unnamed.ClusterTable;
import unnamed.CommonInfoTable;
import unnamed.ConfigTable;
import unnamed.ContactPhoneViewTable;
import unnamed.ContactPhotoViewTable;
import unnamed.ContactViewTable;
import unnamed.DataTable;
import unnamed.EcpOrCloudToLocalTable;
import unnamed.EcpCallDetailTable;
import unnamed.EcpGroupForCloudTable;
import unnamed.FuseMessageTable;
import unnamed.FuseMessageView;
import unnamed.FuseUnreadView;
import unnamed.GroupsContactDetailView;
import unnamed.GroupsTable;
import unnamed.LocalView;
import unnamed.MessageHistoryTable;
import unnamed.MessageHistoryViewTable;
import unnamed.RichMediaTable;
import unnamed.RosterTable;
import unnamed.NoRosterInfoTable;
import unnamed.PhoneNameViewTable;
import unnamed.PubSysPreferredTableSchema;
import unnamed.LocalContactViewTable;
import unnamed.LocalDataTable;
import unnamed.ContactTable;
import unnamed.MessageAttachmentTable;
import unnamed.SystemSettingsTable;
import unnamed.LogoTable;
import unnamed.LocalCallLogEcpTable;
import unnamed.UserTable;
import unnamed.WeiboUserTable;
import unnamed.WeightDetailTable;
import unnamed.WeightTable;

public class EcpProvider extends BaseDbProvider {
	@Override
	public final String getAuthority() {
		// Content URIs that address this provider must use exactly this authority string.
		return "com.quavivex.android.ecp.PROVIDER_AUTHORITY";
	}
	
	@Override
	protected final boolean upgradeDatabase(SQLiteDatabase db,
			int oldVersion, int newVersion, ProviderConfig config) {
		// Whatever EcpDbUpdate returns is passed back unchanged; it currently always returns
		// false.
		return EcpDbUpdate.upgradeDatabase(config, db, oldVersion, newVersion);
	}

	@Override
	protected final void registerTables(ProviderConfig config) {
		// The file name and version are set before any table is added. Raising dbVersion above 2
		// needs a matching step in EcpDbUpdate, whose only check is oldVersion < 2.
		config.dbName = "ecp.db";
		config.dbVersion = 2;
		// Each object is built with the same config it is then added to. Classes named as
		// providers and views are registered through the same addTable call as the plain tables.
		config.addTable(new ConfigTable(config));
		config.addTable(new DataTable(config));
		config.addTable(new GroupsTable(config));
		config.addTable(new ClusterTable(config));
		config.addTable(new ClusterGroupProvider(config));
		config.addTable(new BatchProvider(config));
		config.addTable(new BatchContactTable(config));
		config.addTable(new BatchLogTable(config));
		config.addTable(new ContactViewTable(config));
		config.addTable(new RichMediaTable(config));
		
		config.addTable(new MessageHistoryTable(config));
		config.addTable(new MessageAttachmentTable(config));
		config.addTable(new SystemSettingsTable(config));
		config.addTable(new LogoTable(config));
		config.addTable(new WeightTable(config));
		config.addTable(new WeightDetailTable(config));
		config.addTable(new EcpCallDetailTable(config));
		config.addTable(new UserTable(config));
		config.addTable(new AppTable2(config));
		config.addTable(new WeiboUserTable(config));
		config.addTable(new CommonInfoTable(config));
		config.addTable(new NoRosterInfoTable(config));
		config.addTable(new RosterTable(config));
		config.addTable(new LocalCallLogEcpTable(config));
		config.addTable(new FuseMessageTable(config));

		// All entries are created on every call, so registering the same class twice would add two
		// entries for it.
		config.addTable(new EcpOrCloudToLocalTable(config));
		
		config.addTable(new CloudContactProvider(config));
		config.addTable(new CloudDataProvider(config));
		config.addTable(new CloudGroupsProvider(config));
		config.addTable(new CloudContactViewProvider(config));
		config.addTable(new EcpGroupForCloudTable(config));
		
		// The local contact, phone, photo and message view objects close the list, after the
		// tables registered above.
		config.addTable(new ContactTable(config));
		config.addTable(new LocalDataTable(config));
		config.addTable(new ContactPhoneViewTable(config));
		config.addTable(new ContactPhotoViewTable(config));
		config.addTable(new LocalContactViewTable(config));
		config.addTable(new LocalView(config));
		config.addTable(new PhoneNameViewTable(config));
		config.addTable(new GroupsContactDetailView(config));
		config.addTable(new MessageHistoryViewTable(config));
		config.addTable(new FuseUnreadView(config));
		config.addTable(new FuseMessageView(config));
		config.addTable(new PubSysPreferredTableSchema(config));
	}

	@Override
	public boolean onCreate() {
		// Adds nothing; startup is left to the base provider.
		return super.onCreate();
	}

}
