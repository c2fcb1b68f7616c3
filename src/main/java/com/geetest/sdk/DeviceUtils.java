/*
 * Static helpers that gather device, network, package and display details and turn them into JSON,
 * plus small unit conversions, hashing, stream and gzip utilities. getDeviceInfoJson is the
 * broadest collector. It reads package data, locale and display metrics, then fills one JSONObject
 * from DeviceInfo, NetworkInfo, digestToHex and getInstalledApps, and hands it to InfoReporter
 * last. fillDeviceInfo writes a smaller set of fields into an object the caller owns, and pingHost
 * combines a Pinger result with readHostsFile. Most collectors put "unknown" or "null" in place of
 * values they can't get and swallow failures, but gzipCompress and fillDeviceInfo rethrow through
 * sneakyThrow.
 */
package com.geetest.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceUtils {

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int px2dp(Context context, float pixels) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer, e.g. 25 px
        // at density 2.0 gives 12.5 + 0.5 = 13.
        return (int) (pixels / scale + 0.5F);
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getIpv6Address() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    // Returns the first non-loopback IPv6 address found across all interfaces,
                    // without checking any other addresses.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet6Address) {
                        String ipv6 = ip.getHostAddress().toLowerCase();
                        // Drops the scope suffix after '%', e.g. "fe80::1%wlan0" becomes
                        // "fe80::1".
                        if (ipv6.indexOf('%') > -1) {
                            return ipv6.substring(0, ipv6.indexOf('%'));
                        }
                        return ipv6;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returned both when no such address exists and when enumeration throws.
        return "$unknown";
    }

    /**
     * 获取各网络接口的 IPv4 地址及 IPv6 地址
     */
    public static String getIpAddresses() {
        JSONObject block = new JSONObject();

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Each address gets its own builder; only 4-byte addresses are written to the
                    // result, so IPv6 entries are left out here.
                    StringBuilder ip = new StringBuilder();
                    if (inetAddress.getAddress().length == 4) {
                        //IPv4
                        for (int i = 0; i < 4; i++) {
                            // Java bytes are signed, so values above 127 come back negative and
                            // need 256 added, e.g. -64 becomes 192.
                            if (inetAddress.getAddress()[i] < 0) {
                                ip.append(inetAddress.getAddress()[i] + 256).append(".");
                            } else {
                                ip.append(inetAddress.getAddress()[i]).append(".");
                            }
                        }
                        // Keyed by interface name with the trailing dot removed, so a later IPv4
                        // address on the same interface overwrites an earlier one.
                        block.put(intf.getName(), ip.toString().substring(0, ip.toString().length() - 1));
                    }
                }
                // add ipv6
                block.put("ipv6", getIpv6Address());
            }
        } catch (Exception ex) {
            // ignore
        }
        // Any exception stops the loops, and the JSON built up to that point is still returned.
        return block.toString();
    }

    public static boolean isErrorCode(int code) {
        return (code == -1 || code == -2);
    }

    public static String decryptString() {
        String seed = "geetest";
        //转成byite[]数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream(216);
        // Each output byte joins two 4-bit values, each taken as the position of a character in a
        // lookup string, giving 216 bytes from 432 characters.
        for (int i = 0; i < 432; i += 2) {
            baos.write(("".indexOf("".charAt(i)) << 4 | "".indexOf("".charAt(i + 1))));

        }
        byte[] bytes = baos.toByteArray();
        // 与种子字符串循环异或
        for (int i = 0, n = bytes.length; i < n; i++) {
            // Each byte is XORed with the seed character at the same position modulo the seed
            // length, so the seed repeats across the data.
            bytes[i] ^= seed.charAt(i % seed.length());
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(bytes);
    }

    public static JSONObject pingHost(String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("url", url);
            Pinger pinger = new Pinger(url);
            // The ping results are copied into a nested object with every value turned into a
            // string; on an exception the object returned holds only the fields written before it.
            PingResult pr = pinger.ping();
            JSONObject ping = new JSONObject();
            ping.put("", pr.address);
            ping.put("ttl", pr.ttl + "");
            ping.put("transmitted", pr.transmitted + "");
            ping.put("receive", pr.received + "");
            ping.put("lossRate", pr.lossRate + "");
            ping.put("", pr.averageTime + "");
            ping.put("", pr.status + "");
            ping.put("", pr.successCount + "");
            ping.put("", pr.failureCount + "");
            ping.put("allTime", pr.allTime + "");
            object.put("ping", ping);
            //增加环境hosts
            object.put("host", readHostsFile());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 计算摘要并转为十六进制字符串
     */
    public static String digestToHex(String text) {
        // Null or empty text yields an empty string without hashing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("");
            // Converts the text with the platform default charset, so the same text can hash
            // differently under another default.
            byte[] byteArray = text.getBytes();
            byte[] digestBytes = md.digest(byteArray);

            String hex = "";
            for (byte digestByte : digestBytes) {
                int val = digestByte & 0xff;
                // Masking with 0xff gives 0..255, and a leading zero keeps two digits per byte,
                // e.g. 0x0a becomes "0a" rather than "a".
                if (val < 16) {
                    hex += "0";
                }
                hex += Integer.toHexString(val);
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        // Returns 0 for a null context or a package that can't be found, otherwise the version
        // code.
        return (packageInfo == null) ? 0 : ((packageInfo.versionCode == 0) ? 0 : packageInfo.versionCode);
    }


    public static List<JSONObject> getInstalledApps(Context context) {

        List<JSONObject> res = new ArrayList<JSONObject>();
        try {
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo p : packs) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("", p.packageName);
                jsonObject.put("", p.versionName);
                // A package is marked "1" when the FLAG_SYSTEM bit is set, otherwise "0".
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    jsonObject.put("", "0");
                } else {
                    jsonObject.put("", "1");
                }
                res.add(jsonObject);
            }
        } catch (Exception e) {
            // A failure partway through still returns the entries gathered before it.
            Logger.e(e.toString());
        }

        return res;
    }

    public static byte[] gzipCompress(byte[] data) {
        byte[] res = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(baos);
            byte[] buffer = new byte[1024];
            int count = -1;
            while ((count = bais.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            // finish writes the gzip trailer, so it must come before toByteArray or the output
            // would be cut short.
            out.finish();
            out.close();
            res = baos.toByteArray();
            baos.flush();
            baos.close();
            bais.close();
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged and unwrapped, even when it is a checked
            // IOException.
            throw sneakyThrow(e);
        }
        return res;
    }

    public static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int count = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((count = is.read(buffer)) != -1) {
                bo.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure throws away any partial data and returns an empty string, and the
            // finally block still closes the stream.
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Bytes are decoded with the platform default charset.
        return new String(bo.toByteArray());
    }

    public static JSONArray readHostsFile() {

        JSONArray result = new JSONArray();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/system/etc/hosts"));

            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line becomes one array element; if the file is missing or unreadable, the
                // lines read so far are returned, possibly none.
                result.put(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void fillDeviceInfo(Context context, JSONObject product) {
        // A null target is a no-op, so nothing is collected.
        if (product == null) return;

        try {
            product.put("", "android");
            product.put("", (Build.BRAND == null || (Build.BRAND + Build.MODEL) == null) ? "null" : Build.MODEL);
            product.put("", (Build.VERSION.RELEASE == null) ? "null" : Build.VERSION.RELEASE);
            product.put("net", NetworkInfo.getNetworkType(context));//网络方式
            product.put("build", getVersionCode(context) + "");//版本号
            // Version code with ".0" appended, e.g. 42 becomes "42.0".
            product.put("release", getVersionCode(context) + "" + ".0");//版本号
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }

            product.put("vendor", (packageInfo == null || packageInfo.packageName == null) ? "unknown" : packageInfo.packageName);
            product.put("time", System.currentTimeMillis() + "");//时间
            String IMEI = null;
            //获得设备IMEI
            try {
                String permission = Manifest.permission.READ_PHONE_STATE;
                int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                // The device id is read only when READ_PHONE_STATE is granted to this process; a
                // refusal, a missing service or a null id all give "unknown".
                if (res == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telecomManager == null || telecomManager.getDeviceId() == null) {
                        IMEI = "unknown";
                    } else {
                        IMEI = telecomManager.getDeviceId();
                    }
                } else {
                    IMEI = "unknown";
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                IMEI = "unknown";
            }
            product.put("imei", IMEI);
            product.put("", "4.1.8");
        } catch (Throwable t) {
            // Any failure, including a JSONException from put, reaches the caller unchecked
            // through sneakyThrow, and fields written before it stay in the object.
            throw sneakyThrow(t);
        }
    }

    // 收集设备、网络及应用信息，返回 JSON 字符串
    public static String getDeviceInfoJson(Context context) {
        // Defaults used for any value that isn't overwritten below.
        String brand = "null";
        String model = "null";
        String language = "null";
        String os_version = "null";
        String release = "null";
        String country = "null";
        String app = "null";
        String vendor = "null";
        int width_pixels = 0;
        int height_pixels = 0;
        PackageInfo packageInfo = null;
        int build = 0;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            build = (packageInfo.versionCode == 0) ? 0 : packageInfo.versionCode;
            vendor = packageInfo.packageName;
            release = packageInfo.versionName;
            ApplicationInfo appinfo = context.getApplicationInfo();
            app = (String) pm.getApplicationLabel(appinfo);
        } catch (PackageManager.NameNotFoundException e) {
            // Only release becomes "unknown" on lookup failure; build stays 0 and vendor and app
            // stay "null".
            release = "unknown";
            e.printStackTrace();
        }
        brand = Build.BRAND == null ? "unknown" : Build.BRAND;
        model = (Build.MODEL) == null ? "unknown" : Build.MODEL;
        language = Locale.getDefault().getLanguage() == null ? "unknown" : Locale.getDefault().getLanguage();
        os_version = (Build.VERSION.RELEASE) == null ? "unknown" : Build.VERSION.RELEASE;
        country = Locale.getDefault().getCountry() == null ? "unknown" : Locale.getDefault().getCountry();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width_pixels = (dm.widthPixels == 0) ? 0 : dm.widthPixels;
        height_pixels = (dm.heightPixels == 0) ? 0 : dm.heightPixels;
        JSONObject product = new JSONObject();
        try {
            product.put("build", build + "");
            product.put("release", release);
            product.put("", DeviceInfo.getBatteryLevel(context) + "");
            product.put("", DeviceInfo.getBatteryStatus(context));
            product.put("carrier", DeviceInfo.getCarrier(context) + "");
            product.put("cell", NetworkInfo.getNetworkType(context));
            product.put("coun", country);
            product.put("", height_pixels + "");
            product.put("", brand);
            product.put("dns", DeviceInfo.getDnsServers());
            product.put("", width_pixels + "");
            product.put("", model);

            try {
                String permission = Manifest.permission.READ_PHONE_STATE;
                int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                if (res != PackageManager.PERMISSION_GRANTED) {
                    product.put("imei", "unknown");
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm == null) {
                        product.put("imei", "unknown");
                    } else {
                        product.put("imei", tm.getDeviceId() == null ? "unknown" : tm.getDeviceId());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                product.put("imei", "unknown");
            }

            product.put("lang", language);
            product.put("mac", DeviceInfo.getMacAddress(context));
            product.put("mems", DeviceInfo.getMemorySize(context));
            product.put("ostype", "android");
            product.put("osver", os_version + "");
            product.put("", DeviceInfo.isRooted(context) ? "1" : "0");
            WifiInfo wifiInfo = DeviceInfo.getWifiInfo(context);
            // Quotes around the SSID are stripped before hashing, so only the hex digest of the
            // network name is stored; without Wi-Fi info the literal "unknown" is URL-encoded
            // instead.
            String ssid = wifiInfo == null ? "unknown" : digestToHex(wifiInfo.getSSID().replace("\"", ""));
            product.put("ssid", URLEncoder.encode(ssid, "UTF-8"));
            product.put("route", DeviceInfo.getMacAddress(context));
            product.put("", System.currentTimeMillis() + "");
            product.put("vendor", vendor);
            product.put("app", URLEncoder.encode(app, "UTF-8"));
            product.put("", "4.1.8");
            StringBuffer ipAddressesSb = new StringBuffer();
            // Built as JSON text and stored as a plain string, not as a nested object.
            ipAddressesSb.append("{\"ipv6\":\"").append(DeviceInfo.getIpv6Address()).append("\",\"ip\":\"").append(DeviceInfo.getIpAddress()).append("\"}");
            product.put("", ipAddressesSb.toString());
            product.put("androidid", DeviceInfo.getAndroidId(context));
            SharedPreferences prefs = context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
            // Reads a value already stored in the private "mydata" preferences and falls back to
            // "unknown"; nothing here writes it.
            String uuid = prefs.getString("uuid", "unknown");
            product.put("uuid", uuid);
            JSONArray appArray = new JSONArray(getInstalledApps(context));
            product.put("appList", appArray);
            // Called last so InfoReporter receives the object with every field above already set.
            InfoReporter.appendInfo(context, product);

        } catch (Exception e) {
            // Any exception stops filling at that point, and the partial object is still
            // serialized.
            e.printStackTrace();
        }
        return product.toString();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked, so the original throwable propagates
        // as-is; the RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(e)" and end their flow.
        throw (T) thrown;
    }
}
