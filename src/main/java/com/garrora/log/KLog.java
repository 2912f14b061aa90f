/*
 * Wraps XLog so the app logs to logcat and to date-named files in the cache directory's log
 * folder. It can also zip that folder and hand the archive to a pluggable uploader.
 * initApplication must run first: it configures XLog and stores the Application that the later
 * path lookups use. The tag overloads put the tag inside the message, because every entry goes out
 * under the single global tag.
 */
package com.garrora.log;

import android.app.Application;
import android.os.Build;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.printer.file.writer.SimpleWriter;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 日志类
 */

public class KLog {

	/**
	 * Set by initApplication. getLogFile and uploadFile use it directly, so calling them before it
	 * is set throws a NullPointerException.
	 */
	private static Application application;

	/**
	 * Optional. When it is null, uploadFile still zips the logs but uploads nothing and never
	 * calls back.
	 */
	private static IFileUpload fileUpload;


	public interface IFileResultCallBack{
		void onSuccess();
		void onFail();
	}


	public interface IFileUpload{
		void uploadFile(String filePath,IFileResultCallBack callBack);
	}

	/**
	 * The folder built here for the file printer must match getLogFile, because uploadFile zips
	 * that path.
	 */
	public static void initApplication(Application application, boolean isPrintInLogcat){

		KLog.application = application;
		XLog.init(new LogConfiguration.Builder()
						.logLevel(LogLevel.ALL)// 指定日志级别，低于该级别的日志将不会被打印，默认为 LogLevel.ALL
						.tag("X-LOG")                                         // 全局日志标签，设置了该标签，printLn 方法中就不需要传 tag 参数了, 默认为 "X-LOG"
						.build(),
				new Printer[]{
						// 指定 log 打印器，默认使用 [AndroidPrinter]
						new AndroidPrinter(isPrintInLogcat),
						// 指定文件打印器，默认没有
						new FilePrinter.Builder(application.getCacheDir().getAbsolutePath()+File.separator+"log")
								// 指定保存日志文件的路径（必须）
								// 指定日志文件名生成器，默认为 ChangelessFileNameGenerator("log")
								.fileNameGenerator(new DateFileNameGenerator())
								// 日志只保存5天，自动清除
								.cleanStrategy(new FileLastModifiedCleanStrategy(432000000))
								// 指定日志平铺器，默认为 DefaultFlattener
								.flattener(new ClassicFlattener())
								// 指定日志写入器
								.writer(new SimpleWriter(){
									// Each new log file starts with a header of device and OS
									// details, written through appendLog so it comes before that
									// file's entries.
									@Override
									public void onNewFileCreated(File file) {
										super.onNewFileCreated(file);
										final StringBuilder sb = new StringBuilder();
										sb.append("\n");
										sb.append(">>>>>>>>>>>>>>>> File Header >>>>>>>>>>>>>>>>").append("\n");
										sb.append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n"); // 设备厂商
										sb.append("Device Model       : ").append(Build.MODEL).append("\n"); // 设备型号
										sb.append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n"); // 系统版本
										sb.append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n"); // SDK版本
										sb.append("App VersionName    : ").append("\n");
										sb.append("App VersionCode    : ").append(-1).append("\n");
										sb.append("<<<<<<<<<<<<<<<< File Header <<<<<<<<<<<<<<<<").append("\n\n");
										appendLog(sb.toString());
									}
								})
								.build()
				});
	}


	public static void v(String tag, String msg) {
		// For example, tag "Net" with msg "ok" is logged as "Net -> ok".
		XLog.v(tag + " -> " + msg);
	}

	public static void v(String msg) {
		XLog.v(msg);

	}

	public static void i(String tag, String msg) {
		XLog.i(tag + " -> " + msg);

	}

	public static void i(String msg) {
		XLog.i(msg);

	}

	public static void e(String msg) {
		XLog.e(msg);
	}

	public static void e(String tag, String msg) {
		XLog.e(tag + " -> " + msg);
	}

	public static void d(String msg) {
		XLog.d(msg);
	}

	public static void d(String tag, String msg) {
		XLog.d(tag + " -> " + msg);
	}

	private static String getLogFile(){
		return application.getCacheDir().getAbsolutePath()+File.separator+"log";
	}

	public static void uploadFile(final IFileResultCallBack callBack){
		KLog.d("upload","压缩文件");
		// The archive is named after the current local time to the second, so two uploads in the
		// same second use the same zip path.
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
		final String dist = application.getCacheDir().getAbsolutePath()+File.separator+timeStamp+".zip";
		// ZipUtil gets the log folder as its source and the timestamped path as its destination.
		ZipUtil.zip(getLogFile(),dist);
		if(fileUpload!=null){
			fileUpload.uploadFile(dist, new IFileResultCallBack() {
				@Override
				public void onSuccess() {
					// The zip is deleted only after a successful upload; on failure it stays in
					// the cache directory.
					FileUtil.deleteFile(dist);
					if(callBack!=null){
						callBack.onSuccess();
					}
				}

				@Override
				public void onFail() {
					if(callBack!=null){
						callBack.onFail();
					}
				}
			});
		}
	}



	public static void setFileUpload(IFileUpload fileUpload) {
		KLog.fileUpload = fileUpload;
	}
}
