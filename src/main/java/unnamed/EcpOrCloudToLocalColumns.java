/*
 * Names the key and value columns of the ecporcloudtolocal mapping table.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * 本地与云备份之间对应关系
 * 
 */
public final class EcpOrCloudToLocalColumns implements BaseColumns {

  public static final String ECP_OR_CLOUD_ID = "ecporcloudid";

  public static final String LOCAL_ID = "localid";
  
}
