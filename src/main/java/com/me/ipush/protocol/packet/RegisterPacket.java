package com.me.ipush.protocol.packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a device: op type, device id, system version, tags (",a,b," or empty), the custom JSON,
 * then the count of app infos and each one's id, version and current flag.
 */
public class RegisterPacket extends DataPacket {
    private byte opType = 1;
    private String deviceId;
    private String systemVersion;
    private String tags;
    private String customJson;
    private List<AppInfo> appInfos = new ArrayList<AppInfo>();

    public void setOpType(byte opType) {
        this.opType = opType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    @Override
    public byte[] toBytes() {
        DataPacket out = new DataPacket();
        out.writeByte(opType);
        out.writeString(deviceId);
        out.writeString(systemVersion);
        out.writeString(tags);
        out.writeString(customJson);
        out.writeInt(appInfos.size());
        for (AppInfo info : appInfos) {
            out.writeString(info.getAppId());
            out.writeString(info.getVersion());
            out.writeByte((byte) (info.isCurrent() ? 1 : 0));
        }
        return out.toBytes();
    }
}
