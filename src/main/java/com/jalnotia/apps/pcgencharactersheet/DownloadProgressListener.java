/*
 * Reports Drive download progress. Each callback turns the downloaded byte count into a whole
 * percentage, logs it, and sets the activity's progress bar to that value.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.util.Log;

class DownloadProgressListener implements com.google.android.gms.drive.DriveFile.DownloadProgressListener {

    final RetrieveContentsWithProgressDialogActivity activity;

    DownloadProgressListener(
            RetrieveContentsWithProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesDownloaded, long bytesExpected) {
        // Multiplying before dividing keeps the integer result exact to the percent: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        int progress = (int) (bytesDownloaded * 100 / bytesExpected);
        Log.d("RetrieveFileWithProgressDialogActivity",
                String.format("Loading progress: %d percent", progress));
        activity.progressBar.setProgress(progress);
    }
}
