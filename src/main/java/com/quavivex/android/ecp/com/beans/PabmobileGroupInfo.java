package com.quavivex.android.ecp.com.beans;

/**
 * 通讯录用户分组
 * 
 */
public class PabmobileGroupInfo extends PabGroupInfo {

}
