/*
 * Static helpers used across an Android app, grouped as: toasts and activity or service starts;
 * number, date and duration formatting; network, Wi-Fi, Bluetooth and system-setting queries;
 * reading assets for SQL text and fonts; and shell commands for rebooting and reading a system
 * property. The only state the methods share is the private "HealthSettings" preferences file,
 * which the six settings getters and setters read and write. Each method stands alone, and callers
 * pass a Context wherever a system service or resource is needed.
 */
package com.calreria.health.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工具类
 */

public class CommonUtil {

    public  static  final String TAG =  CommonUtil.class.getSimpleName();

    /**
     * 显示toast
     * @param content
     */
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     * @param context
     * @param id
     */
    public static void showToast(Context context, int id) {
        Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT).show();
    }

    public static  float formatFloat(float value){
        // new BigDecimal(float) takes the float's exact binary value, so rounding works on that
        // value. For example, 1.005f is stored a little below 1.005, rounds HALF_UP to 1.00 and
        // returns 1.0f.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 格式化double出来后变成String类型
     * @param x
     * @param length
     * @return
     */
    public static String formatDouble(double x, int length){
        // The pattern is built from length, so length 2 gives "%.2f" and 3.14159 gives "3.14". The
        // default locale is used, so the decimal separator may be a comma.
        return String.format("%."+length+"f", x);
    }
    /**
     * 格式化double出来后变成String类型
     * @param x
     * @param length
     * @return
     */
    public static String formatDouble(String x, int length){
        double temp = 0.00;
        // Blank or whitespace-only text is treated as 0, so "" with length 2 gives "0.00".
        // Non-numeric text throws NumberFormatException from parseDouble.
        if(!x.trim().equals("")){
            temp = Double.parseDouble(x);
        }
        return String.format("%."+length+"f", temp);
    }
    /**
     * 格式化double为Int
     * @param x
     * @return
     */
    public static int  ConvertDoubleToInt(double x){
        // Truncates toward zero, e.g. 3.7 -> 3, -3.7 -> -3 and 1.0E7 -> 10000000.
        return (int) x;
    }

    /**
     * 启动一个Activity
     * @param context
     * @param calssz
     */
    public static void startActivity(Context context,Class<?> calssz) {
        // Unlike the package-and-name overload, this adds no FLAG_ACTIVITY_NEW_TASK, so the
        // context should be an Activity.
        context.startActivity(new Intent(context,calssz));
    }
    /**
     * 启动Activity并携带数据
     * @param context
     * @param calssz
     * @param bundle
     */
    public static void startActivity(Context context,Class<?> calssz,Bundle bundle) {
        Intent intent= new Intent(context,calssz);
        if(bundle!=null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 启动指定包中的Activity
     * @param context
     * @param packageName
     * @param activityName Activity类名（相对包名）
     * @param bundle
     */
    public static void startActivity(Context context,String packageName,String activityName,Bundle bundle) {
        try
        {
            Intent intent=new Intent();
            // activityName is relative, so the full class name is the package plus "." plus the
            // name. Any failure to start is only logged.
            intent.setClassName(packageName,packageName+"."+activityName);
            Log.d(TAG ,packageName+"."+activityName);
            if(bundle!=null)
                intent.putExtras(bundle);
            // NEW_TASK lets this overload be called from a non-Activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch(Exception e)
        {
            Log.e(TAG , packageName+"."+activityName + "is not exist");
        }

    }
    /**
     * 启动Service
     * @param context
     * @param packageName
     * @param serviceName
     * @param action
     */
    public static void startService(Context context,String packageName,String serviceName,String action) {
        Intent intent=new Intent();
        intent.setAction(action);
        // Here serviceName is the full class name, unlike startActivity, which prefixes the
        // package.
        intent.setClassName(packageName,serviceName);
        context.startService(intent);
    }


    /**
     * 计算指定的字符串显示的长度，全角字符（如中文）占两位，其他一位
     *
     * @param s
     *            需要得到长度的字符串
     * @return int 得到的字符串长度
     */

    public static int length(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char from U+0391 through U+FFE5 counts as two, which takes in Greek, CJK and
            // full-width forms. For example, "ab中" gives 1 + 1 + 2 = 4. Each half of a surrogate
            // pair also falls in that range, so a character outside the BMP counts four.
            if (s.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                len += 2;
            } else {
                len++;
            }
        }
        return len;
    }
    /**
     * 生成数据库存放数据的SQL语句
     * @param file 文件名
     * @return
     */
    public static String[] generateSql(Context context,String file){
        String sql = "";
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(file));
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator between them, so a statement that spans lines
                // needs its own spaces at line ends.
                sb.append(line);
            }
            br.close();
        } catch (IOException e) {
            // On a read failure the text gathered so far is still split and returned.
            e.printStackTrace();
        }
        sql = sb.toString();
        // String.split drops trailing empty strings, so "a;b;" gives ["a", "b"] and not a third
        // empty entry.
        return sql.split(";");
    }


    /**
     * 获取当前系统时间
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentSystemTime(){
        SimpleDateFormat formatter   =   new SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 获取当前系统日期
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentSystemDate(){
        SimpleDateFormat formatter   =   new SimpleDateFormat    ("yyyy-MM-dd");
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 计算昨天、明天、上周、下周、上个月、下个月
     * @param field
     * @param amount
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String dataAdd(int field,int amount){
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        nowDate.setTime(System.currentTimeMillis());
        calendar.setTime(nowDate);
        // field is a Calendar field constant. For example, Calendar.DATE with -1 gives yesterday and
        // Calendar.MONTH with 1 gives the same day next month.
        calendar.add(field, amount);
        SimpleDateFormat formatter   =   new SimpleDateFormat    ("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取当前系统时间
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime(){
        SimpleDateFormat formatter   =   new SimpleDateFormat    ("HH:mm");
        // "HH:mm" output is already five characters, so the substring leaves it unchanged.
        return formatter.format(System.currentTimeMillis()).substring(0, 5);
    }

    /**
     * 判断网络
     * @param mContext
     * @return
     */
    public static boolean isNetworkConnected(Context mContext) {
        // Gives true only when there is an active network that reports it is connected and whose
        // state is CONNECTED. A null context, a missing service, no active network or any
        // exception gives false.
        if (mContext != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if(info != null && info.isConnected()){
                        if(info.getState() == NetworkInfo.State.CONNECTED){
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("error",e.toString());
            }
        }
        return false;
    }

    /**
     * 格式化 例如%.2f
     * @param x
     * @param length
     * @return
     */
    public static String Format(double x,int length){
        // Same result as formatDouble(double, int), including its use of the default locale.
        return String.format("%." +  length + "f", x);
    }


    /**
     * 根据下拉框的值，设置下拉框显示的内容
     * @param spinner
     * @param searchInfo
     */
    public static void setSelected(Spinner spinner, String searchInfo){
        // Each item must be a Map holding an "itemname" key. The loop does not stop at a match, so
        // with duplicate names the last matching position is selected, and with no match the
        // current selection stays.
        int count = spinner.getCount();
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < count; i ++){
            map = (Map<String, String>)spinner.getItemAtPosition(i);
            if (map.get("itemname").equals(searchInfo)){
                spinner.setSelection(i);
            }
        }
    }

    /**
     * 判断一个数字是否为奇数
     *
     * @param num
     * @return
     */
    public static boolean IsODDNumber(int num) {
        // Compares with not-zero because Java's % keeps the sign of the dividend, so -3 % 2 is -1,
        // not 1.
        return num % 2 != 0;
    }

    /**
     * 将日期格式从yyyyMMdd=>yyyy.MM.dd
     * @param date
     * @return
     */
    public static String ConvertStringToData(String date){
        // Expects yyyyMMdd in the first eight characters. For example, "12345678" gives
        // "1234.56.78", characters after the eighth are dropped, and shorter input throws
        // StringIndexOutOfBoundsException.
        String year = date.substring(0,4);
        String month = "." + date.substring(4,6);
        String day = "." + date.substring(6,8);
        return year + month + day;
    }
    /**
     * 将日期格式从yyyyMMdd=>yyyy年MM月dd日
     * @param date
     * @return
     */
    public static String  FormatBirthday(String date){
        // Uses the same fixed positions as ConvertStringToData: "12345678" gives "1234年56月78日".
        String year = date.substring(0,4) + "年";
        String month = date.substring(4,6) + "月";
        String day = date.substring(6,8) + "日";
        return year + month + day;
    }
    /**
     * 打开文件
     * @param file
     */
    public static void openFile(Context context,File file){
        //判断文件是否存在
        if (!file.exists()) return;
        Intent intent = new Intent();
        //设置intent的动作（Action）为 VIEW
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的URI
        Uri uri = Uri.fromFile(file);
        String packageName = "";
        String dataType = "";
        String fileType = file.getPath();
        // The extension is the text after the last dot, compared case-sensitively, so "PDF"
        // matches neither case. With no dot, lastIndexOf gives -1 and the whole path is compared.
        String fileEndName = fileType.substring(fileType.lastIndexOf(".")+1);
        if(fileEndName.equals("doc")){
            //doc
            dataType = "application/msword";
            packageName = "cn.wps.moffice_i18n";
        }else if(fileEndName.equals("pdf")){
            //pdf
            dataType = "application/pdf";
            packageName = "com.adobe.reader";
        }
        // Other types name no viewer, so any app may open them.
        intent.setPackage(packageName.equals("") ? null : packageName);
        // Extensions other than doc and pdf keep an empty MIME type for the first attempt.
        intent.setDataAndType(uri, dataType);
        try {
            //直接打开
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                //以任意类型重试打开
                intent.setDataAndType(uri, "*/*");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 将Map数据转换成http请求传输的正文
     * @param map
     */
    public static String createHttpRequestParams(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();

        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each entry becomes a string member. Failures are only printed, so whatever was
                // added before the failure is still returned, and an empty map gives "{}".
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
    /**
     * 获取String类数据
     * @param context
     * @param key
     * @return
     */
    public static String getSettingsValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        // A missing key gives "".
        return sp.getString(key, "");
    }

    /**
     * 获取int类数据
     * @param context
     * @param keyId
     * @return
     */
    public static int getSettingsIntValue(Context context, String keyId){
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        // A missing key gives 0.
        return sp.getInt(keyId, 0);
    }
    /**
     * 获取boolean类数据
     * @param context
     * @param keyId
     * @return
     */
    public static boolean getSettingsBooleanValue(Context context, String keyId){
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        // A missing key gives false.
        return sp.getBoolean(keyId, false);
    }
    /**
     * 不足两位前面加0
     * @param n
     * @return
     */
    public static String padLeft(int n){
        // Every n below 10 gets the zero, negatives included. For example, 7 gives "07" and 12
        // gives "12".
        return n < 10 ? "0" + n : n + "";
    }

    /**
     * 存储String类型数据
     * @param context
     * @param key
     * @param value
     */
    public static void setSettingsValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded, but that result is not
        // checked here.
        editor.commit();
    }

    /**
     * 存储int类型数据
     * @param context
     * @param key
     * @param value
     */
    public static void setSettingsIntValue(Context context, String key, int value){
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 存储boolean类型数据
     * @param context
     * @param key
     * @param value
     */
    public static void setSettingsBooleanValue(Context context, String key, boolean value){
        SharedPreferences sp = context.getSharedPreferences("HealthSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 得到系统时间的格式（12小时、24小时）
     * @param context
     * @return
     */
    public static int getHourFormat(Context context) {
        String timeFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        // An unset or literally "null" setting is treated as 12-hour. Any other stored text goes
        // to parseInt, so non-digits throw NumberFormatException.
        timeFormat = (timeFormat == null || timeFormat.equals("null") || timeFormat.equals("")) ? "12" :timeFormat;
        return Integer.parseInt(timeFormat);

    }

    /**
     * 设置系统时间的格式（12小时、24小时）
     * @param context
     * @param format
     */
    public static void setHourFormat(Context context, int format) {
        // Writing Settings.System needs the app to hold the permission to modify system settings.
        Settings.System.putInt(context
                        .getContentResolver(), Settings.System.TIME_12_24, format);

    }

    /**
     * 根据手机分辨率从dp的单位转成为px(像素)
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 is 4.5 + 0.5 = 5.0, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机分辨率从px(像素)转成为dp
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 15px at density 1.5 is 10.0 + 0.5, which gives 10.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 将秒数转换成时间格式
     * @param sec
     * @return
     */
    public static String secToTime(int sec) {
        String time = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Under an hour the result has two fields, and otherwise three. For example, 75 gives
        // minute 1 and second 15, so "01:15". 3725 gives 62 minutes, which becomes hour 1, minute
        // 2 and second 3725 - 3600 - 120 = 5, so "01:02:05".
        if (sec <= 0) {
            return "00:00";
        } else {
            minute = sec / 60;
            if (minute < 60) {
                second = sec % 60;
                time = unitFormat(minute) + ":" + unitFormat(second);
            } else{
                hour = minute / 60;
                // From 360000 seconds (100 hours) on, the text is capped so the hour field stays
                // at two digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = sec - hour * 3600 - minute * 60;
                time = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return time;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative values and values of 10 or more are printed as
        // they are.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 返回当前系统版本
     * @return
     */
    public static String getSystemVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 设置TextView字体样式
     * @param context
     * @param tv
     * @param fontType
     */
    public static void setFontType(Context  context,TextView tv,String fontType){
        // fontType must name a file under assets/fonts. For example, "a.ttf" loads
        // assets/fonts/a.ttf.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/"+fontType);
        tv.setTypeface(typeface);
    }

    /**
     * 获取当前在最前端的Activity类名
     * @param context
     * @return
     */
    public static String getRunningActivityName(Context context){
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Gives "" when the task list is empty, and otherwise the class name of the top Activity
        // of the first task.
        return activityManager.getRunningTasks(1).size() > 0?activityManager.getRunningTasks(1).get(0).topActivity.getClassName():"";
    }

    /**
     * 获取wifi Mac地址
     * @param context
     * @return
     */
    public static String getLocalMacAddressFromWifiInfo(Context context){
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String intToIp(int i) {

        // Takes the lowest byte first, so 0x0100A8C0 gives 192.168.0.1. Shift binds tighter than
        // &, and the mask keeps one byte even when the shift sign-extends a negative int.
        return (i & 0xFF ) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                ( i >> 24 & 0xFF) ;
    }
    /**
     * 执行系统重启命令
     */
    public static void reboot() {
        try {
            // Starts the reboot command as this app's process without waiting for it, and its
            // output stream is closed unread. An IOException is only printed.
            java.lang.Process proc = Runtime.getRuntime().exec("reboot");
            InputStreamReader ir = new InputStreamReader(proc.getInputStream());
            @SuppressWarnings("unused")
            BufferedReader input = new BufferedReader(ir);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 读取系统属性persist.sys.ether作为网络类型，读取不到时为0
     * @return
     */
    public static int getNetworkType(){
        String line = "0";
        try {
            java.lang.Process proc = Runtime.getRuntime().exec("getprop persist.sys.ether");
            InputStreamReader ir = new InputStreamReader(proc.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            // Only the first output line is read. For example, output "1" gives 1.
            String read = input.readLine();
            byte []bytes = null;
            if (read != null) {
                bytes = read.getBytes();
                line = new String(bytes);
            }
            input.close();
            proc.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No output or blank output gives 0, and non-numeric output throws NumberFormatException.
        return Integer.parseInt(line.trim().equals("")?"0":line);
    }
    /**
     * 获取是否连接wifi网络，
     * true：连接，false：没有连接
     * @param context
     * @return
     */
    public static boolean getWifiConnected(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Looks only at the Wi-Fi network, whether or not it is the active one, and gives false
        // when no Wi-Fi info exists.
        return (info != null && info.getState()== NetworkInfo.State.CONNECTED);
    }

    /**
     * 版本名称
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            // Any failure, such as a package that isn't installed, gives "" instead of throwing.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                return info.versionName;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * 创建文件
     *
     * @param createDir
     *            路径
     */
    public static void createFolder(String createDir)
    {
        File f = new File(createDir);
        if (!f.exists())
        {
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // goes unreported.
            f.mkdirs();
        }
    }

    /**
     * 判断蓝牙是否开启
     *
     * @param context
     * @return
     */
    public static boolean getBlueToothEnabled(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on a device without Bluetooth, so this expects Bluetooth
        // hardware to be present.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter.isEnabled();
    }

}
