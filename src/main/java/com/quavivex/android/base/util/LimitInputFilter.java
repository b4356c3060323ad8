/*
 * An InputFilter that blocks whole insertions matching a fixed set of symbols or line breaks, or
 * containing a space. It also caps the field at maxLength characters and shows a toast when the
 * field is already full.
 */
package com.quavivex.android.base.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.quavivex.android.ecp.R;

/**
 * 限制用户输入
 * 
 */
public final class LimitInputFilter implements InputFilter {

  private Context context;
  /**
   * maxLength is static, so all instances share it, and every constructor call resets it to 16.
   */
  private static int maxLength=0;

  public LimitInputFilter(Context context) {
    this.context = context;
    this.maxLength=16;
  }
  
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
      int dstart, int dend) {
    // Each symbol test compares the entire inserted text, so a symbol is blocked only when
    // inserted alone. A space anywhere in the insertion blocks all of it.
    if ((source.equals("\n") || source.toString().indexOf(" ") != -1
        || source.equals("\r") || source.equals("\n\r") || source.equals("@")
        || source.equals("#") || source.equals("?") || source.equals("%")
        || source.equals("!") || source.equals("*") || source.equals("<")
        || source.equals(">") || source.equals("(") || source.equals(")")
        || source.equals(",") || source.equals("/")
        || source.equals("-") || source.equals("_") || source.equals("$")
        || source.equals("&") || source.equals("+")
        || source.equals("'") || source.equals("^") || source.equals("\"")
        || source.equals(";") || source.equals(":"))){
      // Returning the span of dest being replaced leaves the field unchanged, which cancels the
      // edit.
      return dest.subSequence(dstart, dend);
    }
        
    // freenum is the room left once the replaced range is removed. For example, 14 characters with
    // 2 of them replaced gives 16 - (14 - 2) = 4.
    int freenum = maxLength - (dest.length() - (dend - dstart));
    CharSequence returnValue = null;
    if (freenum <= 0) {
            CommonUtil.showToast(context, R.string.out_limit);
            returnValue = "";   
    } else if (freenum > end - start) {
        returnValue = null;
    } else {
        returnValue = source.subSequence(start, start + freenum);
    }
    return returnValue;
  }
  
}
