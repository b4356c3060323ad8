/*
 * Builds and migrates the app's local SQLite schema through the SQLiteOpenHelper lifecycle: the
 * framework calls onCreate when the database file has no schema yet, and onUpgrade when the stored
 * version is below DB_VERSION. onCreate writes the whole current layout directly. onUpgrade either
 * drops everything from versions 4 and earlier and hands off to onCreate, or applies additive
 * changes for later versions. The two private helpers hold ALTER TABLE batches shared by several
 * upgrade paths. Most tables put user_id in a composite primary key, so the same contact or group
 * id can be stored once per user_id value.
 */
package com.quavivex.android.ecp.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavivex.android.base.util.StringWrapperFactory;
import com.quavivex.android.base.util.StringWrapper;
import com.quavivex.android.ecp.ui.ECPApplication;

/**
 * 存储数据库Helper
 */
public final class EcpDatabaseHelper extends SQLiteOpenHelper {
	private static StringWrapper logger = StringWrapperFactory.create("ecpdev");

	/** 数据库版本 */
	private static final int DB_VERSION = 11;
	/** 数据库名称 */
	private static final String DB_NAME = "ecp";

	/**
	 * Passes a null cursor factory, so queries get the default cursor; no database is opened here,
	 * only on the first readable or writable request.
	 */
	public EcpDatabaseHelper(ECPApplication context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs for a database with no stored version, and onUpgrade also calls it for versions 4 and
	 * below, so schema changes belong here as well as in onUpgrade.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The Y/N flags are single characters with defaults, so an insert that leaves a flag out
		// still stores a defined value; id is AUTOINCREMENT, so ids are never reused after a
		// delete.
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR(50) NOT NULL,passwd VARCHAR(50) NOT NULL,is_passwd CHAR(1) DEFAULT 'N',status VARCHAR(10),ecp_number VARCHAR(50),is_upgrade CHAR(1) DEFAULT 'Y',is_show_history CHAR(1) DEFAULT 'Y',is_save_unsendsms CHAR(1) DEFAULT 'Y',is_history CHAR(1) DEFAULT 'Y',is_sound CHAR(1) DEFAULT 'Y',is_vibrator CHAR(1) DEFAULT 'Y',bind_phone VARCHAR(50),sms_sign VARCHAR(50),is_inited CHAR(1) DEFAULT 'N',is_dis CHAR(1) DEFAULT 'Y',key VARCHAR(100),realname VARCHAR(50),nickname VARCHAR(50),remark VARCHAR(100),officevpn VARCHAR(50),mobilevpn VARCHAR(50),second_mobile_tel VARCHAR(20),mobile_tel VARCHAR(20),last_time_permission VARCHAR,login_time BIGINT);");
		// The declared type INTERGER contains INT, so SQLite gives is_leaf and org_order integer
		// affinity.
		db.execSQL("CREATE TABLE eba_org (org_id VARCHAR(50),eba_type CHAR(2) NOT NULL,user_id VARCHAR(50) NOT NULL,org_name VARCHAR(50) NOT NULL,is_leaf INTERGER,org_order INTERGER,org_version VARCHAR(50),org_type VARCHAR(50),office_phone VARCHAR(50),email VARCHAR(128),parent_id VARCHAR(50) NOT NULL,fax_phone VARCHAR(50),org_code VARCHAR(50),PRIMARY KEY(org_id,user_id));");

		db.execSQL("CREATE TABLE eba_con (contact_id VARCHAR(50),eba_type CHAR(2) NOT NULL,user_id VARCHAR(50) NOT NULL,name VARCHAR(64) NOT NULL,ecp_account VARCHAR(50),ecp_number VARCHAR(50),office_phone VARCHAR(50),home_phone VARCHAR(50),mobile VARCHAR(50),mobile2 VARCHAR(50),email VARCHAR(128),spell_full VARCHAR(50),spell_simple VARCHAR(50),org_id VARCHAR(50) NOT NULL,org_name VARCHAR(50),img_path VARCHAR(100),officevpn VARCHAR(50),mobilevpn VARCHAR(50),relation_order INTEGER,PRIMARY KEY(contact_id,user_id));");

