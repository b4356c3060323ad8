/*
 * Uploads a shared file as a multipart POST to file_righturl and records the outcome in the
 * attachment store under message_id. The whole file is read into memory when the task is built and
 * sent in one write. Failures are reported twice. They go to the TransferController with an error
 * or cancel action, and also through http_status in the bundle plus a ShareUploadDoneEvent posted
 * from the finally block. The stored status becomes 2 on success, 3 on failure and 0 on a timeout.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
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

public final class ShareUploadTask extends Task
{  
	public static final int TASK_ID = -65618;
	private KernelService kernelService;
	private Bundle arguments;
	private HttpURLConnection connection; 
	private DataOutputStream outputStream;
	private FileAttachment filePart;
	private Map formFields;
	private File file;
	private InputStream responseStream;
	private boolean uploaded = false;
	/**
	 * Told about failed or timed-out uploads with the bundle and an error or cancel action.
	 */
	private TransferController shareListener;
	private static final String BOUNDARY = "---------7d4a6d158c9"; 
	private static final String MULTIPART_TYPE = "multipart/form-data";
	private static final String OCTET_STREAM_TYPE = "application/octet-stream";
	
	public ShareUploadTask(KernelService kernelService, TransferController shareListener, Bundle bundle)
	{
		super(0);
		this.kernelService = kernelService;
		this.shareListener = shareListener;
		this.arguments = bundle;	 
		this.uploaded = false;
		this.formFields = new HashMap();		 
		this.formFields.put("date", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())); 
		this.file = new File(bundle.getString("file_path")); 
		// Reads the entire file at construction, so memory bounds its size and the sent bytes are
		// those present at that moment, not at execute.
		this.filePart = new FileAttachment("file1", file.getName(), StringUtils.readFileBytes(file));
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
		return ShareUploadTask.TASK_ID;
	}
  
	@Override
	public final void refreshContent()
	{
		super.refreshContent();
	}
	
	@Override
	public final void execute() throws IOException
	{
		try
		{
			String righturl = arguments.getString("file_righturl");
			AppLog.logDebug("HTTP", "-------上传地址--"+righturl+"-----");
			String proxyHost = NetworkUtil.getProxyHost();
			// An explicit HTTP proxy is used only when a proxy host is set and the device check
			// passes.
			if(proxyHost != null && proxyHost.length() >0)
			{
				if (CommonUtils.isSpecialDevice())
					connection = ((HttpURLConnection) new URL(righturl)
							.openConnection(new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress(proxyHost, NetworkUtil
											.getProxyPort()))));
				else
					connection = (HttpURLConnection) new URL(righturl)
							.openConnection();
			}
			else
			{
				connection = (HttpURLConnection) new URL(righturl)
						.openConnection();
				// When the stored file_url (null read as empty) differs from the upload address,
				// the JVM-wide HTTP proxy properties are removed. This affects every later
				// connection in the process.
				if(!StringUtils.nullToEmpty(arguments.getString("file_url")).equals(arguments.getString("file_righturl"))){
					AppLog.logDebug("HTTP", "-------上传--remove QAS-----");
					System.getProperties().remove("proxySet");
					System.getProperties().remove("http.proxyHost");
					System.getProperties().remove("http.proxyPort");
				}
			}

			connection.setConnectTimeout(20000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			// This literal equals BOUNDARY. The body delimiters below are "--" plus it, so all of
			// them must change together.
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + "---------7d4a6d158c9");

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
			outputStream.write(firstpart.toString().getBytes());

			//=======file data
			AppLog.logDebug("HTTP", "-------开始发送数据------");
			String fileheader = "Content-Disposition: form-data;" + "name=\"file1\";" + "filename=\"" + file.getName() + "\"" + "\r\n";
			// The file goes in the part named file1, sent as an octet stream.
			outputStream.write(("-----------7d4a6d158c9" + "\r\n" + fileheader + "Content-Type: " + "application/octet-stream" + "\r\n\r\n").getBytes());
  
			// Sends the whole in-memory file in a single write, followed by a CRLF and the closing
			// delimiter.
			outputStream.write(filePart.data, 0, filePart.data.length);   
	    
			outputStream.write("\r\n".getBytes()); 
			byte[] endData = ("-----------7d4a6d158c9--" + '\r' + '\n').getBytes();
			outputStream.write(endData);
			outputStream.flush();    
	        
			AppLog.logDebug("HTTP", "-------数据已发送------");

			int responseCode = connection.getResponseCode();
			AppLog.logDebug("HTTP", "-------服务器响应--" + responseCode + "-----");

			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				responseStream = connection.getInputStream();
				final String response = readStream(responseStream);   

				//二次校验
				AttachmentStore attachmentStore = AttachmentStore.getInstance(kernelService);
				// A message already at status 2 takes neither branch below. Nothing is stored, the
				// listener is not called, and uploaded stays false, so http_status ends as 3.
				int status = attachmentStore.queryStatus(arguments.getInt("message_id"));
				  
				// Status 2 is what this method stores on success, so a message already at 2 is
				// left as it is.
				if(response.startsWith("http://") && status != 2){
					uploaded = true;
					String large = null;
					String normal = response;
					if(StringUtils.nullToEmpty(arguments.getString("type")).equals(MessageTypes.Weibo_TYPE.getValue()))
					{
						String[] ush = response.split(",");
						if(ush.length >= 2){
							if(ush[0].length() <= ush[1].length()){
								large = ush[0];
								normal = ush[1];
							}else{
								large = ush[1];
								normal = ush[0];
							}
						}else{
							large = normal = ush[0];
						}			 					
					}
					
					// The status is set to 2 before the URLs are stored.
					AttachmentStore.getInstance(kernelService).updateStatus(arguments.getInt("message_id"), 2);
					AttachmentStore.getInstance(kernelService).updateFileUrl(arguments.getInt("message_id"), large, normal);
					
					arguments.putString("file_url", large); 
				}
				else if (status != 2)
				{
					// Any other reply that fails the check above marks the message 3 and reports
					// an error.
					AttachmentStore.getInstance(kernelService).updateStatus(arguments.getInt("message_id"), 3);
					shareListener.startTask(arguments, TransferType.Upload, ActionRequest.error);
				}
			}
			else
			{
				// Every non-200 reply is treated as a failure.
				AttachmentStore.getInstance(kernelService).updateStatus(arguments.getInt("message_id"), 3);				 
				shareListener.startTask(arguments, TransferType.Upload, ActionRequest.error);
			}
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();   
			// A timeout resets the status to 0 and sends cancel rather than error.
			AttachmentStore.getInstance(kernelService).updateStatus(arguments.getInt("message_id"), 0);
			shareListener.startTask(arguments, TransferType.Upload, ActionRequest.cancel);
		}
		catch (Exception e)
		{
			e.printStackTrace();  
			// Any other exception marks the message 3 and reports an error. This includes
			// exceptions from the store and listener calls above.
			AttachmentStore.getInstance(kernelService).updateStatus(arguments.getInt("message_id"), 3);
			shareListener.startTask(arguments, TransferType.Upload, ActionRequest.error);
		}
		finally
		{
			// Cleanup nulls the form fields, file and in-memory file part, and closes the streams
			// and connection.
			if(formFields != null)
			{
				formFields.clear();
				formFields = null;
			} 
			
			if(file != null)
			{ 
				file = null;
			}
 
			if(filePart != null)
			{   
				filePart = null;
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

			// http_status 2 marks success and 3 marks every other outcome, including timeouts that
			// stored status 0.
			if(uploaded)
			{
				arguments.putInt("http_status", 2);
			}
			else
			{
				arguments.putInt("http_status", 3);
			}
	     	 
			// Posted from finally, so caught failures also produce a done event.
			submit(new ShareUploadDoneEvent(ShareUploadTask.this, arguments), Priority.WAKE_UP);
		}
	}
	
	@Override
	public final void onResume()
	{
		wakeable = true;
		super.onResume();
	}
}
