/*
 * Issues and checks time-stamped check codes. genSecurityCode stamps the current time and stores
 * the DES encryption of that timestamp as the check code. checkSecurityCode decrypts the code,
 * compares it with the plain timestamp and accepts it only within ten minutes either way. The WB
 * methods repeat the same logic, and the key comes from a fixed string, a key file or a stream.
 */
package com.norlevio.ds.util;

import com.norlevio.ds.dto.SecurityCode;

import java.io.InputStream;
import java.util.Date;

public class SecurityTool
{
	private DESUtil util = null;
	
	public SecurityTool()
	{
		try
		{
			util = new DESUtil();
			
			// The issuer and the checker must use the same key bytes for their codes to match.
			util.setDesKey(util.genKey("CHANGEME"));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public SecurityTool(String keyPath)
	{
		try
		{
			// A null or empty keyPath makes DESUtil throw, and that is rethrown unchecked.
			util = new DESUtil(keyPath);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public SecurityCode genWBSecurityCode() throws Exception
	{
		SecurityCode sc = new SecurityCode();
		sc.setTimestamp(DateUtil.format(new Date()));
		sc.setCheckcode(util.encrypt(sc.getTimestamp()));
		return sc;
	}
	
	public boolean checkWBSecurityCode(SecurityCode sc)
	{
		boolean isPass = false;
		if (sc != null)
		{
			String decrypt = "";
			try
			{
				decrypt = util.decrypt(sc.getCheckcode());
			}
			catch (Exception e1)
			{
				// A wrong key or a malformed code yields false instead of an exception.
				return isPass;
			}
			if (decrypt.equals(sc.getTimestamp()))
			{
				long range = DateUtil.StringToDate(sc.getTimestamp(), 4).getTime() - System.currentTimeMillis();
				// 600000 ms is ten minutes. For example, a stamp of 12:00:00 passes at 12:09:59
				// (range -599000) but fails at 12:10:01.
				if (Math.abs(range) <= 600000)
				{
					isPass = true;
				}
			}
		}
		return isPass;
	}
	
	/**
	 * 
	 * 设置秘钥
	 * 
	 * @param iKey
	 */
	public void setKey(InputStream iKey)
	{
		try
		{
			// A null stream gives a null key, and later encrypt or decrypt calls then fail when
			// the cipher is initialised.
			util.setDesKey(util.readKey(iKey));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 
	 * 生成加密校验信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public SecurityCode genSecurityCode() throws Exception
	{
		SecurityCode sc = new SecurityCode();
		sc.setTimestamp(DateUtil.format(new Date()));
		sc.setCheckcode(util.encrypt(sc.getTimestamp()));
		return sc;
	}
	
	/**
	 * 
	 * @param sc
	 * @return
	 */
	public boolean checkSecurityCode(SecurityCode sc)
	{
		boolean isPass = false;
		if (sc != null)
		{
			String decrypt = "";
			try
			{
				decrypt = util.decrypt(sc.getCheckcode());
			}
			catch (Exception e1)
			{
				return isPass;
			}
			// Same check as checkWBSecurityCode.
			if (decrypt.equals(sc.getTimestamp()))
			{
				long range = DateUtil.StringToDate(sc.getTimestamp(), 4).getTime() - System.currentTimeMillis();
				if (Math.abs(range) <= 600000)
				{
					isPass = true;
				}
			}
		}
		return isPass;
	}
	
	public static void main(String[] args) throws Exception
	{
	}
}
