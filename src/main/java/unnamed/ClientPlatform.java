/*
 * Lists client device platforms, each carrying a distinct single-digit code string, from "0" for
 * PC up to "8" for the tablet entry, which getCode returns.
 */
package unnamed;

public enum ClientPlatform {
    /**
     * 电脑
     */
    PC("0"),
    /**
     * 非智能手机
     */
    DIWEI("1"),
    /**
     * 安卓系统
     */
    Android("2"),
    /**
     * 苹果系统
     */
    Iphone("3"),
    /**
     * 微软系统
     */
    WM("4"),
    /**
     * 塞班系统
     */
    Symbian("5"),
    /**
     * 高通系统
     */
    Brew("6"),
    /**
     * windows Phone 7
     */
    WP7("7"),
    /**
     * 苹果平板
     */
    Ipad("8");
    
    /**
     * Assigned once by the constructor and read only through getCode.
     */
    private String code;
    
    private ClientPlatform(String code) {
        
        this.code = code;
    }
    
    public final String getCode() {
        
        return code;
    }
}
