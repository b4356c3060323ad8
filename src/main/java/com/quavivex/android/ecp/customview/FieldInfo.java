/*
 * Holds a name, an array of string values, an array of int ids and an enabled flag that starts
 * true.
 */
package com.quavivex.android.ecp.customview;

public class FieldInfo
{
  public String name;
  public String[] values;
  public int[] ids;
  public boolean enabled = true;

  private FieldInfo(String name, String[] values, int[] ids) {
    this.name = name;
    this.values = values;
    this.ids = ids;
  }
}
