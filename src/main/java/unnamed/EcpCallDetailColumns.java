/*
 * Names the columns of the call detail table that EcpCallDetailTable creates, with _ID from
 * BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * 详单
 */
public final class EcpCallDetailColumns implements BaseColumns {

  /**
   * Declared in the table as VARCHAR(50) NOT NULL.
   */
  public static final String CALL_ID = "call_id";

  /** 用户id*/
  public static final String USER_ID = "user_id";

  /** 通话类型*/
  public static final String TYPE = "type";

  /** 主叫*/
  public static final String CALLER = "caller";

  /** 主叫姓名*/
  public static final String CALLER_NAME = "caller_name";

  /** 被叫*/
  public static final String CALLED = "called";

  /** 被叫姓名*/
  public static final String CALLED_NAME = "called_name";

  /** 创建时间*/
  public static final String CREATE_TIME = "create_time";

}
