package com.selterio.tools;

import android.os.Handler;
import android.os.Message;

import com.selterio.mould.BaseApp;

/**
 * AsyncTask-style Runnable: run() may execute on any worker thread while onPrevExecute, onProgress
 * and onPostExecute are delivered on the main thread.
 */
public abstract class HandlerRunnable<Param, Progress, Result> implements Runnable {

    private static final int MESSAGE_POST_PREV = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_RESULT = 0x4;

    private Param[] params;
    private Handler mHandler;

    private class Callback implements Handler.Callback {

        /**
         * Dispatches the posted messages to the callbacks on the main thread.
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_POST_PREV:
                    onPrevExecute();
                    break;
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    if(msg.obj != null) {
                        onPostExecute((Result) msg.obj);
                    } else {
                        onPostExecute(null);
                    }
                    break;
                case MESSAGE_POST_PROGRESS:
                    if(msg.obj != null) {
                        onProgress((Progress) msg.obj);
                    } else {
                        onProgress(null);
                    }
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // here.
            return false;
        }
    }

    /**
     * BaseApp.context must be set before construction. Callbacks bind to the main looper whatever
     * thread builds this.
     */
    HandlerRunnable(Param...params) {
        this.params = params;
        mHandler = new Handler(BaseApp.context.getMainLooper(), new Callback());
    }

    @Override
    public void run() {
        // Start, progress and result go through one Handler in send order, so onPrevExecute always
        // precedes onProgress and onPostExecute, though doInBackground may begin before
        // onPrevExecute runs.
        onStart();
        onFinish(doInBackground(params));
    }

    /**
     * Runs on the UI thread when the task starts.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    protected void onPrevExecute() {
    }

    /**
     * Override this method to perform a computation on the thread running
     * this task. The specified parameters are the parameters passed to the
     * constructor by the caller of this task.
     *
     * This method can call {@link #publishProgress} to notify the user
     * interface thread of progress.
     *
     * @param params The parameters of the task.
     *
     * @return A result, defined by the subclass of this task.
     *
     * @see #onPrevExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    protected abstract Result doInBackground(Param... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgress(Progress progress) {
    }

    /**
     * Meant to be called from doInBackground; each call queues one onProgress on the main thread.
     */
    protected void publishProgress(Progress progress) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_PROGRESS, progress);
        mHandler.sendMessage(msg);
    }

    protected void onFinish(Result result) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_RESULT, result);
        mHandler.sendMessage(msg);
    }

    protected void onStart() {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_PREV);
        mHandler.sendMessage(msg);
    }
}
