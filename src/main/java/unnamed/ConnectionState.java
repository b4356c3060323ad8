/*
 * Connection and login states, each paired with a display string returned by getValue.
 */
package unnamed;

public enum ConnectionState {
    OffLine("OffLine"), // 未连接状态
    /**
     * The string here is "Connecting", unlike the constant name ConnectIng; the other constants
     * repeat their names.
     */
    ConnectIng("Connecting"), // 连接中
    ConnectFaild("ConnectFaild"),
    OnLine("OnLine"), // 已在线
    LoginIng("LoginIng"), // 登陆中
    LoginOK("LoginOK"), // 登陆成功
    SoftConnectFaild("SoftConnectFaild"), // 软连接失败
    APConnectFaild("APConnectFaild"), // ap连接失败
    LoginEvent("LoginEvent");//登陆事件
    private String value;
    private ConnectionState(String value){
        this.value = value;
    }
    public String getValue(){
        return value;
    }
}
