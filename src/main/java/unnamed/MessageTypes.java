/*
 * Message and file kinds mapped to string codes; the three carrier types use the numeric strings
 * "-1" to "-3" rather than words.
 */
package unnamed;

public enum MessageTypes {
    Media_TYPE("storefile"), //处理音频、视频消息
    Weibo_TYPE("storeweibofile"), //处理微博文件
    Store_TYPE("file_store"), //处理文件
    Photo_TYPE("photo_url"),
    CTC_TYPE("-1"), //电信类型
    CMCC_TYPE("-2"), //移动类型
    UNICOM_TYPE("-3"); //联通类型

    private java.lang.String value;

    private MessageTypes(java.lang.String s) {
        value = s;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
