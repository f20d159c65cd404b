/*
 * Watches free device RAM through ActivityManager on a Handler. startMonitoring snapshots free
 * memory, then after 250 ms sets the adaptive limit lowMem to half of it and may warn x86 devices
 * with a localized toast. From 2 s on, a self-reposting task polls every 2 s; when memory is short
 * it lowers lowMem and asks the script side to collect garbage through ReflectionHelper.callJs.
 * stopMonitoring cancels every pending task on the shared handler.
 */
package com.jalrazo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;
import android.widget.Toast;

import com.cocos.game.AppActivity;

import java.util.Locale;

public class MemoryMonitor {
    private static final long CHECK_INTERVAL = 2 * 1000L; // 检测间隔2秒
    private static final long MEMORY_THRESHOLD = 524288000L; // 最低可用内存阈值500MB
    private static final long MEMORY_THRESHOLD_MB = 500L;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this monitor, and all checks run on that thread.
	 */
	private Handler handler = new Handler();
    private Context context;
    /**
     * Adaptive limit in MB. It stays 0 until the first delayed task runs, which is due before the
     * first periodic check (250 ms versus 2 s).
     */
    private long lowMem = 0;
    private long checkCount = 0;

    public MemoryMonitor(Context context) {
        this.context = context;
    }

    // 获取当前可用内存
    public long getAvailableMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem; // 返回可用内存，单位字节
    }

    // 获取当前总内存
    public long getTotalMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem; // 返回总内存，单位字节
    }

    public boolean isX86Device() {
        if (Build.SUPPORTED_ABIS != null) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.contains("x86") || abi.contains("x86_64")) {
                    return true; // 是 x86 设备（模拟器）
                }
            }
        }
        return false; // 不是 x86 设备（真机）
    }

    public void startMonitoring() {
        // Taken once; the 1.5 GB warning and the initial lowMem both use this snapshot, not later
        // readings.
        final long mb = getAvailableMemory() / (1024*1024);
        Log.w("MemoryCheck", "开启运存检测！初始可用运存：" + (mb) + "MB");
        handler.postDelayed(new Runnable() {
        	public void run() {
        		try {
                    lowMem = mb/2;
        			// 1024 + 512 MB is the 1.5 GB named in the messages; any ABI containing "x86",
        			// x86_64 included, counts.
        			if(mb < (1024 + 512) && isX86Device()) {
        				String lang = Locale.getDefault().toLanguageTag().toLowerCase();
                        String language = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N 
        						? LocaleList.getDefault().get(0).getLanguage()
        						: Locale.getDefault().getLanguage();
                        // Every non-Chinese language gets the English message; Chinese tags
                        // matching neither script group below show nothing.
                        if(!language.startsWith("zh")) {
                            if(language.equals("en")) {
                                Toast.makeText(AppActivity.getAppActivity(), "The available memory of the simulator is less than 1.5G, please increase the configuration.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Toast.makeText(AppActivity.getAppActivity(), "The available memory of the simulator is less than 1.5G, please increase the configuration.", Toast.LENGTH_LONG).show();
                            return;
                        }
    					// 判断语言标签和国家代码
    					if (lang.contains("zh-hans") || lang.contains("zh-cn")) {
    						Toast.makeText(AppActivity.getAppActivity(), "模拟器可用运存不足1.5G,请调高配置.", Toast.LENGTH_LONG).show();
    					} else if (lang.contains("zh-hant") || lang.contains("zh-tw") || lang.contains("zh-hk") || lang.contains("zh-mo")) {
    						Toast.makeText(AppActivity.getAppActivity(), "模擬器可用運存不足1.5G，請調高配寘.", Toast.LENGTH_LONG).show();
    					}
        			}
        		} catch(Throwable e) {
        			e.printStackTrace();
        		}
        	}
        }, CHECK_INTERVAL/8);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long availableMemory = getAvailableMemory();
                long mb = availableMemory / (1024*1024);
                checkCount++;
                // 打印当前可用内存
                if(checkCount % 5 == 0) {
                	Log.i("MemoryCheck", "可用运存：" + mb + "MB");
                }

                // 检查内存是否低于阈值
                if (availableMemory < MEMORY_THRESHOLD || mb < lowMem) {
                    Log.w("MemoryCheck", "运存不足！可用运存：" + mb + "MB");
                    // 可以在这里触发垃圾回收或释放其他资源
                    lowMem = lowMem / 2;
                    if(lowMem < MEMORY_THRESHOLD_MB) {
                    	lowMem += MEMORY_THRESHOLD_MB * 1.5;
                    }
                    ReflectionHelper.callJs("window.$forceGC");
                }

                // 继续检查
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }, CHECK_INTERVAL);
    }

    // 停止监控
    public void stopMonitoring() {
        handler.removeCallbacksAndMessages(null);
    }
}
