/*
 * Runnable that writes one packet, the byte 3 followed by the string "0", through the given
 * client's writePacket.
 */
package com.me.ipush.client;

import com.me.ipush.protocol.packet.DataPacket;

class TickWorker implements Runnable {
    @Override
    public void run() {
        DataPacket p = new DataPacket();
        p.writeByte((byte) 3);
        p.writeString("0");
        client.writePacket(p);
    }

    final DataClient client;

    TickWorker(DataClient client) {
        this.client = client;
    }

}
