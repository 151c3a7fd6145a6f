/*
 * Stands in for the camera drone on the other end of the app's Wi-Fi link (the real one cannot be
 * had on this host). It listens on 127.0.0.1 only: TCP for the command link and UDP for the fly
 * link, with the app's wire format (TcpClient, FlySendInfo). Each command line is answered from the
 * stand-in's own state, which commands change: FOLLOW_MODEL stores the video (arg1 16) or photo
 * (arg1 18) size it reports next, SWITCH_5G the area id and channel; CMD_COMMIT answers with its
 * commit reply text and FIRMWARE_UPDATE with its firmware result. Every fly packet is decoded for
 * its gyro-adjust flag and recorded. A third port, TCP, serves the camera's video
 * (read by SDLActivity): each client gets 640x360 NV21 frames, a few a second, each computed from a frame
 * counter, until it disconnects. Plain Java with no other classes, so it also runs alone:
 *   java stubs/device/DroneStandIn.java [tcpPort [udpPort [videoPort]]]
 */
package device;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DroneStandIn {
    // Command indexes on the wire: the ordinals of com.h8.constant.CommandType.
    private static final int SYS_PARAM_GET = 0;
    private static final int FOLLOW_MODEL = 1;
    private static final int FIRMWARE_UPDATE = 2;
    private static final int CMD_COMMIT = 4;
    private static final int SWITCH_5G = 5;

    // A fly packet as org.libsdl.app.FlySendInfo encodes it: head, gyro-adjust flag, tail.
    private static final int FLY_HEAD = 0x66;
    private static final int FLY_TAIL = 0x99;

    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;
    private static final long FRAME_MS = 200;

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(-?\\d+|\"((?:[^\"\\\\]|\\\\.)*)\")");

    /** Everything SYS_PARAM_GET reports, plus commitReply and firmwareResult, in reply order. */
    private final Map<String, Object> state = new LinkedHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private final List<Integer> gyroFlags = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private final List<Socket> videoClients = new ArrayList<>();
    private ServerSocket server;
    private ServerSocket video;
    private DatagramSocket udp;
    private boolean log;
    private int wantTcpPort;
    private int wantUdpPort;
    private int wantVideoPort;

    public DroneStandIn() {
        state.put("platform", "H8-standin");
        state.put("version", 10007);
        state.put("hardwareVersion", 1);
        state.put("rootVersion", 1);
        state.put("deviceType", 5);
        state.put("deviceId", 1);
        state.put("areaId", 0);
        state.put("channel", 149);
        state.put("stabilization", true);
        state.put("updatable", false);
        state.put("videoSize", "1280x720");
        state.put("photoSize", "4096x3072");
        state.put("commitReply", "commit ok");
        state.put("firmwareResult", 0);
    }

    /** Binds TCP, UDP and the video port on 127.0.0.1 (ephemeral ports unless main asked for others) and serves. */
    public DroneStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(loopback, wantTcpPort));
        udp = new DatagramSocket(new InetSocketAddress(loopback, wantUdpPort));
        video = new ServerSocket();
        video.setReuseAddress(true);
        video.bind(new InetSocketAddress(loopback, wantVideoPort));
        daemon(new Runnable() {
            public void run() {
                acceptLoop(server, clients);
            }
        }, "standin-tcp");
        daemon(new Runnable() {
            public void run() {
                acceptLoop(video, videoClients);
            }
        }, "standin-video");
        daemon(new Runnable() {
            public void run() {
                udpLoop();
            }
        }, "standin-udp");
        return this;
    }

    /** Points the app's DeviceAddress settings at this stand-in. */
    public void pointAppHere() {
        System.setProperty("h8.device.host", "127.0.0.1");
        System.setProperty("h8.device.tcpPort", String.valueOf(tcpPort()));
        System.setProperty("h8.device.udpPort", String.valueOf(udpPort()));
        System.setProperty("h8.device.videoPort", String.valueOf(videoPort()));
    }

    public int tcpPort() {
        return server.getLocalPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int videoPort() {
        return video.getLocalPort();
    }

    public void stop() {
        closeQuietly(server);
        closeQuietly(video);
        if (udp != null) udp.close();
        synchronized (this) {
            for (Socket s : clients) closeQuietly(s);
            clients.clear();
            for (Socket s : videoClients) closeQuietly(s);
            videoClients.clear();
        }
    }

    public synchronized void set(String field, Object value) {
        state.put(field, value);
    }

    public synchronized Object get(String field) {
        return state.get(field);
    }

    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized List<Integer> gyroFlags() {
        return new ArrayList<>(gyroFlags);
    }

    /** How many clients the video port is sending frames to. */
    public synchronized int videoClientCount() {
        return videoClients.size();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        DroneStandIn d = new DroneStandIn();
        d.wantTcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        d.wantUdpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        d.wantVideoPort = args.length > 2 ? Integer.parseInt(args[2]) : 7070;
        d.log = true;
        d.start();
        System.out.println("drone stand-in on 127.0.0.1 tcp " + d.tcpPort() + " udp " + d.udpPort() + " video " + d.videoPort());
        Thread.currentThread().join();
    }

    /** Serves each client of listener on its own thread: commands, or video for the video port. */
    private void acceptLoop(ServerSocket listener, final List<Socket> list) {
        while (true) {
            final Socket s;
            try {
                s = listener.accept();
            } catch (IOException e) {
                return; // stopped
            }
            synchronized (this) {
                list.add(s);
            }
            daemon(new Runnable() {
                public void run() {
                    if (list == videoClients) streamVideo(s);
                    else serve(s);
                }
            }, "standin-client");
        }
    }

    /** Sends frame after frame, each width, height (big-endian ints) and NV21 bytes. */
    private void streamVideo(Socket s) {
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            for (int n = 0; ; n++) {
                out.writeInt(VIDEO_WIDTH);
                out.writeInt(VIDEO_HEIGHT);
                out.write(frame(n));
                out.flush();
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | InterruptedException e) {
            // the app or stop() closed the connection
        } finally {
            closeQuietly(s);
            synchronized (this) {
                videoClients.remove(s);
            }
        }
    }

    /** Frame n: a luma ramp across the picture that moves 8 pixels a frame, over grey chroma. */
    static byte[] frame(int n) {
        byte[] nv21 = new byte[VIDEO_WIDTH * VIDEO_HEIGHT * 3 / 2];
        for (int y = 0; y < VIDEO_HEIGHT; y++) {
            for (int x = 0; x < VIDEO_WIDTH; x++) {
                nv21[y * VIDEO_WIDTH + x] = (byte) (x + 8 * n);
            }
        }
        Arrays.fill(nv21, VIDEO_WIDTH * VIDEO_HEIGHT, nv21.length, (byte) 128);
        return nv21;
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                String reply = answer(line);
                if (log) System.out.println("command " + line + " -> " + reply);
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the app or stop() closed the connection
        } finally {
            closeQuietly(s);
            synchronized (this) {
                clients.remove(s);
            }
        }
    }

    /** Records the command, applies it to the state and builds the reply line. */
    synchronized String answer(String line) {
        commands.add(line);
        Map<String, String> c = parse(line);
        int cmd = intOf(c.get("cmd"), -1);
        int result = 0;
        String data = "";
        switch (cmd) {
            case SYS_PARAM_GET:
                data = paramJson();
                break;
            case FOLLOW_MODEL: {
                int what = intOf(c.get("arg1"), 0);
                String size = intOf(c.get("arg2"), 0) + "x" + intOf(c.get("arg3"), 0);
                if (what == 16) {
                    state.put("videoSize", size);
                } else if (what == 18) {
                    state.put("photoSize", size);
                } else {
                    result = -1;
                }
                data = size;
                break;
            }
            case SWITCH_5G:
                state.put("areaId", intOf(c.get("arg1"), 0));
                state.put("channel", intOf(c.get("arg2"), 0));
                data = state.get("areaId") + "," + state.get("channel");
                break;
            case CMD_COMMIT:
                data = String.valueOf(state.get("commitReply"));
                break;
            case FIRMWARE_UPDATE:
                result = ((Number) state.get("firmwareResult")).intValue();
                break;
            default:
                result = -1;
                break;
        }
        return "{\"cmd\":" + cmd + ",\"result\":" + result + ",\"data\":" + quote(data) + "}";
    }

    /** The SYS_PARAM_GET data: platform and the camera-info fields, as JSON text. */
    private String paramJson() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Object> e : state.entrySet()) {
            if (e.getKey().equals("commitReply") || e.getKey().equals("firmwareResult")) continue;
            if (b.length() > 1) b.append(',');
            Object v = e.getValue();
            b.append(quote(e.getKey())).append(':')
                    .append(v instanceof Number || v instanceof Boolean ? String.valueOf(v) : quote(String.valueOf(v)));
        }
        return b.append('}').toString();
    }

    private void udpLoop() {
        byte[] buf = new byte[256];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
            } catch (IOException e) {
                return; // stopped
            }
            if (p.getLength() < 3 || (buf[0] & 0xff) != FLY_HEAD || (buf[p.getLength() - 1] & 0xff) != FLY_TAIL) {
                if (log) System.out.println("fly packet of " + p.getLength() + " bytes not understood");
                continue;
            }
            int flag = buf[1];
            synchronized (this) {
                gyroFlags.add(flag);
            }
            if (log) System.out.println("fly packet gyroAdjust=" + flag);
        }
    }

    /** The top-level fields of one flat JSON object line, numbers and strings as text. */
    private static Map<String, String> parse(String line) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher x = FIELD.matcher(line);
        while (x.find()) {
            m.put(x.group(1), x.group(3) != null ? x.group(3).replaceAll("\\\\(.)", "$1") : x.group(2));
        }
        return m;
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }
}
