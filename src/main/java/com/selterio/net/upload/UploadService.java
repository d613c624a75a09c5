/*
 * Runs multipart HTTP uploads as an Android bound service. Each started TaskModel is wrapped in a
 * fresh TaskState and run on the inherited thread pool by a SingleUploadRunnable. That runnable
 * precomputes the form-field bytes and the total file size, sends a Content-Length derived from
 * them, then writes fields, each file part and the closing boundary over one POST. Progress and
 * outcome go to taskListener. onStart and onEnd bracket every run, keeping the shared thread
 * counters and the URL-keyed currentTasks map in step, and onEnd then calls loopTask().
 */
package com.selterio.net.upload;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selterio.net.FormFile;
import com.selterio.net.NetBaseService;
import com.selterio.net.NetConstants;
import com.selterio.net.TaskModel;
import com.selterio.net.TaskState;
import com.selterio.net.error.ConnectTimeoutError;
import com.selterio.net.error.IOError;
import com.selterio.net.error.OtherError;
import com.selterio.net.error.ReadTimeoutError;
import com.selterio.net.request.NetConnect;
import com.selterio.net.request.PostMethod;
import com.selterio.tools.ConfigCenter;
import com.selterio.tools.Log6;
import com.selterio.tools.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;

public class UploadService extends NetBaseService{

	
	public UploadBinder binder;
	
	/**
	 * The binder is created on the first bind and the same instance is returned to every later
	 * bind.
	 */
	public IBinder onBind(Intent arg0) {
		if(binder==null){
			binder=new UploadBinder();
		}
		return binder;
	}
	public class UploadBinder extends Binder {

		/**
		 * Returns the outer service instance, so bound clients call its methods directly rather
		 * than through messages.
		 */
		public UploadService getService() {
			return UploadService.this;
		}
	}
	public void onCreate() {
		super.onCreate();
		broadcastAction = NetConstants.BROADCAST_ACTION_UPLOAD;
		// Selects the upload broadcast action and sizes the shared pool with MAX_THREAD_COUNT.
		init(MAX_THREAD_COUNT);
	}
	protected void startTask(TaskModel taskModel) {
		TaskState taskState=new TaskState(taskModel);
		// Every call builds a new TaskState, so progress and result are never shared between two
		// starts of the same model.
		taskPool.execute(new SingleUploadRunnable(taskState));
	}
	protected class SingleUploadRunnable implements Runnable{
		
		final String PREFIX = "--", LINED = "\r\n";
		/**
		 * Each runnable picks its own random boundary. "------" plus a 36-char UUID gives 42
		 * chars, so FORM_SEPARATOR is 46 chars and FORM_END is 48. The line break before the
		 * closing boundary is the one each part already ends with.
		 */
		final String BOUNDARY = "------" + UUID.randomUUID();
		final String DISPOSITION = "Content-Disposition:form-data;name=\"";
		final String TYPE_OCTET = "Content-Type:application/octet-stream\r\n\r\n";
		final String FORM_SEPARATOR = PREFIX + BOUNDARY + LINED;
		final String FORM_END = PREFIX + BOUNDARY + PREFIX+LINED;
		TaskState taskState;
		byte[] params;
		SingleUploadRunnable(TaskState taskState){
			this.taskState=taskState;
			// Field bytes are built once here, so run() writes exactly the bytes
			// getContentLength() counted. HashMap iteration order is unspecified, and a single
			// snapshot keeps both uses in the same order.
			this.params=getParams();
			this.taskState.wholeSize=getAllFileSize();
		}
		public void onStart(){
			currentThreadCount.incrementAndGet();
			taskState.threadCount.incrementAndGet();
			taskState.executing=true;
			taskListener.onStart(taskState.task);
			// Tasks are keyed by URL, so a second task with the same URL replaces the first entry,
			// and its end removes it.
			currentTasks.put(taskState.task.url, taskState);
		}
		/**
		 * This is called from run()'s finally block, so the counters and map are restored after
		 * success, failure, a stop, or an unchecked exception.
		 */
		public void onEnd(){
			currentThreadCount.decrementAndGet();
			taskState.threadCount.decrementAndGet();
			taskState.executing=false;
			currentTasks.remove(taskState.task.url);
			loopTask();
		}
		/**
		 * Each field becomes separator, disposition line, blank line, value and line break. A null
		 * map or an empty map yields an empty array.
		 */
		public byte[] getParams(){
			HashMap<String, String> params=taskState.task.getParams();
			StringBuilder sb = new StringBuilder();
			if(params!=null){
				Iterator<String> it=params.keySet().iterator();
				while(it.hasNext()){
					String key=it.next();
					sb.append(FORM_SEPARATOR);
					sb.append(DISPOSITION);
					sb.append(key);
					sb.append("\"");
					sb.append(LINED);
					sb.append(LINED);
					sb.append(params.get(key));
					sb.append(LINED);
				}
				Log6.d("UploadService params", sb.toString());
			return sb.toString().getBytes();
			}
			return new byte[]{};
		}
		/**
		 * Sums File.length() over all parts. A path that does not exist contributes 0.
		 */
		public long getAllFileSize(){
			List<FormFile> files = taskState.task.getFileList();
			long fileLength=0;
			if (files != null) {
				for (Iterator<FormFile> iterator = files.iterator(); iterator.hasNext();) {
					FormFile formFile = iterator.next();
					File tempfile = new File(formFile.file);
					fileLength += tempfile.length();
				}
			}
			return fileLength;
		}
		
