/*
 * Names the columns of ecp_group_for_cloud, with _ID from BaseColumns; the table's triggers merge
 * group_mask values into total_group_mask.
 */
package unnamed;

import android.provider.BaseColumns;

public final class EcpGroupForCloudColumns implements BaseColumns {

  /** 网络联系人ID*/
  public static final String NET_CONTACT_ID = "net_contact_id";

  /** 用户id*/
  public static final String USER_ID = "user_id";
  
  public static final String PHONE = "phone";
  
  /** 群id*/
  public static final String GROUP_ID = "group_id"; 
 
  /** 群掩码*/
  public static final String GROUP_MASK = "group_mask"; 
  
  /** 总组掩码*/
  public static final String TOTAL_GROUP_MASK = "total_group_mask"; 

}
