/*
 * Download record whose URL and file path go unchanged to DownInfo.
 */
package com.zalsator.fdb.model.bean.main;

import com.fudaojun.fudaojunlib.download.DownInfo;

public class DownImageInfo extends DownInfo {
    public DownImageInfo(String url, String file) {
        super(url, file);
    }
}
