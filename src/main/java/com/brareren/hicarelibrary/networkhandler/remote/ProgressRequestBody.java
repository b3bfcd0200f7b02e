/*
 * Streams a file as an OkHttp request body in chunks and reports each step through a Handler bound
 * to the main looper, because writeTo runs on the network thread. Each writeTo call posts the
 * title first, then one percentage per chunk read, then onFinish, or onError if an IOException
 * stops the copy.
 */
package com.brareren.hicarelibrary.networkhandler.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that reports its progress: the file name when it starts, the percentage sent
 * while writing, and the end (or a failure) to the given callbacks, on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    private final String mFileName;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onProgressTitleUpdate(String title);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener, String fileName) {
        mFile = file;
        mListener = listener;
        mFileName = fileName;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        // Must equal the number of bytes writeTo sends, and it does, because both values come from
        // the same file.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> mListener.onProgressTitleUpdate(mFileName));
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // Multiplies before dividing, in long arithmetic: 2048 bytes of a 5000-byte file
                // gives 204800 / 5000 = 40, where dividing first would give 0. The zero-length
                // guard avoids division by zero.
                final int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                handler.post(() -> mListener.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            // Posts onError and rethrows, so OkHttp still fails the call; onFinish is skipped on
            // this path.
            handler.post(mListener::onError);
            throw e;
        }
        handler.post(mListener::onFinish);
    }
}
