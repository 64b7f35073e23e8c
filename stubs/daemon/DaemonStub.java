/*
 * Stand-in for the on-device daemon (a device program) that the app talks to over UDP
 * (com.af.benchaf.utils.UDPUtils / data.daemon.UDPFactory): one text command per datagram, one
 * reply datagram to the sender. Replies come from a properties file and/or options, so a run is
 * repeatable.
 *
 * Start (from /work/main, JDK 17, no dependencies):
 *   java stubs/daemon/DaemonStub.java [--config stubs/daemon/daemon.properties] [--<key> <value>]...
 * Every option --<key> <value> overrides the config key of the same name (see daemon.properties),
 * e.g. --port 8080 --fps 58,59,60. Prints "daemon stand-in listening on udp <port>" when ready and
 * runs until killed. Listens on all local addresses, since the app sends to
 * InetAddress.getLocalHost(), which is not always 127.0.0.1.
 */

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DaemonStub {

    public static void main(String[] args) throws Exception {
        Properties p = new Properties();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--config")) {
                try (InputStreamReader r = new InputStreamReader(new FileInputStream(args[i + 1]), StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].equals("--config")) {
                p.setProperty(args[i].substring(2), args[i + 1]);
            }
        }
        int port = Integer.parseInt(p.getProperty("port", "8080"));
        String[] fps = p.getProperty("fps", "60").split(",");
        // cpuFreq.1, cpuFreq.2, ... in number order; one per GET_SIMPLE, cycled.
        List<String> cpuFreq = new ArrayList<>();
        for (int n = 1; p.getProperty("cpuFreq." + n) != null; n++) {
            cpuFreq.add(p.getProperty("cpuFreq." + n));
        }
        if (cpuFreq.isEmpty()) {
            cpuFreq.add("1804800,1804800,1804800,1804800,2419200,2419200,2419200,2419200");
        }
        String topLayer = p.getProperty("topLayer", "SurfaceView - {pkg}/{pkg}.MainActivity#0");
        String resolution = p.getProperty("resolution", "SurfaceView - {pkg}/{pkg}.MainActivity#0|1080x2340 (RGBA_8888)");
        String deviceInfo = p.getProperty("deviceInfo", "model:robolectric\ncpuCores:8");

        DatagramSocket socket = new DatagramSocket(port);
        System.out.println("daemon stand-in listening on udp " + socket.getLocalPort());
        System.out.flush();
        String pkg = "";
        int fpsIndex = 0;
        int cpuIndex = 0;
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            socket.receive(in);
            String cmd = new String(in.getData(), in.getOffset(), in.getLength(), StandardCharsets.UTF_8).trim();
            String reply;
            if (cmd.startsWith("INITIALIZATION:")) {
                // The last initialized package fills {pkg} in topLayer, resolution and deviceInfo.
                pkg = cmd.substring("INITIALIZATION:".length());
                reply = "success";
            } else if (cmd.equals("CONNECT_DAEMON") || cmd.equals("START_COLLECT") || cmd.equals("STOP_COLLECT")) {
                reply = "success";
            } else if (cmd.equals("GET_FPS")) {
                reply = fps[fpsIndex++ % fps.length].trim();
            } else if (cmd.equals("GET_SIMPLE")) {
                // CollectionService splits on ';', then ':', and reads only the "cpuFreq" entry.
                reply = "cpuFreq:" + cpuFreq.get(cpuIndex++ % cpuFreq.size());
            } else if (cmd.equals("GET_TOP_LAYER")) {
                reply = topLayer.replace("{pkg}", pkg);
            } else if (cmd.equals("GET_RESOLUTION")) {
                reply = resolution.replace("{pkg}", pkg);
            } else if (cmd.equals("GET_DEVICE_INFO")) {
                reply = deviceInfo.replace("{pkg}", pkg);
            } else {
                reply = "failed";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
        }
    }
}
