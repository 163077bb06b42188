/*
 * Keeps one TCP connection to a push server, trying the given ports in order, and reports
 * connection, incoming packets and failures to one listener as events. connect must succeed before
 * read or writePacket, since both use the channel and selector it opens. read blocks on one thread
 * and splits the byte stream into frames of a 5-byte header plus body, firing one DataReadEvent
 * per frame. Any I/O failure runs destroy and fires a BrokenPipeEvent, which is the listener's cue
 * to reconnect.
 */
package com.me.ipush.client;

import android.util.Log;

import com.me.ipush.client.event.BrokenPipeEvent;
import com.me.ipush.client.event.ConnectEvent;
import com.me.ipush.client.event.DataReadEvent;
import com.me.ipush.client.event.IEvent;
import com.me.ipush.client.event.IEventListener;
import com.me.ipush.protocol.HeaderFactory;
import com.me.ipush.protocol.HeaderReader;
import com.me.ipush.protocol.codec.PacketCodec;
import com.me.ipush.protocol.decoder.HeaderDecoder;
import com.me.ipush.protocol.exception.ProtocolException;
import com.me.ipush.protocol.packet.DataPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class DataClient {

    private static final String TAG = "DataClient";
    private String               host;
    private int[] port;
    private IEventListener       listener;
    private Selector             selector;
    private SocketChannel        sockChannel;
    /**
     * Gate shared by read and writePacket: when false, either of them closes the connection on its
     * next run instead of doing I/O.
     */
    private boolean              needRead = true;

    public DataClient(IEventListener listener, String host, int[] port) {
        this.listener = listener;
        this.host = host;
        this.port = port;
    }

    /**
     * Connects in blocking mode with a 10-second timeout, because the socket's connect cannot run
     * on a non-blocking channel. It then switches to non-blocking, because a selector only accepts
     * non-blocking channels. The ConnectEvent fires only once registration is done.
     */
    private void init(int port) throws Exception {
        try {
            sockChannel = SocketChannel.open();
            sockChannel.socket().connect(new InetSocketAddress(host, port), 10000);
            sockChannel.configureBlocking(false);
            selector = Selector.open();

            sockChannel.register(selector, SelectionKey.OP_READ);

            ConnectEvent event = new ConnectEvent(this);
            listener.handleEvent(event);
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Tries ports in array order and stops at the first that connects, cleaning up each failed
     * attempt with destroy before the next. If every port fails, or the array is empty, one
     * BrokenPipeEvent is fired.
     */
    public void connect() {

        for (int i = 0; i < port.length; i++) {
            try {
                init(port[i]);
                Log.d(TAG, "Connection success.port=" + port[i]);
                return;
            } catch (Exception e) {
                Log.w(TAG, "Connection failed.port=" + port[i] + "." + e.getMessage());
                destroy();
            } catch (Error e) {
                Log.w(TAG, "Connection failed(FATAL EXCEPTION).port=" + port[i] + "."
                            + e.getMessage());
                destroy();
            }
        }
        // 所有端口都连接失败
        listener.handleEvent(new BrokenPipeEvent(this));
    }

    public void writePacket(DataPacket packet) {

        // When reading has been stopped, the packet is dropped and the connection closed, with no
        // event fired.
        if (needRead) {
            try {
                PacketCodec codec = PacketCodec.getInstance();
                byte[] bs = codec.encode(packet);
                ByteBuffer wbuffer = ByteBuffer.wrap(bs);
                // A non-blocking write may take only part of the buffer, so it loops until every
                // encoded byte is sent.
                while (wbuffer.hasRemaining()) {
                    sockChannel.write(wbuffer);
                }
            } catch (Exception e) {
                Log.w(TAG, "Exception(write)." + e.getMessage());
                Log.d(TAG, "Notify listener to reconnect.");
                destroy();
                listener.handleEvent(new BrokenPipeEvent(this));
                return;
            }
        } else {
            destroy();
            return;
        }
    }

    /**
     * Blocks on the calling thread until the connection fails or select returns zero. Each wake-up
     * reads at most 1024 bytes and hands them to assembleDataPacket. A read of 0 bytes is skipped,
     * while -1 means the peer closed and goes to the failure path.
     */
    public void read() {
        try {

            while (selector.select() > 0) {

                // The flag is checked only after select wakes, so stopReading takes effect at the
                // next readiness, not at once.
                if (!needRead) {
                    destroy();
                    return;
                }

                for (SelectionKey key : selector.selectedKeys()) {

                    if (key.isReadable()) {
                        ByteBuffer rbuffer = ByteBuffer.allocate(1024);
                        SocketChannel sc = (SocketChannel) key.channel(); // 获得读数据通道
                        sc.configureBlocking(false);
                        int readCount = sc.read(rbuffer);
                        rbuffer.flip();
                        if (readCount > 0) {
                            byte[] bs = new byte[readCount];
                            rbuffer.get(bs);
                            assembleDataPacket(bs, sc);
                        } else if (readCount == -1) {
                            throw new Exception("readCount : " + readCount);
                        }
                        key.interestOps(SelectionKey.OP_READ);
                    }
                    selector.selectedKeys().remove(key);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception(read)." + e.getMessage());
            Log.i(TAG, "Notify listener to reconnect.");
            destroy();
            listener.handleEvent(new BrokenPipeEvent(this));
        }
    }

    /**
     * A frame is one byte, then a 4-byte length, then that many body bytes, so it is 5 + length
     * bytes in all. With fewer than 5 bytes on hand, it first reads until the header is whole. For
     * 1024 bytes read with length 300, the frame is 305 bytes: the buffer goes to the codec, then
     * the call recurses on the 719 bytes after it. With length 3000 and 1024 bytes on hand, 1981
     * more are read, in pieces of 1024 and 957.
     */
    private void assembleDataPacket(byte[] bs, SocketChannel sc) throws ProtocolException,
                IOException {
        if (bs.length < 5) {
            ByteBuffer head = ByteBuffer.allocate(5);
            head.put(bs);
            while (head.hasRemaining()) {
                int read = sc.read(head);
                if (read < 0) {
                    throw new IOException("readCount : " + read);
                }
            }
            bs = head.array();
        }
        byte[] bytes_len = new byte[4];
        System.arraycopy(bs, 1, bytes_len, 0, 4);
        HeaderReader reader = (HeaderReader) new HeaderFactory().create();
        HeaderDecoder decoder = (HeaderDecoder) reader.getDecoder();
        decoder.decode(bytes_len, 0, 4);
        int length = reader.getLength();
        // Rejects a negative length and any length whose 5 header bytes would push the total past
        // Integer.MAX_VALUE.
        if (length < 0 || length > Integer.MAX_VALUE - 5) {
            throw new IOException("Invalid packet length : " + length);
        }
        int realLen = 5 + length;
        if (realLen < bs.length) {
            DataPacket decode = PacketCodec.getInstance().decode(bs);
            fireEvent(new DataReadEvent(decode, this));
            byte[] sub = new byte[bs.length - realLen];
            System.arraycopy(bs, realLen, sub, 0, bs.length - realLen);
            assembleDataPacket(sub, sc);
        } else if (realLen == bs.length) {
            DataPacket decode = PacketCodec.getInstance().decode(bs);
            fireEvent(new DataReadEvent(decode, this));
        } else if (realLen > bs.length) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(bs.length + 1024);
            out.write(bs, 0, bs.length);
            ByteBuffer chunk = ByteBuffer.allocate(1024);
            while (out.size() < realLen) {
                chunk.clear();
                // The limit stops the read at the frame's end, so bytes of the next frame stay in
                // the channel for the next select; a read of 0 just loops.
                chunk.limit(Math.min(chunk.capacity(), realLen - out.size()));
                int read = sc.read(chunk);
                if (read < 0) {
                    throw new IOException("readCount : " + read);
                }
                if (read > 0) {
                    out.write(chunk.array(), 0, read);
                }
            }
            DataPacket decode = PacketCodec.getInstance().decode(out.toByteArray());
            fireEvent(new DataReadEvent(decode, this));
            return;
        }
    }

    /**
     * Closes the socket, the channel and the selector each in its own try, so one failure does not
     * leave the others open. The fields keep their references, so a second call only repeats the
     * closes.
     */
    public void destroy() {
        if (sockChannel != null) {
            try {
                Socket socket = sockChannel.socket();
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                Log.w(TAG, "Exception(destroy)." + e.getMessage());
            }
            try {
                sockChannel.close();
            } catch (Exception e) {
                Log.w(TAG, "Exception(destroy)." + e.getMessage());
            }
        }
        if (selector != null && selector.isOpen()) {
            try {
                selector.close();
            } catch (Exception e) {
                Log.w(TAG, "Exception(destroy)." + e.getMessage());
            }
        }
    }

    public void stopReading() {
        needRead = false;
    }

    public void startReading() {
        needRead = true;
    }

    /**
     * Each call sends its packet on a new thread, so the write runs alongside a thread blocked in
     * read.
     */
    public void tick() {
        Thread t = new Thread(new TickWorker(this));
        t.start();
    }

    private void fireEvent(IEvent event) {
        listener.handleEvent(event);
    }
}
