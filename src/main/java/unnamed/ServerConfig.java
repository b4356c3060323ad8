package unnamed;

// 服务器配置
public interface ServerConfig {

    // 图标地址
    public static final String ICON_BASE_URL = "http://assets.example:8000/icon/";

    // 数字服务地址
    public static final String DIGITAL_SERVICE_URL = "http://" + System.getProperty("ecp.service.host", "203.0.113.10") + ":8088/Digital_Server/hessian/DigitalService";

    // 平台版本号
    public static final String CLIENT_VERSION = "2.0.35.0";

    // 客户端内容提供者AUTH
    public static final String PROVIDER_AUTHORITY = "com.quavivex.android.ecp.PROVIDER_AUTHORITY";

    // 客户端数据库名字
    public static final String DATABASE_NAME = "ecp.db";

    // 客户端数据库版本
    public static final int DATABASE_VERSION = 2;

    // 客户端包名
    public static final String APP_PACKAGE = "com.quavivex.android.ecp";

    // 公共业务插件内容提供者AUTH
    public static final String PLUGIN_AUTHORITY = "com.quavivex.android.ecp.PLUGIN_AUTHORITY";

    // 网络连接失败重试次数
    public static final int RETRY_LIMIT = 5;

    /**
     * Interface fields are implicitly public static final. String and int constants are inlined
     * into callers, so changing them needs a full rebuild.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * The socket servers' address and the key of the frames' XOR layer come from system
     * properties, so that runs and tests point the client at another server (127.0.0.1).
     * ecp.xor.key must be the key the server uses.
     */
    public static final String SOCKET_SERVER = "socket://" + System.getProperty("ecp.socket.host", "203.0.113.20")
            + ":" + System.getProperty("ecp.socket.port", "6002") + "/";
    public static final String XOR_KEY = System.getProperty("ecp.xor.key", "ecp");

    /**
     * final fixes only the array reference; any caller can still reassign its four elements.
     */
    public static final String[] SOCKET_SERVERS = {
            SOCKET_SERVER, SOCKET_SERVER,
            SOCKET_SERVER, SOCKET_SERVER
    };

}
