/*
 * Holds seven custom permission names as public static final String constants: two for local
 * database read and write, and five named client, service, provider, consult and vote. It has no
 * methods or state.
 */
package unnamed;

public final class Permissions {


    public static final String READ_LOCAL_DB_PERMISSION = "com.obtenex.android.permissions.READ_LOCAL_DB";

    public static final String WRITE_LOCAL_DB_PERMISSION = "com.obtenex.android.permissions.WRITE_LOCAL_DB";

    public static final String CLIENT_PERMISSION = "com.obtenex.android.permissions.CLIENT"; //客户端拥有的权限
    public static final String SERVICE_PERMISSION = "com.obtenex.android.permissions.SERVICE"; //服务端拥有的权限
    public static final String PROVIDER_PERMISSION = "com.obtenex.android.permissions.PROVIDER"; //数据提供方拥有的权限
    public static final String CONSULT_PERMISSION = "com.obtenex.android.permissions.CONSULT"; //咨询方拥有的权限
    public static final String VOTE_PERMISSION = "com.obtenex.android.permissions.VOTE"; //投票者拥有的权限

}
