/*
 * Records an uncaught crash as a report in the app's files folder and uploads it on a later start.
 * init must run before any crash, because logFile builds its path from the context that init
 * stores. uncaughtException saves first and then passes the crash on. Each init also sends any
 * report left from before, then deletes the file.
 */
package com.app.base.inits;

import android.content.Context;
import android.os.Build;

import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.CrashLogPresenter;
import com.google.gson.Gson;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.CrashLogEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Keeps the last uncaught crash in a file and, on the next start (init), hands it to
 * CrashLogPresenter to upload. The crash then goes on to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String FILE_NAME = "crash_log.json";
	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Without this check a second init would store this handler as its own default, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		sendStoredLog();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saving comes first because the default handler may end the process.
		save(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private File logFile() {
		return new File(context.getFilesDir(), FILE_NAME);
	}

	private void save(Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		CrashLogEntity entity = new CrashLogEntity();
		entity.setModel_(Build.MODEL);
		entity.setVersion_sdk(String.valueOf(Build.VERSION.SDK_INT));
		entity.setRelease(Build.VERSION.RELEASE);
		entity.setErrorString(trace.toString());
		try {
			// FileOutputStream truncates the file, so only the latest crash is kept.
			OutputStream out = new FileOutputStream(logFile());
			try {
				out.write(entity.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			EasyLog.e("CrashHandler save " + e);
		}
	}

	/**
	 * Uploads a stored crash on the shared executor and removes it from the device.
	 */
	private void sendStoredLog() {
		final File file = logFile();
		if (!file.exists()) {
			return;
		}
		try {
			Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
			final CrashLogEntity entity;
			try {
				entity = new Gson().fromJson(in, CrashLogEntity.class);
			} finally {
				in.close();
				// Deleting in finally removes the file even when parsing fails, so an unreadable
				// report is not retried on every start.
				file.delete();
			}
			// The upload runs on the shared executor, off the thread that called init.
			HttpBuilder.executorService.execute(new Runnable() {
				@Override
				public void run() {
					new CrashLogPresenter().crashLog(context, entity);
				}
			});
		} catch (Exception e) {
			EasyLog.e("CrashHandler send " + e);
		}
	}
}
