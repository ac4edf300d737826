package com.galnelor.youmi.device.service;

public interface VersionUpdateImpl {

    /**
     * Receives the device address to bind to.
     */
    void bindService(String address );
}
