/*
 * Reads and writes the server settings through CommonUtil's settings store and builds the service
 * base URL from them. Getters fall back to built-in values when the stored value is empty. Setters
 * skip empty strings, so a saved value cannot be cleared to empty through them. getServerURL joins
 * https, the host, an optional colon and port, and a fixed service path, and MyHttpUtils appends
 * action names to it.
 */
package com.calreria.health.utils;

import android.content.Context;

public class ServerUtils {
    public static String getServerName(Context context){
        String serverName = CommonUtil.getSettingsValue(context, "serverName");
        if(serverName.equals("")){
            serverName = "测试环境";
        }
        return serverName;
    }
    public static String getIpAddress(Context context){
        String ipAddress = CommonUtil.getSettingsValue(context, "ipAddress");
        if(ipAddress.equals("")){
            ipAddress = "test.server.example";
        }
        return ipAddress;
    }
    public static String getPort(Context context){
        String port = CommonUtil.getSettingsValue(context, "port");
        if(port.equals("")){
            port = "";
        }
        return port;
    }
    public static void setServerName(Context context, String serverName){
        if(!serverName.equals("")){
            CommonUtil.setSettingsValue(context, "serverName", serverName);
        }

    }
    public static void setIpAddress(Context context, String ipAddress){
        if(!ipAddress.equals("")){
            CommonUtil.setSettingsValue(context, "ipAddress", ipAddress);
        }
    }
    public static void setPort(Context context, String port){
        if(!port.equals("")){
            CommonUtil.setSettingsValue(context, "port", port);
        }
    }
    public static String getServerURL(Context context){
        String serverURL = "";
        String ipAddress = ServerUtils.getIpAddress(context);
        String port = ServerUtils.getPort(context);
        // A blank or whitespace-only port is left out, so the scheme's default port applies.
        if(port.equals("") || port.trim().length() <= 0){
            serverURL = "https://"+ ipAddress +"/service/padService/";
        }else{
            serverURL = "https://"+ ipAddress + ":" + port +"/service/padService/";
        }
        return serverURL;
    }

}
