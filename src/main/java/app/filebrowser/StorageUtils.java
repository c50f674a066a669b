/*
 * Finds the mount roots of external storage volumes from the app's external files directories.
 * getRootPath climbs parent directories while each reports the same total space as the starting
 * file and returns the highest one as the volume root. getStorageRoots returns null, never an
 * empty list, when no usable volume is found.
 */
package app.filebrowser;

import content.ContextDirs;

import os.StorageStates;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class StorageUtils {

    public static String getRootPath(File file) {
        if (file == null) {
            return null;
        }
        long totalSpace = file.getTotalSpace();
        while (true) {
            File parentFile = file.getParentFile();
            // Stops at the filesystem root or at the first parent whose total space differs, which
            // marks a different volume.
            if (parentFile == null || parentFile.getTotalSpace() != totalSpace) {
                break;
            }
            file = parentFile;
        }
        return file.getAbsolutePath();
    }

    public static List<String> getStorageRoots(Context context, boolean includePrimary) {
        File[] files = ContextDirs.getExternalFilesDirs(context);
        if (files == null || files.length == 0) {
            return null;
        }
        if (files.length == 1) {
            if (files[0] == null || !"mounted".equals(StorageStates.getStorageState(files[0]))) {
                return null;
            }
            if (!includePrimary && Environment.isExternalStorageEmulated()) {
                return null;
            }
        }
        ArrayList arrayList = new ArrayList();
        // files[0] is added when requested or when it is the only entry. In the single-entry case
        // the checks above already require it to be mounted and, without includePrimary, not
        // emulated.
        if (includePrimary || files.length == 1) {
            arrayList.add(getRootPath(files[0]));
        }
        for (int i = 1; i < files.length; i++) {
            File file = files[i];
            // Volumes after the first are kept only when present and mounted; null entries and
            // unmounted ones are skipped.
            if (file != null && "mounted".equals(StorageStates.getStorageState(file))) {
                arrayList.add(getRootPath(files[i]));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return arrayList;
    }
}
