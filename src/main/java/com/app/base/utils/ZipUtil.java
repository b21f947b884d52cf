package com.app.base.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

	/** Sent first: the progress runs to 100. */
	public static final int MSG_START = 10000;
	/** Sent as it goes, with the percent done under "PERCENT". */
	public static final int MSG_PROGRESS = 10001;
	/** Sent instead of the last progress when extraction fails; what was written so far stays. */
	public static final int MSG_FAILED = 10002;

	/**
	 * Extracts zipFile into folder on a worker thread, reporting to handler as it goes; the zip is
	 * deleted afterwards when deleteZip is set.
	 */
	public static void unZipFileWithProgress(final File zipFile, final String folder, final Handler handler,
			final boolean deleteZip) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					unZip(zipFile, folder, handler);
					if (deleteZip) {
						zipFile.delete();
					}
				} catch (Exception e) {
					EasyLog.e("unZip " + e);
					handler.sendEmptyMessage(MSG_FAILED);
				}
			}
		}).start();
	}

	private static void unZip(File zipFile, String folder, Handler handler) throws Exception {
		handler.sendEmptyMessage(MSG_START);
		ZipFile zip = new ZipFile(zipFile);
		try {
			long total = 0;
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
				total += Math.max(e.nextElement().getSize(), 0);
			}
			long done = 0;
			int percent = -1;
			byte[] buffer = new byte[8192];
			File root = new File(folder);
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
				ZipEntry entry = e.nextElement();
				File out = new File(root, entry.getName());
				String rootPath = root.getCanonicalPath();
				String outPath = out.getCanonicalPath();
				if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
					throw new Exception("zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						os.write(buffer, 0, n);
						done += n;
						int now = total > 0 ? (int) (done * 100 / total) : 0;
						if (now != percent && now < 100) {
							percent = now;
							sendPercent(handler, now);
						}
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
		sendPercent(handler, 100);
	}

	private static void sendPercent(Handler handler, int percent) {
		Message msg = handler.obtainMessage(MSG_PROGRESS);
		Bundle b = new Bundle();
		b.putInt("PERCENT", percent);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
