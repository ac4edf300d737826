/*
 * Process-wide holder for the three BLE UUIDs: the GATT service, the notify characteristic and the
 * write characteristic. initDefaultUuids must run before the getters, which return null until
 * then.
 */
package com.galnelor.youmi.device.entity;

import java.util.UUID;

public class BleUuidConfig {

    public static BleUuidConfig getInstance() {
        return BleUuidConfig.Holder.INSTANCE;
    }

    /**
     * The nested holder class is initialized only on the first getInstance call, so the single
     * instance is created lazily and exactly once under the JVM's class-initialization rules.
     */
    private final static class Holder {
        private final static BleUuidConfig INSTANCE = new BleUuidConfig();
    }

    private BleUuidConfig() {}

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string. If the notify or
     * write string is bad, the fields assigned before it have already been replaced.
     */
    public void initDefaultUuids(String serviceUUID,String notifyUUID,String writeUUID) {
        UUID_SERVICE = UUID.fromString(serviceUUID);
        UUID_CHAR_NOTIFY = UUID.fromString(notifyUUID);
        UUID_CHAR_WRITE = UUID.fromString(writeUUID);
    }

    public UUID getUUID_SERVICE() {
        return UUID_SERVICE;
    }

    public UUID getUUID_CHAR_NOTIFY() {
        return UUID_CHAR_NOTIFY;
    }

    public UUID getUUID_CHAR_WRITE() {
        return UUID_CHAR_WRITE;
    }

    private UUID UUID_SERVICE;
    private UUID UUID_CHAR_NOTIFY;
    private UUID UUID_CHAR_WRITE;
}
