/*
 * On/off switch whose constants map to the strings "1" and "0".
 */
package unnamed;

/**
 * 开关类
 */
public enum SwitchState {
    OPEN("1"), // 打开
    CLOSE("0");// 关闭
    private String value;
    private SwitchState(String value){
        this.value = value;
    }
    public String getValue(){
        return value;
    }
}
