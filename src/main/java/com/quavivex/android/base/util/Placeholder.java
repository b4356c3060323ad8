package com.quavivex.android.base.util;

/**
 * 占位符。在当前类中占位
 */
public class Placeholder {
}