		/**
		 * This total must equal the bytes run() writes, because it is sent as Content-Length.
		 * Lengths here are counted in bytes, encoded as run() writes them.
		 */
		public long getContentLength() {
			long tempLength= 0;
			tempLength += params.length;
			tempLength += FORM_END.length();
			tempLength += getAllFileSize();
			
			// 获取文件预描述信息的长度
			List<FormFile> files = taskState.task.getFileList();
			if (files != null&&files.size()>0) {
				int position=0;
				for (Iterator<FormFile> iterator = files.iterator(); iterator.hasNext();) {
					position++;
					FormFile formFile = iterator.next();
					tempLength += formFile.name.getBytes().length;
					tempLength += getFileName(formFile.file).getBytes().length;
				}
				// This per-file template holds every fixed byte of a part. It is 46 separator + 36
				// disposition + 12 + 1 quote + 41 type line + 2 header break + 2 trailing break
				// after the data, which makes 140.
				StringBuilder sb = new StringBuilder(FORM_SEPARATOR);
				sb.append(DISPOSITION).append("\";filename=\"").append("\"");
				sb.append(TYPE_OCTET);
				sb.append(LINED);
				sb.append(LINED);
				// Worked example: no fields and one file with field name "img" at "/sdcard/a.jpg"
				// of 1000 bytes gives 0 + 48 + 1000 + 3 + 5 + 140 = 1196.
				tempLength += sb.toString().length()*position;
			}
			return tempLength; 
		}
		protected void setHeader(HttpURLConnection connection){
			connection.setDoOutput(true);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			connection.setRequestProperty("Enctype", "multipart/form-data");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Length", getContentLength()+"");
		}
		protected String getFileExplain(String filename,String name){
			StringBuilder sb = new StringBuilder(FORM_SEPARATOR);
			sb.append(DISPOSITION).append(name).append("\";filename=\"").append(filename).append("\"");
			sb.append(LINED);
			sb.append(TYPE_OCTET);
			return sb.toString();
		}
		public String getFileName(String pathandname) {
			// With no slash, lastIndexOf gives -1 and the whole string is returned.
			// "/sdcard/a.jpg" becomes "a.jpg".
			return pathandname.substring(pathandname.lastIndexOf("/") + 1);
		}
		public void run() {
			onStart();
			PostMethod postMethod=new PostMethod(taskState.task.getUrl());
			HttpURLConnection connection=null;
			FileInputStream fis=null;
			try{
				connection=NetConnect.createConnect(postMethod);
				setHeader(connection);
				connection.connect();
				// 获得请求的输出流
				OutputStream outputStream = connection.getOutputStream();
				
				//写入纯数据
				outputStream.write(params);
				
				// 写入文件数据
				List<FormFile> files = taskState.task.getFileList();
				if (files != null) {
					for (Iterator<FormFile> iterator = files.iterator(); iterator.hasNext();) {
						FormFile formFile = iterator.next();
						String name = formFile.name;
						String filepath = formFile.file;
						fis = new FileInputStream(filepath);
						outputStream.write(getFileExplain(getFileName(filepath), name).getBytes());
						byte[] buffer = new byte[1024];
						int len;
						long beginTiming= System.currentTimeMillis();
						// read() returns -1 only at end of file, so a zero-length read keeps
						// looping.
						while ((len = fis.read(buffer))>-1) {
							outputStream.write(buffer,0,len);
							taskState.downloadSize.addAndGet(len);
							long endTiming= System.currentTimeMillis();
							// Throttles progress callbacks to at most one per
							// UPLOAD_BROADCAST_DELAY milliseconds. The timer restarts for each
							// file, and the last partial interval of a file is not reported.
							if(endTiming-beginTiming>ConfigCenter.UPLOAD_BROADCAST_DELAY){
								beginTiming=endTiming;
								Log6.d("UploadService onChange", "总大小："+taskState.wholeSize+", 当前大小："+taskState.downloadSize.get());
								taskListener.onChange(taskState);
							}
							// 任务被停止时中断上传
							if(!taskState.executing){
								// A stop returns without onFinish or onFailure. The finally block
								// still runs onEnd, disconnects and closes the open file.
								return;
							}
						}
						// This closes the file part. It is the trailing line break counted in the
						// 140-byte template.
						outputStream.write(LINED.getBytes());
						try {
							fis.close();
						} catch (IOException e) {
						}
						fis = null;
					}
				}

				// 请求结束标志
				outputStream.write(FORM_END.getBytes());
				outputStream.flush();
				// Only a 200 response fills result, but onFinish is called for any status code
				// that is read.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					taskState.result=StringUtil.InputStream2String(connection.getInputStream());
				}
				taskListener.onFinish(taskState);
			}catch (ConnectTimeoutException e) {
				Log6.e("UploadService", e.getMessage());
				taskListener.onFailure(taskState,new ConnectTimeoutError());
			}catch (SocketTimeoutException  e) {
				Log6.e("UploadService", e.getMessage());
				taskListener.onFailure(taskState,new ReadTimeoutError());
			}catch (MalformedURLException  e) {
				Log6.e("UploadService", e.getMessage());
				taskListener.onFailure(taskState,new OtherError(e.getMessage()+"\r\n"+e.getCause()));
			}catch (IOException e) {
				Log6.e("UploadService", e.getMessage());
				Log6.e("UploadService", e.getStackTrace());
				taskListener.onFailure(taskState,new IOError(e.getMessage()));
			}finally{
				onEnd();
				if(connection!=null){
					connection.disconnect();
				}
				if(fis!=null){
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
