/*
 * Receives the result of opening a Drive file's contents and routes the stream to an importer. A
 * failed status shows an error message and stops. In compact mode, the three shared character
 * tables in NavigationDrawerFragment are emptied and the stream is read as a zip of stat blocks.
 * Otherwise an XmlStreamImportTask parses the stream in the background.
 */
package com.jalnotia.apps.pcgencharactersheet;

import java.io.InputStream;

class DriveContentsCallback implements
        com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.ContentsResult> {

    final RetrieveContentsWithProgressDialogActivity activity;

    DriveContentsCallback(
            RetrieveContentsWithProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.drive.DriveApi.ContentsResult result) {
        handleContents(result);
    }

    public void handleContents(com.google.android.gms.drive.DriveApi.ContentsResult result) {
        if (!result.getStatus().isSuccess()) {
            activity.showMessage("Error while opening the file contents");
            return;
        }

        InputStream contentsStream = result.getContents().getInputStream();

        if (MainActivity.compactMode) {
            // Names, buffered streams and file names are all cleared before reading, so the
            // lookups PortfolioImportTask2 makes see only this file's entries.
            NavigationDrawerFragment.characterNames.clear();
            NavigationDrawerFragment.statBlockStreams.clear();
            NavigationDrawerFragment.characterFileNames.clear();
            activity.readStatBlocksZip(contentsStream);
        } else {
            new XmlStreamImportTask(activity).execute(contentsStream);
        }
    }
}
