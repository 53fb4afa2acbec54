/*
 * Callback for a device event, given as a device name and error code.
 */
package com.zego.zegoaudioroom;

public interface ZegoAudioDeviceEventDelegate {
    String DeviceNameCamera = "camera";
    String DeviceNameMicrophone = "microphone";
    void onAudioDevice(String deviceName, int errorCode);
}
