package ej.ecom.wifi.natives;

/**
 * The Wi-Fi natives that the device simulator calls for the device application.
 */
public class GenericWifiManagerNatives {

}
