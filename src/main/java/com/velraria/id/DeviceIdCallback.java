package com.velraria.id;

/**
 * The callback type that {@link DeviceId#requestDeviceId} takes; that method is deprecated and
 * never calls it, so it has no members.
 */
public interface DeviceIdCallback {
}
