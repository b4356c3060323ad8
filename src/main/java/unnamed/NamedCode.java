/*
 * Name and integer code pair that only code inside this class can create.
 */
package unnamed;

public final class NamedCode {
    // 名称
    public String name;
    // 对应代码
    public int code;

    // 私有构造函数
    private NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
