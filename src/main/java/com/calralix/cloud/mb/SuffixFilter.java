package com.calralix.cloud.mb;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文字列からフィルタ処理を行います。
 * 
 */
class SuffixFilter implements FilenameFilter {
    
    /**
     * suffix
     */
    private final String suffix;

    /**
     * 引数に指定された文字列を設定します。
     * 
     * @param suffix 文字列
     */
    SuffixFilter(String suffix) {
        this.suffix = suffix;
    }

    /* (非 Javadoc)
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    public boolean accept(File dir, String filename) {
        // This is a plain, case-sensitive match on the end of the name. The directory is ignored.
        return filename.endsWith(this.suffix);
    }
}
