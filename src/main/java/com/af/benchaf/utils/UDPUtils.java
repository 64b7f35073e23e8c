/*
 * Keeps one UDP socket per host-name key in a static map, sends text datagrams and waits up to
 * three seconds for a reply. init and getINSTANCE both create the entry on first use. send and
 * received each lock their instance separately, so the lock does not pair a request with its
 * reply.
 */
package com.af.benchaf.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class UDPUtils {

    private DatagramSocket socket;

    private DatagramPacket sendPacket;

    private DatagramPacket receivePacket;

    private static final int AF_PORT = 8080;

    private static Map<String, UDPUtils> cachePool = new HashMap<>();

    private UDPUtils() throws SocketException {
        socket = new DatagramSocket();
        socket.setSoTimeout(3000);
    }

    public static void init(String hostName) throws SocketException {
        if (cachePool.get(hostName) == null) {
            cachePool.put(hostName, new UDPUtils());
        }
    }

    public static UDPUtils getINSTANCE(String hostName) throws SocketException {
        if (cachePool.get(hostName) == null) {
            cachePool.put(hostName, new UDPUtils());
        }
        return cachePool.get(hostName);
    }

    /**
     * The datagram goes to the local host's address on port 8080, whichever key the instance came
     * from.
     */
    public synchronized void send(String msg) throws IOException {
        InetAddress ia = InetAddress.getLocalHost();
        sendPacket = new DatagramPacket(msg.getBytes(), msg.getBytes().length, ia, AF_PORT);
        socket.send(sendPacket);
    }

    /**
     * Blocks for at most 3 s and then throws SocketTimeoutException; replies longer than 1024
     * bytes are cut off.
     */
    public synchronized String received() throws IOException {
        byte[] buffer = new byte[1024 * 1];
        receivePacket = new DatagramPacket(buffer, buffer.length);
        socket.receive(receivePacket);
        return new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength(), "utf-8");
    }

}
