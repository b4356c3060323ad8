/*
 * A one-shot thread that formats a throwable's stack trace and cause chain under a timestamp
 * header. It appends the result to AppErrorLog.txt in the directory CommonUtil.getLogDir gives for
 * the owner's context. Nothing is written unless CommonUtil reports the SD card mounted, and the
 * file is emptied once it passes 1 MB.
 */
package com.quavivex.android.base.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CrashLogWriter extends Thread {

	private final Throwable throwable;
	private CrashHandler owner;

	CrashLogWriter(CrashHandler owner, Throwable throwable) {
		super();
		this.owner = owner;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		/** 判断SD卡的可存储性 */
		if (!CommonUtil.isSdcardMounted()) {
			return;
		}
		StringWriter write = null;
		PrintWriter writer = null;
		/** 错误日志 */
		String logInfo = "";
		try {
			write = new StringWriter();
			writer = new PrintWriter(write);
			throwable.printStackTrace(writer);
			Throwable cause = throwable.getCause();
			// Each cause's trace is printed in turn after the top trace, outermost cause first.
			while (cause != null) {
				cause.printStackTrace(writer);
				cause = cause.getCause();
			}
			// If formatting throws, logInfo stays empty, and an entry with only the timestamp
			// header is still written.
			logInfo = write.toString();
		} catch (Exception ignored) {

		} finally {
			if (write != null) {
				try {
					write.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				writer.close();
			}
		}

		/** 格式化错误日志 */
		StringBuilder stringBuilder = new StringBuilder();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		stringBuilder
				.append(">>>>>>>>>>>>>>>>>>>>>>")
				.append(simpleDateFormat.format(new Date()))
				.append(System.getProperty("line.separator"))
				.append(logInfo)
				.append(System.getProperty("line.separator"))
				.append(System.getProperty("line.separator"));

		/** 将崩溃信息追加写入日志目录下的AppErrorLog.txt */
		BufferedWriter writer2 = null;
		try {
			// The file name is appended directly to the path from getLogDir, so that path must end
			// with a separator.
			File realLogfile = new File(CommonUtil.getLogDir(owner.context)
					+ "AppErrorLog.txt");
			/** 如果父文件不存在，就新建父文件 */
			if (!realLogfile.getParentFile().exists()) {
				realLogfile.getParentFile().mkdirs();
			}
			// Above 1024 * 1024 bytes (1 MB) the file is deleted and recreated empty before this
			// entry is added, so older entries are dropped instead of the file growing without
			// bound.
			if (realLogfile.length() > 1024 * 1024) {
				/** 控制日志文件的大小， 定为1M，超出则删除 */
				realLogfile.delete();
				realLogfile.createNewFile();
			}
			// The true argument opens the FileWriter in append mode, so earlier crash entries are
			// kept.
			writer2 = new BufferedWriter(new FileWriter(realLogfile, true));
			writer2.append(stringBuilder.toString());
			writer2.flush();
			String name = realLogfile.getName();
		} catch (IOException e2) {
		} finally {
			if (writer2 != null) {
				try {
					writer2.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

}
