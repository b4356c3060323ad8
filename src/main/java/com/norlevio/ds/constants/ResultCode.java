/*
 * Defines integer result codes and annotates each with a message, then maps a code back to its
 * message by reflection. getResultText builds a field name from the code. A new code is found only
 * if it is declared as a public field named RC_ followed by its number and carries a Result
 * annotation; otherwise the lookup yields null.
 */
package com.norlevio.ds.constants;

import com.norlevio.ds.annotation.Result;

//100表示成功，其它均为失败码
public class ResultCode {

    @Result(text="操作成功")
    public static final int RC_100 = 100;
    
    @Result(text="操作失败")
    public static final int RC_101 = 101;
    
    @Result(text="安全验证未通过")
    public static final int RC_200 = 200;
    
    @Result(text="接口方法的输入数据违反业务规则")
    public static final int RC_300 = 300;
    
    @Result(text="对象必填属性为空")
    public static final int RC_301 = 301;
    
    @Result(text="对象属性长度溢出")
    public static final int RC_302 = 302;
    
    @Result(text="对象属性格式错误")
    public static final int RC_303 = 303;
    
    @Result(text="对象值不正确")
    public static final int RC_304 = 304;
    
    @Result(text="文件已经删除或者未开放")
    public static final int RC_401 = 401;
    
    public static String getResultText(int resultCode){
        String text = null;
        Result rst = null;
        try {
            // For code 301 the lookup reads field RC_301. A code with no such public field throws,
            // and the catch returns null instead of propagating.
            rst = ResultCode.class.getField("RC_"+resultCode).getAnnotation(Result.class);
        } catch (Exception e) {
            return text;
        }
        text = (rst == null) ? null : rst.text();
        return text;
    }
    
    public static void main(String[] args) {
        System.out.println(ResultCode.getResultText(RC_100));
    }
}
