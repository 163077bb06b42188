// Stand-in for the push server of the com.me.ipush client library, which can't be had: a small
// working server on 127.0.0.1 that speaks the same protocol (frames of one type byte, a 4-byte
// length and the body). It accepts clients, reads their register packets, acknowledgements and
// heartbeats (answering each heartbeat), and sends them push messages.
package pushserver;

import com.me.ipush.protocol.codec.PacketCodec;
import com.me.ipush.protocol.packet.PushMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {
    /** A device's registration as it arrived. */
    public static class Registration {
        public String deviceId;
        public String tags;
        public String customJson;
        public List<String> appIds = new ArrayList<>();
    }

    /** An acknowledgement: the message id and type (0 received, 1 opened). */
    public static class Ack {
        public long msgId;
        public int msgType;
        public String appId;
        public String json;
    }

    private final ServerSocket socket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    public final List<Registration> registrations = new CopyOnWriteArrayList<>();
    public final List<Ack> acks = new CopyOnWriteArrayList<>();
    private volatile int heartbeats;

    public PushServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    clients.add(client);
                    Thread reader = new Thread(() -> serve(client));
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The address for the client's setting ipush.server. */
    public String getAddress() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    /** The clients connected now. */
    public int getConnectedClients() {
        int n = 0;
        for (Socket client : clients) if (!client.isClosed()) n++;
        return n;
    }

    /** Pushes a message to every connected client. */
    public void push(long msgId, String appId, int msgType, String json) throws Exception {
        send(PacketCodec.getInstance().encode(new PushMessage(msgId, appId, msgType, json)));
    }

    /** Writes bytes as they are to every connected client (a frame, part of one, or several). */
    public void send(byte[] bytes) throws IOException {
        for (Socket client : clients) {
            if (!client.isClosed()) write(client, bytes);
        }
    }

    private static void write(Socket client, byte[] bytes) throws IOException {
        OutputStream out = client.getOutputStream();
        synchronized (client) {
            out.write(bytes);
            out.flush();
        }
    }

    public void stop() throws IOException {
        socket.close();
        for (Socket client : clients) client.close();
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                byte type = in.readByte();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                ByteBuffer fields = ByteBuffer.wrap(body);
                if (type == 1) {
                    Registration r = new Registration();
                    r.deviceId = string(fields);
                    string(fields); // the system version
                    r.tags = string(fields);
                    r.customJson = string(fields);
                    for (int i = fields.getInt(); i > 0; i--) {
                        r.appIds.add(string(fields));
                        string(fields);
                        fields.get();
                    }
                    registrations.add(r);
                } else if (type == 2) {
                    Ack ack = new Ack();
                    ack.appId = string(fields);
                    ack.msgId = fields.getLong();
                    ack.msgType = fields.get();
                    ack.json = string(fields);
                    acks.add(ack);
                } else if (type == 3) {
                    heartbeats++;
                    byte[] zero = "0".getBytes(StandardCharsets.UTF_8);
                    write(client, ByteBuffer.allocate(9 + zero.length).put((byte) 3).putInt(4 + zero.length)
                            .putInt(zero.length).put(zero).array());
                }
            }
        } catch (IOException gone) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String string(ByteBuffer fields) {
        byte[] bytes = new byte[fields.getInt()];
        fields.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
