package unnamed;

/**
 * 转义对象接口
 */
public interface TextEscaper {
	
    /**
     * 对文本进行转义
     */
    public String escape(String text);

    /**
     * 对文本进行转义并输出
     */
    public Appendable appendEscaped(Appendable out);

}
