package com.ixtaro.lib.loglib;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File listing for the log directory.
 */
public class FileUtil {

    /**
     * Names (not paths) of the plain files in dirPath ending in "." + extension, sorted by name;
     * empty when the directory is missing.
     */
    public static List<String> getFileNameList(String dirPath, String extension) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(dirPath)) {
            return names;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return names;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith("." + extension)) {
                names.add(f.getName());
            }
        }
        Collections.sort(names);
        return names;
    }
}