		db.execSQL("CREATE TABLE pab_group (group_id VARCHAR(50),user_id VARCHAR(50) NOT NULL,group_name VARCHAR(64) NOT NULL,parent_id VARCHAR(50) NOT NULL,is_syn CHAR(1) DEFAULT 'Y',group_order INTEGER,PRIMARY KEY(group_id,user_id));");

		db.execSQL("CREATE TABLE pab_con (contact_id VARCHAR(50),user_id VARCHAR(50) NOT NULL,name VARCHAR(64) NOT NULL,group_id VARCHAR(50) NOT NULL,group_name VARCHAR(64),sex CHAR(1),birthday VARCHAR(10),company VARCHAR(100),department VARCHAR(100),position VARCHAR(50),office_addr VARCHAR(100),home_addr VARCHAR(100),ecp_account VARCHAR(50),ecp_number VARCHAR(50),office_phone VARCHAR(50),home_phone VARCHAR(50),mobile VARCHAR(50),mobile2 VARCHAR(50),email VARCHAR(128),spell_full VARCHAR(50),spell_simple VARCHAR(50),officevpn VARCHAR(50),mobilevpn VARCHAR(50),is_syn CHAR(1) DEFAULT 'Y',img_path VARCHAR(100),note VARCHAR(1000),PRIMARY KEY(contact_id,user_id));");

		db.execSQL("CREATE TABLE roster_group (group_id VARCHAR(50),user_id VARCHAR(50) NOT NULL,group_order VARCHAR(50),group_name VARCHAR(64) NOT NULL,PRIMARY KEY(group_id,user_id));");

		// Keyed by (ecp_account, user_id) rather than con_id, so a second row for the same account
		// under the same user breaks the key even if its con_id differs.
		db.execSQL("CREATE TABLE roster_con (con_id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,name VARCHAR(64),display_name VARCHAR(64),nick_name VARCHAR(64),business_sms VARCHAR(50),ecp_account VARCHAR(50) NOT NULL,ecp_number VARCHAR(50),mobile VARCHAR(50),office_tel VARCHAR(50),group_id VARCHAR(50) NOT NULL,img_path VARCHAR(100),filename VARCHAR(100),remark VARCHAR(100),reserve1 VARCHAR(50),reserve2 VARCHAR(50),group_name VARCHAR(64),PRIMARY KEY(ecp_account,user_id));");

		db.execSQL("CREATE TABLE cluster_group(group_id VARCHAR(50),user_id VARCHAR(50) NOT NULL,group_name VARCHAR(64) NOT NULL,dispname VARCHAR(50),bulletin VARCHAR(200),group_order VARCHAR(50),subject VARCHAR(200),group_type VARCHAR(10), PRIMARY KEY(group_id,user_id));");

		db.execSQL("CREATE TABLE cluster_con (con_id VARCHAR(50),user_id VARCHAR(50) NOT NULL,name VARCHAR(64) NOT NULL,ecp_account VARCHAR(50) NOT NULL,phone VARCHAR(50),group_id VARCHAR(50) NOT NULL,img_path VARCHAR(100),group_name VARCHAR(64),PRIMARY KEY(con_id,user_id));");
		// The text id is the key that msg_attachment.msg_id points at, so a message needs an id
		// before its attachments are stored.
		db.execSQL("CREATE TABLE service_capability_history (id VARCHAR(50) PRIMARY KEY,user_id VARCHAR(50) NOT NULL,direction CHAR(1),source_id VARCHAR(50) NOT NULL,source_name VARCHAR(50),dest_id VARCHAR(50),destid_type VARCHAR(20),dest_name VARCHAR(50),type VARCHAR(5) NOT NULL,content VARCHAR(500),created_time BIGINT NOT NULL,status CHAR(10),wappush_status CHAR(10));");
		db.execSQL("CREATE TABLE msg_attachment (id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id VARCHAR(50) NOT NULL REFERENCES service_capability_history(id),file_name VARCHAR(50),file_size BIGINT,file_path VARCHAR(200),file_key VARCHAR(50),file_url VARCHAR(200),file_desc VARCHAR(50),media_len INTEGER,status VARCHAR(10),mime_type VARCHAR(50) NOT NULL);");
		// Lets all attachments of one message be found without a table scan; the REFERENCES clause
		// above is only enforced when SQLite foreign-key checking is turned on for the connection.
		db.execSQL("CREATE INDEX msg_attachment_msg_id ON msg_attachment(msg_id);");
		
