/*
 * Performs a one-time schema and data migration on the message database, run through accept with
 * an open SQLiteDatabase. It first hands legacy messages, the SMS load marker and group data to
 * users. It then adds warn_times and fuse_key to message_history and fills fuse_key per message
 * type, with the ecpuser keys built from dest_key values refreshed from the data table. Old
 * indexes, triggers, the fuse_message table and contact_phone_view are dropped, then triggers and
 * the new tables and views are created from ProviderConfig-based objects. Most steps have their
 * own try, so a failure is logged and the next step still runs.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivex.android.ecp.EcpDbUpdate;

/**
 * 会话表的db升级逻辑
 */
public final class FuseMessageDbUpgrade extends EcpDbUpdate implements SqlPredicate
{
  /**
   * The data-table mimetype of the ECP account rows (ChatField.ecp_info), as in ContactTable.
   */
  private static final int mimetypeId = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());


  @Override
  public final boolean accept(ProviderConfig config, SQLiteDatabase db)
  {
    boolean result = true;

    try
    {
        Cursor c = null;
		try
		{
            // Every user row is visited, and the group step below runs for each one, while the
            // legacy hand-over runs only for the first row the cursor returns.
            c=db.rawQuery("select user_id from user", null);
            // 只有第一个用户接收旧消息和短信加载标记
            boolean firstUser = true;
            while (c != null && c.moveToNext()) {
            	String user_id = c.getString(0);
            	if(firstUser){
            		// Messages still stored under user_id "-1" are reassigned to that first user.
            		db.execSQL("update message_history set user_id = ? where user_id = ? ", new String[]{user_id,"-1"});
            		Cursor c_loadsms = null;
            		try {
            			String smsLoadId = "0";
						// The config value is copied into commonInfo under a per-user key, e.g.
						// user "42" gets SyncKey.LOCALSMS_LOADID + "@42"; a missing row or an
						// empty value skips the insert.
						c_loadsms = db.rawQuery("select value from config where key = ? ", new String[]{PreferenceKey.sms_already_load.getValue()});
						if(c_loadsms != null && c_loadsms.moveToFirst()){
							smsLoadId = c_loadsms.getString(0);
							if(StringUtils.isNotEmpty(smsLoadId)){
								db.execSQL("insert into commonInfo(key,value) values(?,?);",new String[]{SyncKey.LOCALSMS_LOADID+"@"+user_id,smsLoadId});
							}
						}
            		} catch (Exception e) {
        				// A failure here is only logged, and firstUser is still cleared, so no
        				// later user receives this data.
        				AppLog.logInfo(e.toString());
        			}finally{
        				if (c_loadsms != null) {
        					c_loadsms.close();
        				}
        			}
            		firstUser = false;
            	}
            	
            	//更新该用户的群组信息
            	Cursor c_group = null;
            	try {
            		// Looks up this user's group with group_uid "-7"; with no match, groups is
            		// left unchanged.
            		c_group = db.rawQuery("select _id from groups where user_id = ? and group_uid = ? ", new String[]{user_id,"-7"});
            		if(c_group!=null && c_group.moveToFirst()){
            			int groupid=c_group.getInt(0);
            			String[] params=new String[]{"-8","手机翼聊用户",String.valueOf(BooleanFlag.Y.getValue()),String.valueOf(groupid+1)};
            			db.execSQL("update groups set group_uid = ?,group_name = ?,group_valid = ? where _id = ? ", params);
            		}
            	} catch (Exception e) {
            		AppLog.logInfo(e.toString());
            	}finally{
            		if (c_group != null) {
            			c_group.close();
            		}
            	}
            }
		} catch (Exception e2) {
			// A failure in the user pass ends that pass early, but the migration goes on with the
			// column changes.
			AppLog.logInfo(e2.toString());
		}finally{
			if (c != null) {
				c.close();
			}
		}
		
      //增加warn_times字段
        String alter_sql = "ALTER TABLE message_history ADD "+"warn_times"+" INTEGER DEFAULT -1;";
		// This ALTER and the fuse_key statements that follow, apart from the data lookup, have no
		// try of their own; if warn_times already exists, the exception reaches the outer catch,
		// all later steps are skipped and accept returns false.
		db.execSQL(alter_sql);
        AppLog.logInfo("添加字段：message_history >> warn_times");
      //增加fuse_key字段
        alter_sql = "ALTER TABLE message_history ADD fuse_key VARCHAR(80);";
		db.execSQL(alter_sql);
        AppLog.logInfo("添加字段：message_history >> fuse_key");
    	//设置fuse_key开始：
        //1.设置历史消息fusekey
        String update_sql = "UPDATE message_history SET fuse_key = dest_id || '@" + ContactType.publicuser.getValue() + "' where type = ?;";
        // Each fuse_key is a SQL concatenation of a message column, "@" and a ContactType value,
        // e.g. dest_id "123" gives "123@" followed by the publicuser value; rows of other types
        // keep fuse_key NULL until a later statement matches them.
        db.execSQL(update_sql, new Object[]{MessageSource.publicim.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------publicuser-----");
        //2.群组联系人
        update_sql = "UPDATE message_history SET fuse_key = source_id || '@" + ContactType.group.getValue() + "' where type = ?;";
        db.execSQL(update_sql, new Object[]{MessageSource.gpim.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------group-----");
        //3.临时群组
        update_sql = "UPDATE message_history SET fuse_key = source_id || '@" + ContactType.tempgroup.getValue() + "' where type = ?;";
        db.execSQL(update_sql, new Object[]{MessageSource.tgpim.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------tempgroup-----");
        //删除系统消息
        db.execSQL("DELETE FROM message_history where type = ?;",new Object[]{MessageSource.gpsystem.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------gpsystem-----");
        //4.群发消息
        update_sql = "UPDATE message_history SET fuse_key = source_id || '@" + ContactType.batchmsg.getValue() + "' where (type = ? or "
        		+ "type = ? or type = ? );";
        db.execSQL(update_sql, new Object[]{MessageSource.batchmsgim.getValue(),MessageSource.batchmsgsms.getValue(),MessageSource.batchmsgecpsms.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------batchmsg-----");
        //5.小助手消息
        update_sql = "UPDATE message_history SET fuse_key = dest_id || '@" + ContactType.helper.getValue() + "' where (type = ? or type = ?);";
        db.execSQL(update_sql, new Object[]{MessageSource.yiliaohelper.getValue(),MessageSource.sinahelper.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------helper-----");
        //6.账号和号码不对应的人
        Cursor cur = null;
        try {
        	// Reads the ECP account rows whose data9 flag is false, pairing data5 (used as
        	// dest_id) with data0 (used as dest_no); distinct drops repeated pairs.
        	String sql = "select distinct data5,data0 from data where "
                	+"mimetype = ? and "
                	+"data9 = ? ";
        	cur = db.rawQuery(sql, new String[]{String.valueOf(mimetypeId),StringUtils.toFlagString(false)});
        	if(cur!=null){
        		AppLog.logInfo("查询账号和号码不对应的用户："+"-------------"+cur.getCount()+"-----");
        		while(cur.moveToNext()){
        			
        			int account = cur.getColumnIndex("data5");
        			String dest_id = cur.getString(account);
        			
        			int number = cur.getColumnIndex("data0");
    				String dest_no = cur.getString(number);
    				// For each pair, the im, sms and ecpsms messages whose dest_id equals data5
    				// get that number and its derived dest_key; if one account has several
    				// numbers, the last row read wins.
    				update_sql = "update message_history set dest_no = ?,dest_key = ? where "
    	        			+"(type = ? or "
    	        			+"type = ? or type = ? )"
    						+" and dest_id = ? ;";
    				Object[] params = {
    						dest_no,PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.normalize(dest_no))),
    						MessageSource.im.getValue(),
    						MessageSource.sms.getValue(),MessageSource.ecpsms.getValue(),dest_id};
    				// dest_key is the normalized number reversed and cut to ten.
    				// The ecpuser fuse_key below is built from it.
    				db.execSQL(update_sql, params);
    				AppLog.logInfo("设置lookupkey："+"-----"+dest_id);
        		}
        	}
        } catch (Exception e) {
			// A failure stops the remaining pairs but not the migration.
			AppLog.logInfo(e.toString());
        }finally{
        	if(cur!=null){
        		cur.close();
        	}
        }
        
        //1.ecp账号
        update_sql = "UPDATE message_history SET fuse_key = dest_key || '@" + ContactType.ecpuser.getValue() + "' where ("+
        		"type = ? or type = ? or type = ? );";
        // Messages whose dest_id matched no account row above keep whatever dest_key they already
        // had, so their key is built from that value.
        db.execSQL(update_sql, new Object[]{MessageSource.im.getValue(),MessageSource.sms.getValue(),MessageSource.ecpsms.getValue()});
        AppLog.logInfo("设置fusekey："+"-------------ecpuser-----");
        //设置fuse_key结束。
    	try {
    		// Each drop has its own try, so an index or trigger that does not exist only logs an
    		// error and the next drop still runs.
    		db.execSQL("DROP INDEX fuse_message_user_id_index;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP INDEX fuse_message_user_id_fuse_message_number_index;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER fuse_message_insert_before_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER fuse_message_insert_after_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER fuse_message_update_after_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER fuse_message_delete_after_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER cluster_group_update_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER cluster_group_delete_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		// The cluster_group triggers are rebuilt through ClusterGroupProvider.createTriggers
    		// right after both are dropped.
    		ClusterGroupProvider clusterGroup = new ClusterGroupProvider(config);
        	clusterGroup.createTriggers(db, null);
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP INDEX message_history_user_id_source_id_index;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP INDEX message_history_user_id_dest_id_index;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP INDEX message_history_user_id_dest_key_index;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		// Created after the three older message_history indexes are dropped, keyed on user_id
    		// then fuse_key.
    		db.execSQL("CREATE INDEX message_history_user_id_fuse_key_index ON message_history(user_id,fuse_key);");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER message_history_insert_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER message_history_update_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		MessageHistoryTable msgHis = new MessageHistoryTable(config);
    		msgHis.createTriggers(db, null);
		} catch (Exception e2) {
			AppLog.logInfo(e2.toString());
		}
    	//重建user表触发器
    	try {
    		db.execSQL("DROP TRIGGER user_insert_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER user_update_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		db.execSQL("DROP TRIGGER user_delete_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
    		UserTable msgHis = new UserTable(config);
    		msgHis.createTriggers(db, null);
		} catch (Exception e2) {
			AppLog.logInfo(e2.toString());
		}
        //删除fuse_message会话表
    	try {
    		db.execSQL("DROP TABLE fuse_message;");
    		AppLog.logInfo("删除会话表");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	//将助手10000消息的http_status设为MEDIA_OK
    	try {
    		// The subquery picks the ids by type and dest_id; all values are bound as strings,
    		// including the MEDIA_OK number.
    		String	sql = 
        			"update message_history set http_status = ? where "
        					+"_id in (select _id from message_history where "
        			+"type = ? and  dest_id = ? );";
        	db.execSQL(sql, new String[]{String.valueOf(MediaStatus.MEDIA_OK.getValue()),MessageSource.yiliaohelper.getValue(),"10000"});
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	
    	//删除旧dataTable 触发器 逻辑
    	try {
			db.execSQL("DROP TRIGGER data_insert_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
			db.execSQL("DROP TRIGGER data_update_before_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
			db.execSQL("DROP TRIGGER data_update_after_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
			db.execSQL("DROP TRIGGER data_delete_tig;");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	try {
			// DataTable triggers are rebuilt only after its four old triggers are dropped.
			DataTable dataTable = new DataTable(config);
        	dataTable.createTriggers(db, null);
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	
    	//ContactPhoneView
    	try {
    		// contact_phone_view is dropped here and rebuilt by ContactPhoneViewTable further
    		// down.
    		db.execSQL("DROP VIEW contact_phone_view;");
    		AppLog.logInfo("删除contact_phone_view视图");
		} catch (Exception e) {
			AppLog.logInfo(e.toString());
		}
    	
    	try {
			// Each new object is added to config before its table, indexes, triggers and extras
			// are created in that order; all share one try, so a failure stops every creation
			// after it in this block.
			final FuseUnreadView unread = new FuseUnreadView(config);
			config.addTable(unread);
			unread.createTable(db, null);
			unread.createIndexes(db, null);
			unread.createTriggers(db, null);
			unread.createExtras(db, null);
			
			final  FuseMessageView fuseMessage = new  FuseMessageView(config);
			config.addTable(fuseMessage);
			fuseMessage.createTable(db, null);
			fuseMessage.createIndexes(db, null);
			fuseMessage.createTriggers(db, null);
			fuseMessage.createExtras(db, null);
			
			RichMediaTable richMedia = new RichMediaTable(config);
			config.addTable(richMedia);
			richMedia.createTable(db, null);
			richMedia.createIndexes(db, null);
			richMedia.createTriggers(db, null);
			richMedia.createExtras(db, null);
			
	        //增加weight_status字段
	        alter_sql = "ALTER TABLE contact ADD weight_status INTEGER DEFAULT 1 ;";
	        // This has its own try, so an existing weight_status column does not abort the
	        // remaining creations.
	        try {
				db.execSQL(alter_sql);
				AppLog.logInfo("添加字段：contact >> weight_status");
			} catch (Exception e) {
				AppLog.logInfo(e.toString());
			}
	      
    		EcpGroupForCloudTable groupforcloud = new EcpGroupForCloudTable(config);
    		config.addTable(groupforcloud);
    		groupforcloud.createTable(db, null);
    		groupforcloud.createIndexes(db, null);
    		groupforcloud.createTriggers(db, null);
    		groupforcloud.createExtras(db, null);
    		AppLog.logInfo("新建Ecp_Group_For_Cloud_Table"+"ecp_group_for_cloud");
    		
    		
    		ContactPhoneViewTable contacPhoneView = new ContactPhoneViewTable(config);
    		config.addTable(contacPhoneView);
    		contacPhoneView.createTable(db, null);
    		contacPhoneView.createIndexes(db, null);
    		contacPhoneView.createTriggers(db, null);
    		contacPhoneView.createExtras(db, null);
    		AppLog.logInfo("新建Contact_phone_view"+"contact_phone_view");
    		
    		PubSysPreferredTableSchema pubsyspreferred = new PubSysPreferredTableSchema(config);
    		config.addTable(pubsyspreferred);
    		pubsyspreferred.createTable(db, null);
    		pubsyspreferred.createIndexes(db, null);
    		pubsyspreferred.createTriggers(db, null);
    		pubsyspreferred.createExtras(db, null);
    		AppLog.logInfo("新建Pub_sys_prefered_Table"+"pub_sys_prefered");
		} catch (Exception e1) {
			AppLog.logInfo(e1.toString());
		}
      // result is true whenever no exception reaches the outer catch, even if inner steps only
      // logged failures.
      result = true;
    }
    catch (Exception e)
    {
      AppLog.logInfo("ERROR:" + e.toString());
      // Reached only from steps without a try of their own, such as the warn_times and fuse_key
      // additions and the fuse_key updates.
      result = false;
    }
    return result;
  }

}
