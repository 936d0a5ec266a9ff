/*
 * Finds the device's first non-loopback IPv4 address by walking network interfaces, and their
 * addresses, in the order the system lists them.
 */
package com.dramelia.xinhuagolden;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtils {

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Skips IPv6 and loopback addresses, so a device with only those gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.printThrowable(e, "getIpAddress");
        }
        return "";
    }

}
