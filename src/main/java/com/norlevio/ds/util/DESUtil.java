/*
 * Wraps one DES Cipher and one SecretKey held in fields, which every encrypt and decrypt call
 * shares. The key is set by setDesKey, by the key-file constructor, or from a generated key, raw
 * string bytes or a Java-serialized key file or stream. encrypt turns text into charset bytes,
 * encrypts them and Base64-encodes the result. decrypt runs the same steps in reverse. A key must
 * be set before either is called.
 */
package com.norlevio.ds.util;

import it.sauronsoftware.base64.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DESUtil
{
	/**
	 * With only the algorithm name, the provider's default mode and padding apply.
	 */
	private static final String ALGORITHM = "DES";
	
	private Cipher cipher = null;
	
	private SecretKey desKey = null;
	
	/**
	 * Leaves desKey null, so setDesKey must be called before encrypt or decrypt.
	 */
	public DESUtil() throws Exception
	{
		cipher = Cipher.getInstance(ALGORITHM);
	}
	
	public DESUtil(String keyPath) throws Exception
	{
		cipher = Cipher.getInstance(ALGORITHM);
		SecretKey key = readKey(keyPath);
		// readKey returns null only when keyPath is null or empty; read failures throw instead.
		if (key == null)
		{
			throw new Exception("Des-Key is empty!");
		}
		setDesKey(key);
	}
	
	public SecretKey genKey()
	{
		SecretKey key = null;
		KeyGenerator keyGen = null;
		try
		{
			keyGen = KeyGenerator.getInstance(ALGORITHM);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		key = keyGen.generateKey();
		return key;
	}
	
	public SecretKey genKey(String keystring)
	{
		// getBytes uses the platform default charset, so a non-ASCII key string can give different
		// key bytes on different platforms.
		SecretKeySpec securekey = new SecretKeySpec(keystring.getBytes(), ALGORITHM);
		return securekey;
	}
	
	public void setDesKey(SecretKey desKey)
	{
		this.desKey = desKey;
	}
	
	/**
	 * 
	 * 保存DESKEY
	 * 
	 * @param desKey
	 * @throws Exception
	 */
	public void saveDesKey(SecretKey desKey, String filePath) throws Exception
	{
		// A null key is silently ignored. The file holds a serialized SecretKey that readKey reads
		// back.
		if (desKey != null)
		{
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try
			{
				fos = new FileOutputStream(filePath);
				oos = new ObjectOutputStream(fos);
				
				oos.writeObject(desKey);
			}
			catch (IOException e)
			{
				throw new Exception(e);
			}
			finally
			{
				if (fos != null)
				{
					fos.close();
				}
				if (oos != null)
				{
					oos.close();
				}
			}
		}
	}
	
	/**
	 * 
	 * 读取秘钥
	 * 
	 * @param keyPath
	 * @return
	 * @throws Exception
	 */
	public SecretKey readKey(String keyPath) throws Exception
	{
		SecretKey key = null;
		// A null or empty path returns null without touching the file system. Any I/O or cast
		// failure is wrapped.
		if (keyPath != null && keyPath.length() > 0)
		{
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try
			{
				fis = new FileInputStream(keyPath);
				ois = new ObjectInputStream(fis);
				
				key = (SecretKey) ois.readObject();		
			}
			catch (Exception e)
			{
				throw new Exception("Read DES's Key failure!", e);
			}
			finally
			{
				if (ois != null)
				{
					ois.close();
				}
				if (fis != null)
				{
					fis.close();
				}
			}
		}
		return key;
	}
	
	/**
	 * 
	 * @param iKey
	 * @return
	 * @throws Exception
	 */
	public SecretKey readKey(InputStream iKey) throws Exception
	{
		SecretKey key = null;
		if (iKey != null)
		{
			ObjectInputStream ois = null;
			try
			{
				
				ois = new ObjectInputStream(iKey);
				key = (SecretKey) ois.readObject();
			
			}
			catch (Exception e)
			{
				throw new Exception("Read DES's Key failure!", e);
			}
			finally
			{
				if (ois != null)
				{
					ois.close();
				}
				// The caller's stream is always closed here, even when reading fails.
				iKey.close();
			}
		}
		return key;
	}
	
	/**
	 * 加密
	 *
	 */
	public String encrypt(String text) throws Exception
	{
		return encrypt(text, "utf-8");
	}
	
	/**
	 * 加密
	 * 
	 */
	public String encrypt(String text, String charset) throws Exception
	{
		// Re-initialising on every call resets the shared cipher, so encrypt and decrypt can
		// alternate on one instance.
		cipher.init(Cipher.ENCRYPT_MODE, desKey);
		byte[] data = cipher.doFinal(text.getBytes(charset));
		// With the usual PKCS5 padding, a 19-byte timestamp becomes 24 cipher bytes and then 32
		// Base64 characters.
		return new String(Base64.encode(data));
	}
	
	/**
	 * 解密
	 *
	 */
	public String decrypt(String text) throws Exception
	{
		return decrypt(text, "utf-8");
	}
	
	/**
	 * 解密
	 *
	 */
	public String decrypt(String text, String charset) throws Exception
	{
		cipher.init(Cipher.DECRYPT_MODE, desKey);
		// The charset applies only to the plaintext, because the Base64 text is plain ASCII.
		byte[] data = cipher.doFinal(Base64.decode(text.getBytes()));
		return new String(data, charset);
	}
		
	/**
	 * Round-trips two strings through a freshly generated random key.
	 */
	public static void main(String[] args) throws Exception
	{
		DESUtil util = new DESUtil();
		util.setDesKey(util.genKey());
		String str = "2012-05-24 17:16:35";
		
		String encrypt = util.encrypt(str);
		System.out.println("密文为：" + encrypt);
		String decrypt = util.decrypt(encrypt);
		System.out.println("原文为：" + decrypt);
		
		encrypt = util.encrypt("DES加密与解密!");
		System.out.println("密文为：" + encrypt);
		decrypt = util.decrypt(encrypt);
		System.out.println("原文为：" + decrypt);
	}
}
