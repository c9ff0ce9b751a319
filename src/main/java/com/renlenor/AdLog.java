/*
 * Static logging facade built on android.util.Log. Each level method (d, e, i, v, w) does nothing
 * unless the shared enabled flag is set; otherwise it prepends the shared prefix and sends the
 * same text to three places: Log, a static method looked up by reflection, and an optional
 * Handler. All state is process-wide and static, set through enableLog, setPreText and setHandler,
 * so nothing is emitted until enableLog(true) is called. readLog fetches text from another
 * reflectively found method.
 */
package com.renlenor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * AdLog an internal static class that is based on android.util.Log. 
 */
public class AdLog {
    
    private static final String TAG = "";
    /**
     * Starts false, so the level methods, printStackTrace and timeTracK stay silent until
     * enableLog(true) is called.
     */
    private static boolean enabled = false;
    private static String prefix = "";
    private static Handler handler;

    public static void d(String tag, String msg){
        if(enabled){        
            Log.d(tag, prefix + msg);
            reportRemote(tag, prefix +  msg);
            sendToHandler(tag, prefix + msg);
        }
    }
    
    public static void e(String tag, String msg){
        if(enabled){        
            Log.e(tag, prefix + msg);
            reportRemote(tag, prefix +  msg);
            sendToHandler(tag, prefix + msg);
        }
    }
    
    public static void enableLog(boolean enableLog) {
        // This line runs before the flag changes and is not gated by it, so a call that turns
        // logging off is still recorded.
        Log.i( "", AdEncryption.decode("") + enableLog );
        reportRemote( "", AdDefines.decode("") + enableLog );
        enabled = enableLog;
    }
    
    // Forwards the message to a log method looked up by reflection, if that class is present
    private static void reportRemote(String tag, String msg){
        // Any failure while finding or calling the target is caught and dropped, such as a missing
        // class or method or an exception thrown inside the call. A log call therefore never
        // throws from here.
        try {
            Class<?> targetClass = Class.forName("");
            Class[] paramsTypes = new Class[2];
            paramsTypes[0] = String.class;
            paramsTypes[1] = String.class;
            // The target must be a public method taking two String parameters, and it must be
            // static because invoke receives null as its instance.
            Method method = targetClass.getMethod(AdDefines.decode(""), paramsTypes);
            Object[] params = new Object[2];
            params[0] = tag;
            params[1] = msg;
            method.invoke(null, params);
        } catch (Exception e) {}
    }
    
    public static void i(String tag, String msg){
        if(enabled){        
            Log.i(tag, prefix +  msg);
            reportRemote(tag, prefix +  msg);
            sendToHandler(tag, prefix +  msg);
        }
    }
    
    private static void sendToHandler(String tag, String msg){
        // Handler delivery only happens after setHandler. Each call builds a fresh Message whose
        // Bundle holds the tag and the text under two keys, and it is processed on the handler's
        // own thread.
        if(handler != null){
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(AdEncryption.decode(""), tag);
            bundle.putString(AdDefines.decode(""), msg);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
    
    public static void printStackTrace(String tag, Exception e) {
        if(enabled){      
            StringWriter writer = new StringWriter();
            // The trace is written in full without the prefix and always at debug level, whatever
            // the caller's severity.
            e.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            Log.d(tag, stackTrace);
            reportRemote(tag, stackTrace);
            sendToHandler(tag, stackTrace);
        }
    }
    
    public static String readLog() {
        String logs = "";
        try {
            Class<?> targetClass = Class.forName("");
            Method method = targetClass.getMethod(AdEncryption.decode(""));
            // The cast sits inside the try, so a lookup failure, an invocation failure or a
            // non-String result all leave the result as an empty string. A method that returns
            // null makes readLog return null.
            logs = (String) method.invoke(null);
        } catch (Exception e) {
        }
        return logs;
    }
    
    public static void setHandler(Handler h) {
        // Passing null turns handler delivery off again.
        handler = h;
    }
        
    public static void setPreText(String text) {
        // The prefix applies only to d, e, i, v and w, not to printStackTrace or timeTracK.
        prefix = text;
    }
    
    
    /**
     * Track time with a message between two steps, uses Log.v() method
     * @param message A unique message differentiate tracking steps 
     */
    public static void timeTracK(String message){
        if(enabled){
            Date date = new Date();
            // The current time is formatted with a pattern string, and the result is appended to
            // the message so successive steps can be compared.
            CharSequence dateFormat = DateFormat.format(AdEncryption.decode(""), date.getTime());
            Log.v(AdDefines.decode(""), AdEncryption.decode("") + message + AdDefines.decode("") + dateFormat);
            reportRemote(AdEncryption.decode(""), AdDefines.decode("") +  message + AdEncryption.decode("") + dateFormat);
            sendToHandler(AdDefines.decode(""), AdEncryption.decode("") +  message + AdDefines.decode("") +  dateFormat);
        }
    }
    
    public static void v(String tag, String msg){
        if(enabled){        
            Log.v(tag, prefix +  msg);
            reportRemote(tag, prefix +  msg);
            sendToHandler(tag, prefix +  msg);
        }
    }
    
    public static void w(String tag, String msg){
        if(enabled){        
            Log.w(tag, prefix +  msg);
            reportRemote(tag, prefix +  msg);
            sendToHandler(tag, prefix +  msg);
        }
    }
    
    

}
