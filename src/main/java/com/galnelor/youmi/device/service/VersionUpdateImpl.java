package com.galnelor.youmi.device.service;

public interface VersionUpdateImpl {

    /**
     * Receives the download address of the update to bind the download service with.
     */
    void bindService(String url);
}
