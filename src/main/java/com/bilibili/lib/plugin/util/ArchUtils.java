/*
 * Builds an ordered list of ABIs that the device supports and that this app's own APK ships native
 * libraries for. It scans the installed APK's zip entries under lib/<abi>/ to collect the compiled
 * ABIs. It then takes the device ABI list and moves an x86 or x86_64 result from the libc ELF
 * check to the front. Finally it drops any device ABI the APK lacks. If the APK has no lib entries
 * or cannot be read, the device list is returned unfiltered.
 */
package com.bilibili.lib.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tv.danmaku.android.log.LogFacade;

public class ArchUtils {
    private static final String TAG = "plugin.archutils";

    public static List<String> getCapableAbis(Context context) {
        // 1. Get compiled ABI list.
        ApplicationInfo appInfo = ApkUtils.getAppInfo(context);
        Set<String> compiledAbis = new HashSet<>();
        if (appInfo != null) {
            String capath = appInfo.sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(capath);

                Enumeration<? extends ZipEntry> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // Entries containing "../" are skipped before any name parsing.
                    if (entryName != null && !entryName.contains("../")) {
                        String subStr = "lib" + File.separator;
                        String SEPARATOR_DASH_STR = String.valueOf(File.separator);
                        if (entryName.startsWith(subStr)){
                            // For "lib/arm64-v8a/libfoo.so", subStr "lib/" has length 4, so start
                            // = 4 and end = 13, which yields "arm64-v8a".
                            int start = entryName.indexOf(subStr) + subStr.length();
                            int end = entryName.indexOf(SEPARATOR_DASH_STR, subStr.length());
                            // "lib/" alone, "lib/x86" with no second slash (end = -1) and "lib//x"
                            // (end = start = 4) fail this test and are only logged.
                            if (end > start && end < entryName.length()){
                                compiledAbis.add(entryName.substring(start, end));
                            } else {
                                LogFacade.warn(TAG, "Substring bounded, length = "
                                    + entryName.length() + ", start = " + start + ", end = " + end);
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
                // A read failure partway through keeps the ABIs collected so far, which then still
                // drive the filtering below.
                LogFacade.warn(TAG, ignored);
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        LogFacade.warn(TAG, e);
                    }
                }
            }
        }

        // 2. Get all CPU abi list.
        List<String> cpuAbis = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] array = Build.SUPPORTED_ABIS;
            // A null array leaves cpuAbis empty apart from any prepend below.
            if (array != null) {
                Collections.addAll(cpuAbis, array);
            } else {
                LogFacade.warn(TAG, "Cpu abis is null.");
            }
        } else {
            cpuAbis.add(Build.CPU_ABI);
            cpuAbis.add(Build.CPU_ABI2);
        }

        // These calls go to the top-level AbiUtils and its cached ELF result, which holds a single
        // value, so at most one prepend happens. The prepended ABI becomes first choice, and any
        // existing entry for it stays where it was.
        if (AbiUtils.isX86()){
            cpuAbis.add(0, AbiUtils.ABI_X86);
        }
        if (AbiUtils.isX86_64()){
            cpuAbis.add(0, AbiUtils.ABI_X86_64);
        }

        LogFacade.debug(TAG, "Build cpu abis = " + cpuAbis);
        LogFacade.debug(TAG, "Apk cpu abis = " + compiledAbis);

        //Remove cpu abis that do not compiled in apk.
        if (compiledAbis.size()>0){
            Iterator<String> it = cpuAbis.iterator();
            while (it.hasNext()){
                String supportedAbi = it.next();
                if (!compiledAbis.contains(supportedAbi)){
                    it.remove();
                }
            }
        }

        LogFacade.debug(TAG, "Capable cpu abis = " + cpuAbis);
        return cpuAbis;
    }
}
