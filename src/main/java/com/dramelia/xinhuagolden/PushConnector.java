/*
 * Connects the device to a push server and runs the register and report exchanges over that
 * connection. queryServer gets a ServerConfig, either parsed from the cached copy or from a UDP
 * query sent to each host in hostFlags on port 19000. connectWithConfig then tries the saved
 * address, the config's default and host list, and finally tryAllHosts. Every attempt goes through
 * initPush, which honours the CancelSignal, and a success is persisted via PrefsStore.saveIpPort.
 * registerDevice and reportDeviceInfo build packets with PacketWriter, encrypt them with
 * PacketCipher, exchange them through Protocol on the same sessionId, and pass server error codes
 * to handleErrorCode; strings, PrefsStore, SessionInfo and AppConfig are static state shared by
 * all methods.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.service.Protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务器通信具体实现类。
 * 用来初始化连接推送服务器、发送注册设备、上报设备信息以及处理服务器返回数据等操作。
 */
public final class PushConnector {
    // 字符串表的异或密钥
    private static final int[] STRING_KEY = {101, 117, 9, 12, 28};

    /**
     * Table of messages and keys filled once in the static block and read by index; index 3 is the
     * log tag on every log call in this class.
     */
    private static final String[] strings;
    /**
     * Hosts for the UDP server query; iteration follows insertion order, and the Boolean picks
     * InetAddress.getByName when true or the 3-second bounded resolveHost when false.
     */
    private static final LinkedHashMap<String, Boolean> hostFlags;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Each entry is decoded once at class initialisation and stored at the same index, so
        // strings[i] corresponds to encoded[i].
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        // A LinkedHashMap is used so queryServer tries the hosts in the order they are put here;
        // only the last entry resolves directly by getByName.
        hostFlags = new LinkedHashMap<>();
        hostFlags.put(decode(""), false);
        hostFlags.put(decode(""), false);
        hostFlags.put(decode(""), false);
        hostFlags.put(decode(""), true);
    }

    /**
     * XORs each character with STRING_KEY[index % 5], so the key repeats every five characters;
     * the character at index 7, for example, is XORed with key element 2 (value 9). The result is
     * interned so equal decoded strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (STRING_KEY[index % 5] ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    /**
     * 尝试使用DNS解析域名连接推送服务器。
     *
     * @param cancelSignal 控制标识
     * @param sessionId 会话标识
     * @return 返回连接是否成功，0表示连接成功，其余失败
     */
    private static int tryAllHosts(final CancelSignal cancelSignal, final long sessionId) {
        // Holds the code of the last initPush attempt; 0 means connected and any other value is a
        // failure.
        int host;
        boolean connected = false;
        String ip = null;
        int port = 0;
        
        // 第一次使用域名解析成ip
        try {
            // First phase: look up server entries for strings[0] and try each one whose host
            // resolves.
            List<ServerEntry> serverEntries = DnsLookup.lookup(strings[0]);
            if (serverEntries.size() > 0) {
                for (ServerEntry entry : serverEntries) {
                    if (!TextUtils.isEmpty(entry.getHost().toString())) {
                        InetAddress inet = null;
                        // A resolution failure for one entry is swallowed so the loop moves on to
                        // the next entry.
                        try {
                            inet = resolveHost(entry.getHost().toString());
                        } catch (Exception ignored) {
                        }
                        
                        if (inet == null)
                            continue;
                        ip = inet.getHostAddress();
                        port = entry.getPort();
                        
                        Logger.logDebug(strings[3], strings[7] + ip + strings[1] + port);
                        // Entries with an empty address or port 0 are skipped without a connection
                        // attempt.
                        if (!TextUtils.isEmpty(ip) && port != 0) {
                            host = initPush(cancelSignal, sessionId, ip, port);
                            if (host == 0) {
                                connected = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                // With no entries, resolve strings[8] and try the fixed ports 3000, 7000, 7002 and
                // 7003 in that order, stopping at the first that returns 0.
                InetAddress inet = resolveHost(strings[8]);
                if (inet == null) {
                    // Returning here exits before the saved-address fallback below, so that
                    // fallback is not tried on this path.
                    return -1;
                }
                ip = inet.getHostAddress();
                if (TextUtils.isEmpty(ip)) {
                    return -1;
                }
                int[] ports = {3000, 7000, 7002, 7003};
                for (int index = 0; index < ports.length; index++) {
                    port = ports[index];
                    Logger.logDebug(strings[3], strings[2] + ip + strings[1] + port);
                    host = initPush(cancelSignal, sessionId, ip, port);
                    if (host == 0) {
                        connected = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the lookup phase; connected is still false, so control reaches
            // the saved-address fallback.
            Logger.logDebug(strings[3], strings[9]);
        }
        // Fallback to the last address stored by saveIpPort, so a previously working server is
        // still reachable when lookup fails.
        if (!connected) {
            // 获取失败时使用缓存的IP和端口连接
            ip = PrefsStore.getSavedIp();
            port = PrefsStore.getSavedPort();
            Logger.logDebug(strings[3], strings[4] + ip + strings[1] + port);
            if (TextUtils.isEmpty(ip) || port == 0) {
                Logger.logDebug(strings[3], strings[6]);
                return -1;
            }
            
            host = initPush(cancelSignal, sessionId, ip, port);
        } else {
            // host is set explicitly because Java cannot prove it was assigned inside the loops.
            host = 0;
        }
        
        // Any success, including one from the saved fallback, re-saves the address and port that
        // worked.
        if (host == 0) {
            PrefsStore.saveIpPort(ip, port);
            Logger.logInfo(strings[3], strings[5] + ip + strings[1] + port);
        }
        return host;
    }
    
    /**
     * 根据IP地址和端口初始化推送连接。
     *
     * @param cancelSignal 控制标识
     * @param sessionId 会话标识
     * @param ip IP地址
     * @param port 端口
     * @return 返回连接是否成功，0表示连接成功，其余失败
     */
    private static int initPush(final CancelSignal cancelSignal, final long sessionId, final String ip,
            int port) {
        int host;
        // Checking cancellation first avoids a native call; -991 is the same value registerDevice
        // treats as a failed SendData.
        if (cancelSignal.isCancelled()) {
            Logger.logInfo(strings[3], strings[56]);
            host = -991;
        } else {
            host = Protocol.InitPush(sessionId, ip, port);
            if (host != 0) {
                // A failure that happens after cancellation is logged only at verbose level,
                // because it is expected then.
                if (cancelSignal.isCancelled())
                    Logger.logVerbose(strings[3], strings[55] + host);
                else
                    Logger.logDebug(strings[3], strings[55] + host);
            }
        }
        return host;
    }
    
    /**
     * Synchronized on the class together with connectWithConfig, so a server query and a
     * connection attempt never interleave.
     */
    public static synchronized ServerConfig queryServer(Context context) {
        // Despite its name, this flag is true when the network type has changed; that change or
        // needsServerQuery forces a fresh UDP query, otherwise the cached config is used.
        boolean connected = PrefsStore.hasNetworkChanged(NetworkUtils.getNetworkType(context));
        ServerConfig config = null;
        if (!connected && !PrefsStore.needsServerQuery()) {
            Logger.logInfo(strings[3], strings[54]);
            // The cached text can parse to null, and that null is returned as is.
            config = parseServerConfig(PrefsStore.getCachedServerConfig());
        } else {
            DatagramSocket ds = null;
            String ip = "";
            int port;
            try {
                ds = new DatagramSocket();
                // The handshake is built once and the same bytes are sent to every host.
                byte[] out = buildHandshake(context, AppConfig.appKey, PrefsStore.getUid());
                for (Map.Entry<String, Boolean> stringBooleanEntry : hostFlags.entrySet()) {
                    ip = stringBooleanEntry.getKey();
                    port = 19000;
                    Logger.logDebug(strings[3], strings[50] + ip + strings[51]);
                    // The null check keeps a missing flag from unboxing; a missing flag is treated
                    // as false.
                    InetAddress inet = stringBooleanEntry.getValue() != null && stringBooleanEntry.getValue() ? InetAddress.getByName(ip) :
                            resolveHost(
                            ip);
                    if (inet == null) {
                        Logger.logDebug(strings[3], strings[53] + ip, new Exception(strings[49] + ip));
                        continue;
                    }
                    
                    // Exactly 128 bytes are sent, which matches the fixed size returned by
                    // buildHandshake.
                    DatagramPacket query = new DatagramPacket(out, 128, inet,
                            port);
                    try {
                        // Each host gets 6 seconds; a receive timeout throws an IOException, which
                        // the inner catch handles so the next host is tried.
                        ds.setSoTimeout(6000);
                        ds.send(query);
                        byte[] ib = new byte[1024];
                        DatagramPacket in = new DatagramPacket(ib, 1024);
                        String responseString;
                        Logger.logDebug(strings[3], strings[45]);
                        ds.receive(in);
                        // Only the received length is copied, so trailing zeros from the 1024-byte
                        // buffer don't reach the parser; the text is decoded with the platform
                        // default charset.
                        byte[] responseData = new byte[in.getLength()];
                        System.arraycopy(in.getData(), 0, responseData, 0, responseData.length);
                        responseString = new String(responseData);
                        Logger.logInfo(strings[3], strings[52] + responseString);
                        config = parseServerConfig(responseString);
                        // The first host whose reply parses to a non-empty config wins, and the
                        // update is recorded so later calls can use the cached copy.
                        if (config != null) {
                            Logger.logInfo(strings[3], strings[46] + ip);
                            PrefsStore.markServerConfigUpdated();
                            break;
                        }
                        
                        // A reply that doesn't parse is logged and the loop continues with the
                        // next host.
                        Logger.logWarn(strings[3], strings[47] + ip);
                    } catch (IOException e) {
                        Logger.logDebug(strings[3], strings[47] + ip, e);
                    }
                }
            } catch (AssertionError e) {
                // AssertionError is an Error, not an Exception, so it needs its own catch; either
                // failure abandons the remaining hosts and returns null.
                config = null;
                Logger.logDebug(strings[3], strings[53] + ip, e);
            } catch (Exception e) {
                config = null;
                Logger.logDebug(strings[3], strings[53] + ip, e);
            } finally {
                // The socket is closed on every path, including after an exception.
                if (ds != null)
                    try {
                        ds.close();
                    } catch (AssertionError closeError) {
                        Logger.logError(strings[3], strings[48] + closeError.toString());
                    }
                
            }
        }
        
        return config;
    }
    
    /**
     * Parses the default address and the host list from the same JSON; an empty result or any
     * exception becomes null, so callers get either null or a non-empty config.
     */
    private static ServerConfig parseServerConfig(String json) {
        ServerConfig config = null;
        try {
            config = new ServerConfig();
            config.parseDefault(json);
            config.parseHosts(json);
            if (config.isEmpty())
                config = null;
        } catch (Exception e) {
            config = null;
            Logger.logDebug(strings[3], strings[62], e);
        }
        
        return config;
    }
    
    // 通过错误码处理下一步操作
    public static void handleErrorCode(final Context context, int errorCode, boolean logicResult) {
        // logicResult only controls the error logging; the branching on the code below always
        // runs.
        if (logicResult) {
            Logger.logError(strings[3], strings[21] + errorCode);
            String errorText = ErrorCodes.describe(errorCode);
            if (!TextUtils.isEmpty(errorText)) {
                Logger.logWarn(strings[3], strings[10] + errorText);
            }
        }
        // Codes 1006, 1005 and 1009 send a command and then stopSession clears the stored session;
        // 1008 and 10001 only send a command; 1007 only logs; any other code is logged.
        if (1006 == errorCode) {
            ServiceBridge.sendCommand(context, strings[12] + AppConfig.packageName + strings[14], -1);
            stopSession();
        } else if (1007 == errorCode) {
            Logger.logInfo(strings[3], strings[18]);
        } else if (1005 == errorCode) {
            ServiceBridge.sendCommand(context, strings[12] + AppConfig.packageName + strings[13] +
                    AppConfig.appKey + strings[20], -1);
            stopSession();
        } else if (1009 == errorCode) {
            ServiceBridge.sendCommand(context, strings[11] + AppConfig.appKey + strings[16], -1);
            stopSession();
        } else if (1008 == errorCode) {
            ServiceBridge.sendCommand(context, strings[11] + AppConfig.appKey + strings[17], -1);
        } else if (10001 == errorCode) {
            ServiceBridge.sendCommand(context, strings[19], -1);
        } else {
            Logger.logInfo(strings[3], strings[15] + errorCode);
        }
    }
    
    /**
     * Does nothing when the mode is unchanged; otherwise it persists the new mode first and then
     * notifies, with a flag that is true when the mode's name equals strings[59].
     */
    public static void applyMode(Context context, ConnectMode mode) {
        Logger.logDebug(strings[3], strings[60]);
        ConnectMode curMode = PrefsStore.getConnectMode(context);
        if (mode == curMode) {
            Logger.logVerbose(strings[3], strings[57] + mode);
        } else {
            PrefsStore.setConnectMode(context, mode);
            Bundle data = new Bundle();
            data.putBoolean(strings[58], mode.name().equals(strings[59]));
            ServiceBridge.sendBundle(context, strings[61], data);
        }
    }
    
    /**
     * Stores the interval under key strings[87], replacing any data already on the message, and
     * dispatches it to the message's target Handler.
     */
    public static void sendWithTime(Message sendMessage, long interval) {
        Bundle data = new Bundle();
        data.putLong(strings[87], interval);
        sendMessage.setData(data);
        sendMessage.sendToTarget();
    }
    
    /**
     * 推送连接是否就绪。
     *
     * @return 返回推送连接是否就绪结果
     */
    public static boolean isReady() {
        // Readiness is read from PrefsStore, not from the live connection.
        return PrefsStore.isReady();
    }
    
    /**
     * 注册设备。
     *
     * @param context 应用上下文
     * @param sessionId 会话标识
     * @return 返回注册设备是否成功
     */
    public static boolean registerDevice(final Context context, final long sessionId) {
        boolean connected = false;
        // The reply is read into a fixed 128-byte buffer.
        byte[] receivePacket = new byte[128];
        ServerMessage request;
        String registrationId;
        int serialNumber;
        short deviceType;
        registrationId = DeviceInfo.getDeviceId(context);
        String imsi = DeviceInfo.getSimId(context);
        String osFingerprint = DeviceInfo.getTagHash();
        String osVersion = DeviceInfo.getDeviceSummary(context);
        final SessionInfo sessionInfo = SessionInfo.getInstance();
        deviceType = sessionInfo.getDeviceType();
        
        Logger.logDebug(strings[3], strings[65] + registrationId +
                strings[76] + imsi + strings[66] + osFingerprint + strings[72] + osVersion + strings[77] + deviceType);
        long regUid = PrefsStore.getRequestId();
        
        // 生成序列号
        serialNumber = Math.abs(new Random().nextInt());
        SessionInfo.getInstance().setSequence(serialNumber);

        // Layout: a 2-byte length placeholder, command byte 13, version byte 0, a 64-bit request
        // id, a 32-bit serial and a 64-bit zero, then the device strings and a 16-bit device type.
        final PacketWriter writer = new PacketWriter(20480);
        writer.writeU16(0);
        writer.writeU8(13);
        writer.writeU8(0);
        writer.writeU64(regUid);
        writer.writeU32((long) serialNumber);
        writer.writeU64(0L);

        writer.writeBytes(registrationId.getBytes());
        writer.writeBytes(imsi.getBytes());
        writer.writeBytes(osFingerprint.getBytes());
        writer.writeU8(0);
        writer.writeBytes(osVersion.getBytes());

        // Advances the session serial counter; the returned value is not used here.
        SessionInfo.getInstance().nextSerialNumber();
        writer.writeU16(deviceType);
        // 在包头写入当前长度
        writer.writeU16At(writer.position(), 0);

        // 发送内容加密
        byte[] out = PacketCipher.encrypt(writer.toByteArray(), 0);
        
        // 发送注册请求并获取返回结果
        if (out == null)
            return false;
        else if (Protocol.SendData(sessionId, out, 0) == -991)
            return false;
        // Waits for the reply with a limit of 30, in the unit Protocol defines; a result of zero
        // or below means no reply.
        int recvSize = Protocol.RecvPush(sessionId, receivePacket, 30);
        
        if (recvSize > 0) {
            // 解析返回包并实例化成对应数据结构
            request = MessageParser.parse(receivePacket);
            if (request == null) {
                Logger.logError(strings[3], strings[69]);
                return false;
            } else
                Logger.logDebug(strings[3], request.toString());
            // 判断是否是注册返回结果
            if (request.getCommand() != 0) {
                Logger.logError(strings[3], strings[73]);
                return false;
            }
            // 获取注册结果状态
            LoginResponse response = (LoginResponse) request;
            int code = response.code;
            // The code is persisted and tracked before the branch, so failures are recorded as
            // well as successes.
            PrefsStore.saveRegisterCode(context, code);
            RequestTracker.getInstance().onRegisterResult(code);
            if (code == 0) {
                long juid = response.getJuid();
                String masterUid = response.getMasterUid();
                String sessionId128 = response.getSessionId128();
                String sharedKey = response.getSharedKey();
                Logger.logInfo(strings[3], strings[67] + juid +
                        strings[78] + sessionId128 + strings[64] + sharedKey);
                Logger.logVerbose(strings[3], strings[74] + masterUid);
                // A missing session id or a zero juid is only logged; the registration is still
                // saved and true is returned.
                if (TextUtils.isEmpty(sessionId128) || 0L == juid)
                    Logger.logError(strings[3], strings[71]);
                ServiceBridge.saveSharedKey(context, sharedKey);
                // 保存所有注册信息到持久化
                PrefsStore.saveRegistration(juid, masterUid, sessionId128, sharedKey, AppConfig.appKey);
                // The new juid becomes part of the string buildHandshake sends in later server
                // queries.
                AppConfig.juid = juid;
                AppConfig.masterUid = masterUid;
                ServiceBridge.sendExtra(context, strings[68], strings[70], sessionId128);
                connected = true;
            } else {
                // 不同的服务端错误做不同的处理
                handleErrorCode(context, code, true);
            }
        } else {
            Logger.logError(strings[3], strings[75] + recvSize);
        }
        
        return connected;
    }
    
    /**
     * With no config, it tries the saved address and then tryAllHosts; with a config, the default
     * address, then each listed host, then tryAllHosts.
     */
    public static synchronized boolean connectWithConfig(final CancelSignal cancelSignal, final long sessionId, ServerConfig config) {
        boolean connected;
        int port;
        int result;
        String forceIp;
        String host;
        if (config == null) {
            host = PrefsStore.getSavedIp();
            port = PrefsStore.getSavedPort();

            // Only a null address is checked here, so a saved address with port 0 is still
            // attempted.
            if (host != null) {
                Logger.logDebug(strings[3], strings[79] + host + strings[1] + port);
                
                if (initPush(cancelSignal, sessionId, host, port) == 0) {
                    return true;
                }
            }
            connected = tryAllHosts(cancelSignal, sessionId) == 0;
        } else {
            host = config.getDefaultIp();
            port = config.getDefaultPort();
            Logger.logDebug(strings[3], strings[84] + host + strings[1] + port);
            // A missing default address or port 0 counts as a failure (-1) without a connection
            // attempt.
            if (host != null && port != 0) {
                result = initPush(cancelSignal, sessionId, host, port);
            } else {
                result = -1;
                Logger.logWarn(strings[3], strings[80]);
            }
            
            if (result != 0) {
                // Addresses and ports are paired by position: the address at index i uses
                // getHostPorts().get(i), so the port list must be at least as long as the address
                // list.
                Iterator<String> ipIterator = config.getHostIps().iterator();
                int index = 0;
                while (ipIterator.hasNext()) {
                    forceIp = ipIterator.next();
                    port = (Integer) config.getHostPorts().get(index);
                    Logger.logDebug(strings[3], strings[83] + forceIp + strings[1] + port + strings[82] + index);
                    result = initPush(cancelSignal, sessionId, forceIp, port);
                    
                    if (result == 0) {
                        // host is updated so the pair saved below is the one that actually
                        // succeeded; port already holds that host's port.
                        host = forceIp;
                        break;
                    }
                    index++;
                }
            }
            
            if (result == 0) {
                PrefsStore.saveIpPort(host, port);
                Logger.logInfo(strings[3], strings[5] + host + strings[1] + port);
                connected = true;
            } else if (tryAllHosts(cancelSignal, sessionId) == 0) {
                connected = true;
            } else {
                connected = false;
                Logger.logWarn(strings[3], strings[81]);
            }
        }
        
        return connected;
    }
    
    /**
     * Fills a 128-byte buffer at fixed offsets: 0 the command bytes, 2 juid followed by the device
     * id, 34 the numeric operator code, 38 the connection id, 42 the nonce, 92 strings[86], and
     * 102 an int 0. queryServer passes the app key as the nonce.
     */
    private static byte[] buildHandshake(Context context, String nonce, long connectUid) {
        String gid = DeviceInfo.getDeviceId(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[85]);
        String op;
        try {
            op = tm.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
            op = "";
        }
        
        final SessionInfo sessionInfo = SessionInfo.getInstance();
        final String appEnc = AppConfig.juid + gid;
        
        int iopt = 0;
        
        try {
            // The operator string is parsed as a number; an empty or non-numeric value leaves 0.
            iopt = Integer.valueOf(op);
        } catch (Exception e) {
        }
        
        byte[] basicBytes = new byte[128];
        byte[] cmdBytes = new byte[]{};
        System.arraycopy(cmdBytes, 0, basicBytes, 0, 2);
        PacketFiller.putString(basicBytes, appEnc, 2);
        PacketFiller.putInt(basicBytes, iopt, 34);
        // 添加连接标识到发送包
        PacketFiller.putInt(basicBytes, Integer.parseInt("" + (int) (0x7fffffffL & connectUid)), 38);
        // A nonce of up to 50 characters is kept whole; a longer one is cut to 49, so a
        // 60-character key is sent as 49.
        PacketFiller.putString(basicBytes, (nonce.length() > 50) ? nonce.substring(0, 49) : nonce, 42);
        PacketFiller.putString(basicBytes, strings[86], 92);
        PacketFiller.putInt(basicBytes, 0, 102);
        return basicBytes;
    }
    
    /**
     * 业务层向服务器上传终端设备信息。
     *
     * @param context 应用上下文
     * @param sessionId 会话标识
     * @return 返回上传结果码，0表示成功
     */
    public static int reportDeviceInfo(final Context context, final long sessionId) {
        byte[] receivePacket = new byte[128];
        final long sid = PrefsStore.getUid();
        String clientDigest = StringUtils.digest(PrefsStore.getClientId());
        String ts = PrefsStore.getReportStamp();
        int coreCode = 0;
        int analyticsCode = 0;
        int shareCode = 0;
        int pushCode = 0;
        // Each service's stored string is reduced to its String.hashCode, and a missing entry
        // gives 0; AppConfig.init runs before each read.
        AppConfig.init();
        String coreInfo = PreferenceHelper.getInstance().getString(context, ServiceType.JCORE.name(), "");
        if (!TextUtils.isEmpty(coreInfo)) {
            coreCode = coreInfo.hashCode();
        }

        AppConfig.init();
        String analyticsInfo = PreferenceHelper.getInstance().getString(context, ServiceType.JANALYTICS.name(), "");
        if (!TextUtils.isEmpty(analyticsInfo)) {
            analyticsCode = analyticsInfo.hashCode();
        }

        AppConfig.init();
        String shareInfo = PreferenceHelper.getInstance().getString(context, ServiceType.JSHARE.name(), "");
        if (!TextUtils.isEmpty(shareInfo)) {
            shareCode = shareInfo.hashCode();
        }

        AppConfig.init();
        String pushInfo = PreferenceHelper.getInstance().getString(context, ServiceType.JPUSH.name(), "");
        if (!TextUtils.isEmpty(pushInfo)) {
            pushCode = pushInfo.hashCode();
        }
        
        byte status = DeviceInfo.loadStatus(context);
        
        Logger.logInfo(strings[3], strings[25] + sid +
                strings[43] + ts + strings[34] + coreCode + strings[23] + pushCode + strings[35] + analyticsCode +
                strings[37] + shareCode + strings[26] + status);
        // Start time for the round-trip duration passed to UsageReporter.
        long startBenchTime = System.currentTimeMillis();
        short serialNumber = SessionInfo.getInstance().nextSerialNumber();
        Logger.logDebug(strings[3], strings[24] + sid +
                strings[40] + serialNumber);
        long regUid = PrefsStore.getRequestId();

        // Layout: a length placeholder, command 17, version 1, request id, a 32-bit zero, uid, the
        // bytes 97 and 0, a 16-bit zero, the client digest, then the hashes in the order push,
        // analytics, share, core, followed by the timestamp, a zero byte, the serial and the
        // status.
        final PacketWriter writer = new PacketWriter(20480);
        writer.writeU16(0);
        writer.writeU8(17);
        writer.writeU8(1);
        writer.writeU64(regUid);
        writer.writeU32(0L);
        writer.writeU64(sid);
        writer.writeU8(97);
        writer.writeU8(0);
        writer.writeU16(0);
        writer.writeBytes(clientDigest.getBytes());
        writer.writeU32((long) pushCode);
        writer.writeU32((long) analyticsCode);
        writer.writeU32((long) shareCode);
        writer.writeU32((long) coreCode);
        writer.writeBytes(ts.getBytes());
        writer.writeU8(0);
        writer.writeU16(serialNumber);

        // 设备状态
        writer.writeU8(status);
  
        writer.writeU16At(writer.position(), 0);
        // 发送的内容加密
        byte[] out = PacketCipher.encrypt(writer.toByteArray(), 1);
        
        int code;
        // A null or empty encryption result returns -1 without sending anything or reporting
        // usage.
        if (out != null && out.length > 0) {
            // LogPush sends the packet and fills receivePacket in one call.
            code = Protocol.LogPush(sessionId, receivePacket, out, 0);
            long endBenchTime = System.currentTimeMillis();
            int failureFlag;
            
            // Any code other than 0 or 9999 is a transport failure and is returned unchanged with
            // failure flag 1; 9999 still goes on to parse the reply.
            if (code != 0 && code != 9999) {
                failureFlag = 1;
                Logger.logWarn(strings[3], strings[39] + code);
            } else {
                ServerMessage request = MessageParser.parse(receivePacket);
                // Any other message type, or null, is treated as no reply: usage is reported with
                // flag 1 here and -1 is returned, skipping the report at the end.
                ReportResponse response = request instanceof ReportResponse ? (ReportResponse) request : null;
                if (response == null) {
                    Logger.logWarn(strings[3], strings[39] + code + strings[29]);
                    // 上传统计数据
                    UsageReporter.report(context, code, endBenchTime - startBenchTime, 1);
                    return -1;
                } else {
                    Logger.logDebug(strings[3], response.toString());
                }
                code = response.code;
                RequestTracker.getInstance().onReportResult(code);
                if (code == 0) {
                    int serverSid = response.getSid();
                    // The server interval is in seconds and is stored in milliseconds; 300, for
                    // example, becomes 300000.
                    long nextTime = response.getInterval() * 1000L;
                    PrefsStore.saveSid(serverSid);
                    PrefsStore.saveReportInterval(nextTime);

                    Logger.logInfo(strings[3], strings[42] + serverSid + strings[27] + nextTime);
                    Logger.logDebug(strings[3], strings[36]);
                    // The next interval and the current time are sent as a JSON string; a
                    // JSONException is only logged, and the flag is 0 either way.
                    try {
                        JSONObject data = new JSONObject();
                        data.put(strings[33], nextTime);
                        data.put(strings[38], System.currentTimeMillis());
                        Bundle cfg = new Bundle();
                        cfg.putString(strings[28], data.toString());
                        ServiceBridge.sendBundle(context, strings[31], cfg);
                        failureFlag = 0;
                    } catch (JSONException e) {
                        Logger.logInfo(strings[3], strings[32] + e.getMessage());
                        failureFlag = 0;
                    }
                } else if (code == 10000) {
                    Logger.logWarn(strings[3], strings[30] + code);
                    failureFlag = 1;
                    code = -1;
                } else {
                    Logger.logWarn(strings[3], strings[41] + ErrorCodes.describe(code));
                    failureFlag = 0;
                }
            }
            // 上传统计数据
            UsageReporter.report(context, code, endBenchTime - startBenchTime, failureFlag);
        } else {
            code = -1;
        }
        
        return code;
    }
    
    /**
     * Resolves the name on a separate HostResolver thread and waits at most 3000 ms, then reads
     * the address whether or not the thread has finished, so a slow lookup gives whatever the
     * resolver holds at that moment.
     */
    private static InetAddress resolveHost(String gp) {
        InetAddress inet = null;
        
        HostResolver resolver = new HostResolver(gp);
        try {
            resolver.start();
            resolver.join(3000L);
            inet = resolver.getAddress();
        } catch (InterruptedException e) {
            Logger.logError(strings[3], strings[22]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return inet;
    }
    
    public static void resumeSession() {
        Logger.logDebug(strings[3], strings[44]);
        PrefsStore.restoreSession();
    }
    
    /**
     * Called from handleErrorCode for codes 1005, 1006 and 1009 to clear the stored session.
     */
    private static void stopSession() {
        Logger.logDebug(strings[3], strings[63]);
        PrefsStore.clearSession();
    }
}
