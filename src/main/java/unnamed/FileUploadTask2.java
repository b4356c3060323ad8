/*
 * Uploads the file named by file_path in the bundle as a multipart POST to file_righturl,
 * streaming it from disk. On a 200 reply it reads the message's stored attachment status and, if
 * the reply is a URL, stores that reply as file_url. Every path through execute ends in the
 * finally block. That block releases the connection and streams, writes http_status into the same
 * bundle and then posts a FileUploadDoneEvent at wake-up priority. The attachment store is only
 * read here.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FileUploadTask2 extends Task
{  
	public static final int TASK_ID = -65606;
	private KernelService kernelService;
	private Bundle arguments;  
	private HttpURLConnection connection; 
	private DataOutputStream outputStream;
	private FileInputStream fileInput;
	private Map formFields;
	private File file;
	private InputStream responseStream;
	private boolean uploaded = false;
	/**
	 * Running count of file bytes written to the request; the constructor sets it to 0.
	 */
	private int bytesSent;
	/**
	 * Header value of the multipart boundary. Each part delimiter in the body is "--" plus this
	 * value, and the literal strings in execute spell that out in full, so all of them must change
	 * together.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9"; 
	private static final String MULTIPART_TYPE = "multipart/form-data";
	private static final String OCTET_STREAM_TYPE = "application/octet-stream";
	
	public FileUploadTask2(KernelService kernelService, Bundle bundle)
	{
		super(FileUploadTask2.TASK_ID);
		this.kernelService = kernelService;
		this.arguments = bundle;	 
		this.uploaded = false;
		this.formFields = new HashMap();		 
		// The only form field: the construction time, formatted to the millisecond and sent ahead
		// of the file part.
		this.formFields.put("date", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())); 
		this.file = new File(bundle.getString("file_path")); 
		bytesSent = 0;
	}
	
	/**
	 * Joins every line of the reply with the line breaks dropped, so a multi-line body comes back
	 * as one string.
	 */
	private static String readStream(InputStream inputStream)
		    throws IOException
	{
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);    
		for (String line = reader.readLine(); line != null; line = reader.readLine())    
			builder.append(line); 
		return builder.toString();
	}
	
	@Override
	public final int getRetryCount()
	{
		return FileUploadTask2.TASK_ID;
	}

	@Override
	public final void execute() throws IOException
	{
		try
		{
			String righturl = arguments.getString("file_righturl");
			String proxyHost = NetworkUtil.getProxyHost();
			// An explicit HTTP proxy is used only when a proxy host is set and the device check
			// passes; every other case takes the default connection path.
			if (proxyHost != null
					&& proxyHost.length() > 0)
			{
				if (CommonUtils.isSpecialDevice())
					connection = ((HttpURLConnection)new URL(righturl).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, NetworkUtil.getProxyPort()
							))));
				else
				{
					connection = (HttpURLConnection) new URL(righturl)
							.openConnection();
				}
			}
			else
			{
				connection = (HttpURLConnection) new URL(righturl)
						.openConnection();
				// When the stored file_url (null read as empty) differs from the upload address,
				// the JVM-wide HTTP proxy properties are removed. This affects every later
				// connection in the process.
				if(!StringUtils.nullToEmpty(arguments.getString("file_url")).equals(arguments.getString("file_righturl"))){
					System.getProperties().remove("proxySet");
					System.getProperties().remove("http.proxyHost");
					System.getProperties().remove("http.proxyPort");
				}
			}

			// Timeouts are in milliseconds: 20 s to connect and 30 s for each read.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			StringBuilder firstpart = new StringBuilder();

			Iterator iterator = formFields.entrySet().iterator();
			while (iterator.hasNext()) 
			{
				Map.Entry afield = (Map.Entry)iterator.next();
				firstpart.append("--").append(BOUNDARY).append("\r\n");
				firstpart.append("Content-Disposition: form-data; name=\"" + (String)afield.getKey() + "\"" + "\r\n\r\n");
				firstpart.append((String)afield.getValue()).append("\r\n");      
			}      

			//=======usual data
			outputStream = new DataOutputStream(connection.getOutputStream());
			// Body order: the form fields, then the file part header, the raw file bytes, a CRLF
			// and finally the closing delimiter.
			outputStream.write(firstpart.toString().getBytes());

			//=======file data
			String fileheader = "Content-Disposition: form-data;" + "name=\"file2\";" + "filename=\"" + file.getName() + "\"" + "\r\n";
			// The file goes in the part named file2, sent as an octet stream.
			outputStream.write(("-----------7d4a6d158c9" + "\r\n" + fileheader + "Content-Type: " + "application/octet-stream" + "\r\n\r\n").getBytes());
  
			fileInput = new FileInputStream(file);	
		
			byte[] buffer = new byte[1024];
			int length = 0;
		    // Copies the file in 1 KB chunks. For example, a 2500-byte file is written as 1024,
		    // 1024 and 452 bytes, leaving bytesSent at 2500.
		    while ((length = fileInput.read(buffer)) != -1)
		    {
		    	outputStream.write(buffer, 0, length);
		    	bytesSent += length;
		    	Thread.yield();
		    }		    
	    
			outputStream.write("\r\n".getBytes()); 
			// Closing delimiter: the part delimiter followed by "--".
			byte[] endData = ("-----------7d4a6d158c9--" + '\r' + '\n').getBytes();
			outputStream.write(endData);
			outputStream.flush();    

			int responseCode = connection.getResponseCode();

			// Any status other than 200 leaves uploaded false.
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				responseStream = connection.getInputStream();
				final String response = readStream(responseStream);   

				//二次校验
				AttachmentStore attachmentStore = AttachmentStore.getInstance(kernelService);
				int status = attachmentStore.queryStatus(arguments.getInt("message_id"));
				  
				if(response.startsWith("http://") && status != 2){
					uploaded = true;
					arguments.putString("file_url", response); 
				}
			}			
		}
		catch (SocketTimeoutException e)
		{
			// Timeouts and other errors are only printed; the finally block still reports the
			// failure as http_status 3.
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
		}
		finally
		{
			// Cleanup nulls the form fields and file reference after use, so these fields are not
			// available to a later call on the same instance.
			if(formFields != null)
			{
				formFields.clear();
				formFields = null;
			} 
			
			if(file != null)
			{ 
				file = null;
			}
 
			if(fileInput != null)
			{   
				fileInput.close();
				fileInput = null;
			} 
			
			if(responseStream != null)
			{
				responseStream.close();
				responseStream = null;
			}
			
			if(outputStream != null)
			{
				outputStream.close();
				outputStream = null;
			}  
			
			if(connection != null) 
			{
				connection.disconnect(); 
				connection = null;
			}  

			// http_status 2 marks success and 3 marks failure; the done event carries the updated
			// bundle.
			if(uploaded)
			{
				arguments.putInt("http_status", 2);
			}
			else
			{
				arguments.putInt("http_status", 3);
			}
	     	 
			// Posted from finally, so caught failures also produce a done event.
			submit(new FileUploadDoneEvent(FileUploadTask2.this, arguments), Priority.WAKE_UP);
		}
	}
	 
	@Override
	public final void onResume()
	{
		wakeable = true;
		super.onResume();
	}
}
