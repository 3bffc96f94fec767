/*
 * Sends debugging data from the running app to a separate debugger app as broadcasts: log lines,
 * thrown exceptions and three memory figures. onContext stores a Context and the debugger's
 * package in static fields that every send method reads, so it must be called first, or sending
 * dereferences a null context. Each send builds an Intent aimed at that package, with its own
 * action and extra keys.
 */
package tdr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

/**
 * TDR 数据发送者
 */
public final class TDRSender {
   private static final String LOG_LINE      = "log_line";
   private static final String CRASH         = "crash";
   private static final String MEMORY_HEAP   = "memory_heap";
   private static final String MEMORY_FREE   = "memory_free";
   private static final String MEMORY_RSS    = "memory_rss";

   /**
    * Each kind of data travels under its own action, which a receiver can match on.
    */
   private static final String ACTION_LOG = "com.tiecode.LOGCAT";
   private static final String ACTION_CRASH = "com.tiecode.CRASH";
   private static final String ACTION_MEMORY = "com.tiecode.MEMORY";

   @SuppressLint("StaticFieldLeak")
   private static Context context;
   private static String debuggerPkg;

   /**
    * 注入 Context 和 Debugger 包名
    * @param context Context
    * @param debuggerPkg Debugger Package
    */
   public static void onContext(Context context, String debuggerPkg) {
      TDRSender.context = context;
      TDRSender.debuggerPkg = debuggerPkg;
   }

   /**
    * 发送日志
    * @param line Log
    */
   public static void sendLogcatLine(String line) {
      Intent sender = new Intent();
      // Setting the package limits delivery to receivers in the debugger app.
      sender.setPackage(debuggerPkg);
      sender.setAction(ACTION_LOG);
      sender.putExtra(LOG_LINE, line);
      context.sendBroadcast(sender);
   }

   /**
    * 发送异常
    * @param crash Crash
    */
   public static void sendCrash(Throwable crash) {
      Intent sender = new Intent();
      sender.setPackage(debuggerPkg);
      sender.setAction(ACTION_CRASH);
      // Throwable implements Serializable, so the whole exception object goes into the extra.
      sender.putExtra(CRASH, crash);
      context.sendBroadcast(sender);
   }

   /**
    * 发送内存占用
    * @param heapMemory 已分配的 Heap 内存占用
    * @param freeMemory 程序可立即使用的空闲内存占用
    * @param RSSMemory  当前程序占用的真实内存
    */
   public static void sendMemoryInfo(long heapMemory,long freeMemory,long RSSMemory){
      Intent sender = new Intent();
      sender.setPackage(debuggerPkg);
      sender.setAction(ACTION_MEMORY);
      sender.putExtra(MEMORY_HEAP,heapMemory);
      sender.putExtra(MEMORY_FREE,freeMemory);
      sender.putExtra(MEMORY_RSS,RSSMemory);
      context.sendBroadcast(sender);
   }
}