		// Has no key or unique constraint, so the same common_key can be inserted more than once
		// and a lookup can return several rows.
		db.execSQL("CREATE TABLE commoninfo (common_key VARCHAR(20),common_value VARCHAR(100));");
	    db.execSQL("CREATE TABLE pab_mobile_contact_sync (id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,contact_id INTEGER NOT NULL,contact_status_md5 VARCHAR(50) NOT NULL, PRIMARY KEY(id,user_id));");
	    
	    db.execSQL("CREATE TABLE silence_upload_sync (id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,contact_id INTEGER NOT NULL,contact_status_md5 VARCHAR(50) NOT NULL,reserve1 VARCHAR(50),reserve2 VARCHAR(50), PRIMARY KEY(id,user_id));");
	    
	    db.execSQL("CREATE TABLE weibo_user (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR(50) NOT NULL,type INTEGER NOT NULL,username VARCHAR(50),passwd VARCHAR(50),access_token VARCHAR(50),access_secret VARCHAR(50));");

	    db.execSQL("CREATE TABLE recommend_tip (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR(50) NOT NULL,num_id VARCHAR(50) NOT NULL,msg_id VARCHAR(50) NOT NULL,create_time BIGINT);");
	}

	/**
	 * ALTER TABLE ADD COLUMN fails if the column already exists, and onUpgrade does not wrap these
	 * calls in a try block. A duplicate column therefore ends the upgrade with an exception. It is
	 * called only on the stored-version 5 and 6 paths.
	 */
	private static void addRosterColumns(SQLiteDatabase db) {
	    db.execSQL("ALTER TABLE user ADD COLUMN remark VARCHAR(100)");
	    db.execSQL("ALTER TABLE roster_con ADD COLUMN remark VARCHAR(100)");
	    db.execSQL("ALTER TABLE roster_con ADD COLUMN reserve1 VARCHAR(50)");
	    db.execSQL("ALTER TABLE roster_con ADD COLUMN reserve2 VARCHAR(50)");
    }

	/**
	 * Adds the two VPN columns to eba_con, pab_con and user, plus last_time_permission on user. It
	 * is shared by the 5, 6 and 7 paths and, like addRosterColumns, throws if any column is
	 * already present.
	 */
	private static void addVpnColumns(SQLiteDatabase db) {
	    db.execSQL("ALTER TABLE eba_con ADD COLUMN officevpn VARCHAR(50)");
	    db.execSQL("ALTER TABLE eba_con ADD COLUMN mobilevpn VARCHAR(50)");
	    
	    db.execSQL("ALTER TABLE pab_con ADD COLUMN officevpn VARCHAR(50)");
	    db.execSQL("ALTER TABLE pab_con ADD COLUMN mobilevpn VARCHAR(50)");
	    
	    db.execSQL("ALTER TABLE user ADD COLUMN officevpn VARCHAR(50)");
	    db.execSQL("ALTER TABLE user ADD COLUMN mobilevpn VARCHAR(50)");
	    db.execSQL("ALTER TABLE user ADD COLUMN last_time_permission VARCHAR");
    }

	/**
	 * The path depends on oldVersion. For example, oldVersion 3 takes the first branch and loses
	 * every stored row, while oldVersion 9 matches none of the exact-version branches and only
	 * runs the three guarded blocks at the end.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every drop uses IF EXISTS, so an object that was never created does not stop the step,
		// and any layout from these versions reaches onCreate.
		if (oldVersion <= 4) {
			db.execSQL("DROP TABLE IF EXISTS user");
			db.execSQL("DROP TABLE IF EXISTS eba_org");
			db.execSQL("DROP INDEX IF EXISTS eba_org_user_id");
			db.execSQL("DROP INDEX IF EXISTS eba_org_eba_type");
			db.execSQL("DROP TABLE IF EXISTS eba_con");
			db.execSQL("DROP INDEX IF EXISTS eba_con_user_id");
			db.execSQL("DROP INDEX IF EXISTS eba_con_ecp_account");
			db.execSQL("DROP INDEX IF EXISTS eba_con_ecp_number");
			db.execSQL("DROP INDEX IF EXISTS eba_con_spell_full");
			db.execSQL("DROP INDEX IF EXISTS eba_con_spell_simple");
			db.execSQL("DROP INDEX IF EXISTS eba_con_eba_type");
			db.execSQL("DROP TABLE IF EXISTS pab_group");
			db.execSQL("DROP INDEX IF EXISTS pab_group_user_id");
			db.execSQL("DROP TABLE IF EXISTS pab_con");
			db.execSQL("DROP INDEX IF EXISTS pab_con_user_id");
			db.execSQL("DROP INDEX IF EXISTS pab_con_ecp_account");
			db.execSQL("DROP INDEX IF EXISTS pab_con_ecp_number");
			db.execSQL("DROP INDEX IF EXISTS pab_con_spell_full");
			db.execSQL("DROP INDEX IF EXISTS pab_con_spell_simple");
			db.execSQL("DROP TABLE IF EXISTS roster_group");
			db.execSQL("DROP INDEX IF EXISTS roster_group_user_id");
			db.execSQL("DROP TABLE IF EXISTS roster_con");
			db.execSQL("DROP INDEX IF EXISTS roster_con_user_id");
			db.execSQL("DROP INDEX IF EXISTS roster_con_ecp_account");
			db.execSQL("DROP INDEX IF EXISTS roster_con_ecp_number");
			db.execSQL("DROP TABLE IF EXISTS cluster_group");
			db.execSQL("DROP INDEX IF EXISTS cluster_group_user_id");
			db.execSQL("DROP TABLE IF EXISTS cluster_con");
			db.execSQL("DROP INDEX IF EXISTS cluster_con_user_id");
			db.execSQL("DROP INDEX IF EXISTS cluster_con_ecp_account");
			db.execSQL("DROP TABLE IF EXISTS service_capability_history");
			db.execSQL("DROP INDEX IF EXISTS service_capability_user_id");
			db.execSQL("DROP INDEX IF EXISTS service_capability_type");
			db.execSQL("DROP INDEX IF EXISTS service_capability_source_id");
			db.execSQL("DROP INDEX IF EXISTS service_capability_dest_id");
			db.execSQL("DROP TABLE IF EXISTS msg_attachment");
			db.execSQL("DROP INDEX IF EXISTS service_capability_sender_num");
			db.execSQL("DROP INDEX IF EXISTS service_capability_receiver_num");
			db.execSQL("DROP TABLE IF EXISTS incoming_msg");
			db.execSQL("DROP INDEX IF EXISTS incoming_msg_user_id");
			db.execSQL("DROP TABLE IF EXISTS session_msg");
			db.execSQL("DROP INDEX IF EXISTS session_msg_user_id");
			db.execSQL("DROP TABLE IF EXISTS contact_sync");
			db.execSQL("DROP INDEX IF EXISTS contact_sync_user_id");
			// Rebuilds the tables dropped above; the else branch, including the guarded blocks,
			// does not run after this.
			onCreate(db);

		} else {
			// Each branch matches an exact oldVersion, so it runs whatever the upgrade target is.
			// With 5, every step below runs in the order written.
			if (oldVersion == 5) {
				db.execSQL("CREATE TABLE commoninfo (common_key VARCHAR(20),common_value VARCHAR(100));");
				db.execSQL("ALTER TABLE user ADD COLUMN key VARCHAR(100)");
				db.execSQL("ALTER TABLE user ADD COLUMN realname VARCHAR(50)");
				db.execSQL("ALTER TABLE user ADD COLUMN nickname VARCHAR(50)");
				db.execSQL("CREATE TABLE pab_mobile_contact_sync (id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,contact_id INTEGER NOT NULL,contact_status_md5 VARCHAR(50) NOT NULL, PRIMARY KEY(id,user_id));");
				db.execSQL("CREATE TABLE silence_upload_sync (id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,contact_id INTEGER NOT NULL,contact_status_md5 VARCHAR(50) NOT NULL,reserve1 VARCHAR(50) NOT NULL,reserve2 VARCHAR(50) NOT NULL, PRIMARY KEY(id,user_id));");
				
				// SQLite ALTER TABLE cannot remove or redefine a column, so roster_con is rebuilt:
				// renamed, recreated, filled by INSERT ... SELECT with explicit column lists, then
				// the renamed copy is dropped. nick_name is not in the copied list, so it is null
				// on every migrated row.
				db.execSQL("ALTER TABLE roster_con RENAME TO roster_con_temp;");
				db.execSQL("CREATE TABLE roster_con (con_id VARCHAR(50) NOT NULL,user_id VARCHAR(50) NOT NULL,name VARCHAR(64),display_name VARCHAR(64),nick_name VARCHAR(64),business_sms VARCHAR(50),ecp_account VARCHAR(50) NOT NULL,ecp_number VARCHAR(50),mobile VARCHAR(50),office_tel VARCHAR(50),group_id VARCHAR(50) NOT NULL,img_path VARCHAR(100),filename VARCHAR(100),group_name VARCHAR(64),PRIMARY KEY(ecp_account,user_id));");
				
				db.execSQL("INSERT INTO roster_con(con_id,user_id,name,display_name,business_sms,ecp_account,ecp_number,mobile,office_tel,group_id,img_path,filename,group_name) SELECT con_id,user_id,name,display_name,business_sms,ecp_account,ecp_number,mobile,office_tel,group_id,img_path,filename,group_name FROM roster_con_temp;");
				db.execSQL("DROP TABLE roster_con_temp;");
				
				// Must follow the rebuild: the recreated roster_con has no remark, reserve1 or
				// reserve2 columns, and adding them before the rename would put them on the copy
				// that is then dropped.
				addRosterColumns(db);
				addVpnColumns(db);
			} else if (oldVersion == 6){
				addRosterColumns(db);
				addVpnColumns(db);
			} else if (oldVersion == 7) {
				addVpnColumns(db);
			}
			
			// The three guarded blocks are independent. An exception, such as creating a table
			// that already exists, is swallowed and the next block still runs, but the rest of the
			// failing block is skipped.
			try {
				//微博帐号
				db.execSQL("CREATE TABLE weibo_user (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR(50) NOT NULL,type INTEGER NOT NULL,username VARCHAR(50),passwd VARCHAR(50),access_token VARCHAR(50),access_secret VARCHAR(50));");
			} catch (Throwable e) {
				e.getLocalizedMessage();
			}
			
			// If second_mobile_tel already exists, the first ALTER throws and the four statements
			// after it are skipped as well, including the cluster_group change.
			try {
				//我的信息
				db.execSQL("ALTER TABLE user ADD COLUMN second_mobile_tel VARCHAR(20)");
				db.execSQL("ALTER TABLE user ADD COLUMN mobile_tel VARCHAR(20)");
				db.execSQL("ALTER TABLE user ADD COLUMN reserve1 VARCHAR(50)");
				db.execSQL("ALTER TABLE user ADD COLUMN reserve2 VARCHAR(50)");
				// Existing cluster_group rows read group_type as 'person' through the column
				// default.
				db.execSQL("ALTER TABLE cluster_group ADD COLUMN group_type VARCHAR(10) DEFAULT 'person'");
				
			} catch (Throwable e) {
				e.getLocalizedMessage();
			}
			
			try {
				// Existing messages read wappush_status as 'unsent'. If this column already
				// exists, the recommend_tip creation below is skipped.
				db.execSQL("ALTER TABLE service_capability_history ADD COLUMN wappush_status CHAR(10) DEFAULT 'unsent'");
				db.execSQL("CREATE TABLE recommend_tip (id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR(50) NOT NULL,num_id VARCHAR(50) NOT NULL,msg_id VARCHAR(50) NOT NULL,create_time BIGINT);");
			} catch (Throwable e) {
				e.getLocalizedMessage();
			}
		}
	}

}
