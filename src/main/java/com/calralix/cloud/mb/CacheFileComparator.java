package com.calralix.cloud.mb;

import java.io.File;
import java.util.Comparator;

/**
 * ファイルを比較します。
 */
class CacheFileComparator implements Comparator<File> {

    /*
     * (非 Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(File a, File b) {
        // Ascending by lastModified, so the least recently used file sorts first. Ties are broken
        // by name so the order is always the same.
        int s = Long.valueOf(a.lastModified()).compareTo(b.lastModified());
        if (s == 0) {
            // same modification time: alphabetical by name
            return a.getName().compareTo(b.getName());
        }
        return s;
    }
}
