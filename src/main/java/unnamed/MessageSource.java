package unnamed;

/**
 * Most values are the upper-cased constant name, but publicim and publicrichmedia stay lower case
 * and notecpuserim maps to TELSMS, so values cannot be derived from name().
 */
public enum MessageSource {
    sms("SMS"),
    im("IM"),
    publicim("publicim"),
    publicrichmedia("publicrichmedia"),
    sinahelper("SINAHELPER"), //微博小助手
    tencenthelper("TENCENTHELPER"), //腾讯微薄小助手
    renren("RENREN"), //人人小助手
    yiliaohelper("YILIAOHELPER"),
    gpim("GPIM"), //群消息
    tgpim("TGPIM"), //三方群消息
    gpsms("GPSMS"), //群SMS
    tgpsms("TGPSMS"), //三方群SMS
    gpsystem("GPSYSTEM"), //群系统消息
    ecpsms("ECPSMS"),
    ctd("CTD"),
    ctc("CTC"),
    notecpuserim("TELSMS"),
    recvarroster("RECVARROSTER"),
    greeting("GREETING"),
    wappush("WAPPUSH"),

    batchmsgim("BATCHMSGIM"),
    batchmsgsms("BATCHMSGSMS"),
    batchmsgecpsms("BATCHMSGECPSMS"),

    system("SYSTEM");

    private java.lang.String value;

    private MessageSource(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
