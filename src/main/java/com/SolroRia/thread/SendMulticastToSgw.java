package com.SolroRia.thread;

import com.SolroRia.common.CommonParam;
import com.SolroRia.smartgateway.SearchSgwIpAddress;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public class SendMulticastToSgw extends Thread {

    /**
     * Used both as the bound receive port and as the destination port of sends.
     */
    public static final int ECHO_PORT = 3610;
    // マルチキャストアドレス
    public static final String MCAST_ADDRESS = "224.0.23.0";
    public static final String ENCODING = "US-ASCII";
    /**
     * Longer datagrams are cut to this many bytes, so a received length never exceeds 16.
     */
    public static final int PACKET_SIZE = 16;

    // Multicastメッセージ
    public static final String DEFAULT_MESSAGE_HEX = "1081000105FF010EF0016201D600";

    private String hostAddress = null;
    /**
     * Volatile so that a stop call from another thread is seen by the receive loop.
     */
    private volatile boolean isRecieving = false;

    public SendMulticastToSgw() {
        try {
            // If this fails, hostAddress stays null: no interface is pinned and no datagram is
            // filtered out as the host's own.
            InetAddress myHost = InetAddress.getLocalHost();
            hostAddress = myHost.getHostAddress();
        } catch (Exception e) {
            // 取得できない場合はhostAddressをnullのままとする
        }
    }

    public SendMulticastToSgw(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    @Override
    public void run() {
        startRecievingMulticast();
    }

    public void startRecievingMulticast() {
        MulticastSocket socket = null;
        byte[] buf = new byte[PACKET_SIZE];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        try {
            socket = new MulticastSocket(ECHO_PORT);
            InetAddress mcastAddress = InetAddress.getByName(MCAST_ADDRESS);

            // Only a non-empty address pins the multicast interface; otherwise the system default
            // is used. It is set before joining, so the group is joined on that interface.
            if (hostAddress != null && hostAddress.length() > 0) {
                InetAddress ipaddr = InetAddress.getByName(hostAddress);
                socket.setInterface(ipaddr);
            }
            socket.joinGroup(mcastAddress);
            System.out.println("MulticastReceiverを起動しました" + "(host=" + hostAddress + ", address=" + mcastAddress + ", port=" + socket.getLocalPort() + ")");

            // stopRecievingMulticast clears this; the receive wakes up every second to see it.
            isRecieving = true;
            socket.setSoTimeout(1000);

            while (isRecieving) {
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException te) {
                    // A timeout only sends control back to recheck the flag.
                    continue;
                }
                String message = "";
                // Each byte prints as two uppercase hex digits and a space, e.g. byte -1 gives "FF
                // ".
                for (int i = 0; i < packet.getLength(); i++) {
                    message += String.format("%02X ", buf[i]);
                }
                InetAddress inetAddress = packet.getAddress();
                // Text of the form "/host:port", which the check below searches for hostAddress as
                // a substring.
                String packetAddress = packet.getSocketAddress().toString();
                System.out.println("Multicastを受信しました" + "(address=" + packetAddress + " : " + message + ")");

                // 自ホストからのパケットは除外する
                if (packetAddress != null && (hostAddress == null || packetAddress.indexOf(hostAddress) < 0)) {
                    boolean hasSmartGatewayInfo = SearchSgwIpAddress.checkSmartGatewayInfo(inetAddress);

                    if (hasSmartGatewayInfo) {
                        // Only ever set to true here; this class never clears it.
                        CommonParam.findSgwForSearching = true;
                    }
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the loop ended through the flag or an exception.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public void stopRecievingMulticast() {
        // The loop notices within about one second, when the pending receive times out or a
        // datagram arrives.
        isRecieving = false;
    }

    public void sendMulticast() {
        MulticastSocket socket = null;
        try {
            InetAddress mcastaddr = InetAddress.getByName(MCAST_ADDRESS);
            // An unbound, unjoined socket on a system-chosen port, closed after the single send.
            socket = new MulticastSocket();
            String message = DEFAULT_MESSAGE_HEX;
            byte[] buf = hex2bin(message);
            DatagramPacket dgram = new DatagramPacket(buf, buf.length, mcastaddr, ECHO_PORT);

            socket.send(dgram);
            String send_message = "";
            for (int i = 0; i < buf.length; i++) {
                send_message += String.format("%02X ", buf[i]);
            }
            System.out.println("Multicastを送信しました" + "(address=" + dgram.getSocketAddress() + " : " + send_message + ")");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public static byte[] hex2bin(String hex) {
        // An odd trailing character is dropped, since length/2 rounds down. A non-hex pair throws
        // NumberFormatException.
        byte[] raw = new byte[hex.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            // E.g. "FF" parses to 255, and the byte cast stores it as -1.
            raw[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i + 1) * 2), 16);
        }
        return raw;
    }
}
