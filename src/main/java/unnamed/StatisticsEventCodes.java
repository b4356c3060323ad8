package unnamed;

/**
 * Each message kind is a CODE, LABEL and DESC triple sharing a name prefix. The ten-digit codes
 * differ only in their last two digits, 01 through 12.
 */
public final class StatisticsEventCodes
{
  public static final String LOCAL_SMS_CODE = "0080020008";
  public static final String LOCAL_SMS_LABEL  = "本机短信";
  public static final String LOCAL_SMS_DESC = "通过本机发送短信";
  
  public static final String CONFERENCE_CALL_CODE = "0080020009";
  public static final String CONFERENCE_CALL_LABEL  = "多人通话";
  public static final String CONFERENCE_CALL_DESC = "通过ECP发起多人通话";
  
  public static final String LOGIN_CODE = "0080020010";
  public static final String LOGIN_LABEL  = "登录";
  public static final String LOGIN_DESC = "登录";
  
  public static final String IM_CODE = "0080020011";
  public static final String IM_LABEL  = "IM";
  public static final String IM_DESC = "发送IM";
  
  public static final String CAMPUS_PHOTO_CODE = "0080020012";
  public static final String CAMPUS_PHOTO_LABEL  = "校园炫拍";
  public static final String CAMPUS_PHOTO_DESC = "进入校园炫拍";
  
  public static final short DEFAULT_KIND = 0x0008;
  public static final int PRIMARY_KIND = 0x11;
  public static final int SECONDARY_KIND = 0x12;
  /**
   * STATE_ON and STATE_OFF are 1 and 2, so a state of 0 matches neither.
   */
  public static final int STATE_ON = 1;
  public static final int STATE_OFF = 2;
  /**
   * This block holds codes 01 to 07; the block at the top of the class holds 08 to 12.
   */
  public static final String TEXT_CODE = "0080020001";
  public static final String TEXT_LABEL = "文本";
  public static final String TEXT_DESC = "发送文本或表情消息";
  public static final String DOODLE_CODE = "0080020002";
  public static final String DOODLE_LABEL  = "涂鸦";
  public static final String DOODLE_DESC = "发送涂鸦图片";
  public static final String AUDIO_CODE = "0080020003";
  public static final String AUDIO_LABEL  = "音频";
  public static final String AUDIO_DESC = "发送音频";
  public static final String PHOTO_CODE = "0080020004";
  public static final String PHOTO_LABEL  = "图片";
  public static final String PHOTO_DESC = "发送拍照或相册图片";
  public static final String ECP_DIAL_CODE = "0080020005";
  public static final String ECP_DIAL_LABEL  = "ECP拨号";
  public static final String ECP_DIAL_DESC = "通过ECP拨打电话";
  public static final String LOCAL_DIAL_CODE = "0080020006";
  public static final String LOCAL_DIAL_LABEL  = "本机拨号";
  public static final String LOCAL_DIAL_DESC = "通过本机拨打电话";
  public static final String ECP_SMS_CODE = "0080020007";
  public static final String ECP_SMS_LABEL  = "ECP短信";
  public static final String ECP_SMS_DESC = "通过ECP发送短信";
  
  /**
   * The class holds only static constants; an instance carries no state.
   */
  public StatisticsEventCodes()
  {
    super();
  }
}
