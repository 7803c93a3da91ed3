package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for the entry point of the Fast Android Networking library (com.androidnetworking),
 * which no registry here serves. It keeps only the file download that the app calls; see
 * ANRequest.
 */
public class AndroidNetworking {

    /**
     * Starts building a download of url into dirPath/fileName.
     */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
