/*
 * Sets the upload library's namespace once, when the application process starts and before any
 * upload is queued.
 */
package com.zenmero.GenBus.NotesShare.frags;

import android.app.Application;

import net.gotev.uploadservice.UploadService;

public class Initializer extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UploadService.NAMESPACE = "com.zenmero.GenBus";
    }
}
