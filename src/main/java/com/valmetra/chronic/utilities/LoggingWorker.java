/*
 * Background worker that uploads earlier days' .log files from the app's internal storage and
 * deletes each one once the server answers with a SUCCESS status. doWork creates the API service
 * and the disposable container first, because uploadLoggerFile passes both to every
 * GlobalPresenter it builds; checkLoggingFile then picks the files and starts one multipart upload
 * per file. Each upload's callback records its own file in uploadFile under a lock on the worker
 * and calls showResult, which reads that field to know what to delete.
 */
package com.valmetra.chronic.utilities;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.GsonBuilder;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.UploadImageResponse;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.networkhandler.remote.RetrofitClient;
import com.valmetra.chronic.presentor.GlobalPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each upload has its own result view, which hands the result and that upload's file on to
 * showResult on this instance.
 */
public class LoggingWorker extends Worker implements IResultView {
    private final Context mContext;
    private final String loggingWorker = "LoggingWorker";

    public CompositeDisposable disposable;
    /**
     * Written only by an upload's callback just before showResult reads it, both inside the same
     * lock, so one response's file is not swapped for another's mid-handling.
     */
    private File uploadFile;
    private APIService apiService;

    public LoggingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    /**
     * Every path returns success, the catch included, so the result never reflects whether any
     * upload worked. checkLoggingFile always returns true, so a normal run carries the "Jobs
     * Finished" output data.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            apiService = RetrofitClient.getClient(mContext).create(APIService.class);
            disposable = new CompositeDisposable();
            Data outputData = null;
            if (checkLoggingFile(mContext)) {
                outputData = new Data.Builder().putString(loggingWorker, "Jobs Finished").build();
            }
            if (outputData != null)
                return Result.success(outputData);
            return Result.success();
        } catch (Exception e) {
            ELog.e(loggingWorker, "Exception in RetrofitClient getClient", e);
            return Result.success();
        }

    }

    /**
     * Uploads the .log files in internal storage whose part before the first "_" differs from
     * today's yyyy-MM-dd date (earlier days' logs). It returns true even after an exception.
     */
    private boolean checkLoggingFile(Context context) {
        try {
            File internalStorageDir = context.getFilesDir();
            File[] files = internalStorageDir.listFiles();
            String[] str;
            if (files != null) {
                for (File arrFile : files) {
                    Log.e(loggingWorker, "checkLoggingFile: " + arrFile.getName());
                    str = arrFile.getName().split("_");
                    // A name without "_" has the whole name as str[0], so it never equals the date
                    // and is uploaded; today's file is left for a later run.
                    if (arrFile.getName().endsWith(".log") && !str[0].equals(DateUtils.getDateString(new Date(), "yyyy-MM-dd"))) {
                        Log.e(loggingWorker, "inner checkLoggingFile: " + arrFile.getName());
                        uploadLoggerFile(arrFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Size is taken in whole kilobytes by integer division, so 1500 bytes counts as 1, and files
     * above Infrastructure.MAX_UPLOAD_FILE_SIZE are skipped without a log. The file goes out as
     * form field "file", named by its absolute path.
     */
    private void uploadLoggerFile(File image) {
        try {
            String file_size = String.valueOf(image.length() / 1024);
            int file_size_int = Integer.parseInt(file_size);
            if (file_size_int <= Infrastructure.MAX_UPLOAD_FILE_SIZE) {
                if (SessionManagement.checkConnection(mContext)) {
                    RequestBody surveyBody = RequestBody.create(MediaType.parse("*/*"), image);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getAbsolutePath(), surveyBody);
                    // Captured per call so each callback deletes the file it uploaded, even when
                    // several uploads share this worker.
                    final File uploadedFile = image;
                    // Only showResult adds behaviour; the other callbacks forward to this worker's
                    // empty handlers, so a failed upload leaves the file in place to be found on
                    // the next run.
                    GlobalPresenter filePresenter = new GlobalPresenter(new IResultView() {
                        @Override
                        public void onDisplayMessage(String message, int requestCode, int errorCode) {
                            LoggingWorker.this.onDisplayMessage(message, requestCode, errorCode);
                        }

                        @Override
                        public void showResult(Object object, int requestCode) {
                            synchronized (LoggingWorker.this) {
                                uploadFile = uploadedFile;
                                LoggingWorker.this.showResult(object, requestCode);
                            }
                        }

                        @Override
                        public void showArrayResult(List arrayList, int requestCode) {
                            LoggingWorker.this.showArrayResult(arrayList, requestCode);
                        }

                        @Override
                        public void onNoInternet(String message, int requestCode, int errorCode) {
                            LoggingWorker.this.onNoInternet(message, requestCode, errorCode);
                        }
                    }, apiService, mContext);
                    // 34: upload image request code
                    filePresenter.uploadImage(disposable, Constants.ApiRequestCode.UPLOAD_IMAGE, SessionManagement.getUserData(mContext).getClientID(), body);
                } else {
                    // Without a connection nothing is sent, and the file stays to be retried on a
                    // later run.
                    new ErrorHandlerCode(mContext, 600, mContext.getResources().getString(R.string.no_internet_connection_message));
                }
            }
        } catch (Exception e) {
            ELog.e(loggingWorker, "Exception in uploadImage", e);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {

    }

    /**
     * Deletes the last recorded upload file when the status equals "SUCCESS", ignoring case; a
     * null status throws inside the try and is only logged. Other request codes are ignored.
     */
    @Override
    public void showResult(Object object, int requestCode) {
        switch (requestCode) {
            case Constants.ApiRequestCode.UPLOAD_IMAGE:
                try {
                    UploadImageResponse imageResponse = (UploadImageResponse) object;
                    if (imageResponse != null && imageResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        uploadFile.delete();
                        Log.e(loggingWorker, "success" + new GsonBuilder().create().toJson(imageResponse));
                    }
                } catch (Exception e) {
                    ELog.e(loggingWorker, "Exception in showResult UPLOAD_IMAGE", e);
                }
                break;
        }
    }

    @Override
    public void showArrayResult(List arrayList, int requestCode) {

    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {

    }

}
