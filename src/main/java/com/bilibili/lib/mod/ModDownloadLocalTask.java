/*
 * Installs mods bundled in the app's assets into the mod cache. run() reads a JSON list of entries
 * from the local config asset and looks up each one by key among the cached entries fetched in the
 * constructor. resolveModResource then either unzips the asset through a temp directory or copies
 * it as a single file, and adds the entry to the cache accessor. Each installed or failed entry
 * posts MSG_NOTIFY_LOCAL_ENTRY_FINISH_MSG. At the end, sendFinish posts
 * MSG_NOTIFY_LOCAL_TASK_FINISH_MSG with the successful keys and reports failures to
 * ModReportTracker. A failing entry does not stop the others.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.commons.io.output.StringBuilderWriter;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.utils.JsonApiUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

class ModDownloadLocalTask extends BaseDownloadTask {
    static final String TAG = "ModDownloadLocalConfigTask";
    private Context mContext;
    private ModEnvHelper mModEnvHelper;
    private List<ModEntry> mLocalEntries;
    private ModCacheAccessor mModCacheAccessor;
    private Handler mHandler;

    ModDownloadLocalTask(Context context,
                         ModEnvHelper modEnvHelper,
                         ModCacheAccessor modCacheAccessor,
                         Handler handler) {
        mContext = context;
        mModEnvHelper = modEnvHelper;
        // The cached entries are fetched here in the constructor; run() searches this list by key
        // to find the installed version.
        mLocalEntries = modCacheAccessor.getValues(null);
        mModCacheAccessor = modCacheAccessor;
        mHandler = handler;
    }

    /**
     * Deletes both directories first so stale content cannot mix in. It then extracts into the
     * temp directory and renames it to resourceDir only after ModUtils.extract returns, so a
     * throwing extraction leaves no resourceDir behind.
     */
    private void extractModResource(File resourceDir, File resourceTempDir, String modLocalName) throws ModException {
        ZipInputStream zipInput = null;
        try {
            FileUtils.deleteQuietly(resourceDir);
            FileUtils.deleteQuietly(resourceTempDir);
            ModUtils.createDir(resourceTempDir);

            zipInput = new ZipInputStream(mContext.getAssets().open(modLocalName));
            ModUtils.extract(zipInput, resourceTempDir);

            ModUtils.renameTo(resourceTempDir, resourceDir);
        } catch (IOException e) {
            // IOException is rewrapped as ERROR_LOCAL_IO with only its message; other exceptions
            // propagate unchanged.
            throw new ModException(ModError.ERROR_LOCAL_IO, e.getMessage());
        } finally {
            IOUtils.closeQuietly(zipInput);
        }
    }

    /**
     * For assets that need no unzipping, removes any existing file, creates the parent directory,
     * and hands the opened asset stream to ModUtils.renameFileTo.
     */
    private void moveModResource(File resourceFile, String modLocalName) throws ModException {
        try {
            FileUtils.deleteQuietly(resourceFile);
            ModUtils.createDir(resourceFile.getParentFile());
            ModUtils.renameFileTo(mContext.getAssets().open(modLocalName), resourceFile);
        } catch (IOException e) {
            throw new ModException(ModError.ERROR_LOCAL_IO, e.getMessage());
        }
    }

    /**
     * Reads the whole asset as UTF-8 text. An empty asset (zero characters copied) returns null,
     * which run() treats as having no local config. Any failure, including a missing asset or
     * malformed JSON, becomes ERROR_LOCAL_CONFIG.
     */
    private List<ModEntry> readLocalConfig(@NonNull String configPath) throws ModException {
        InputStreamReader ir = null;
        try {
            ir = new InputStreamReader(mContext.getAssets().open(configPath), "UTF-8");
            StringBuilderWriter writer = new StringBuilderWriter();
            long copySize = IOUtils.copyLarge(ir, writer);
            List<ModEntry> entries = null;
            if (copySize > 0) {
                JSONArray jsonArray = JSON.parseArray(writer.toString());
                entries = JsonApiUtils.parseEntryList(jsonArray);
            }
            return entries;
        } catch (Exception e) {
            throw new ModException(ModError.ERROR_LOCAL_CONFIG, e);
        } finally {
            IOUtils.closeQuietly(ir);
        }
    }

    /**
     * Installs when no cached entry matched or the cached version compares lower. For example,
     * cached 1 against bundled 2 installs. Equal versions are skipped with a warning but return
     * normally, so run() still counts them as successes.
     */
    private void resolveModResource(@NonNull ModEntry localEntry, @Nullable ModEntry curEntry) throws ModException {
        try {
            if (!localEntry.isCompleted()) {
                throw new ModException(ModError.ERROR_LOCAL_VALID_ENTRY, "invalid local mod entry");
            } else if (curEntry == null || curEntry.getVersion().compareTo(localEntry.getVersion()) < 0) {
                String pool = localEntry.getPool();
                String modName = localEntry.getModName();
                // The file name comes from the entry's URL and is set before building paths; the
                // copy branch uses it as the target file name.
                localEntry.setFileName(ModUtils.getFileNameFromUrl(localEntry));
                String localModPath = ModEnvHelper.getLocalModPath(pool, modName);
                File resourceDir = mModEnvHelper.getModCacheDir(pool, modName, localEntry.getVersion());
                ModUtils.createDir(resourceDir.getParentFile());
                ModUtils.isEnoughCapacity(resourceDir.getParentFile().getPath());
                boolean isUnzip = localEntry.isNeedUnzip();
                if (isUnzip) {
                    File resourceTempDir = mModEnvHelper.getModPreInstallTempDir(pool, modName);
                    extractModResource(resourceDir, resourceTempDir, localModPath);
                } else {
                    File resourceFile = new File(resourceDir, localEntry.getFileName());
                    moveModResource(resourceFile, localModPath);
                }

                // add to cache
                mModCacheAccessor.add(localEntry);

                sendEntryFinish(0, pool, modName);
                ModLog.i(TAG, "extract local mod resource success: " + localEntry.getKey() + "/" + localEntry.getVersion() + ", is unzip: " + isUnzip);
            } else {
                ModLog.w(TAG, "don't need to extract local mod resource: " + localEntry.getKey() + "/" + localEntry.getVersion());
            }
        } catch (Exception e) {
            // Other exceptions are wrapped as ERROR_LOCAL_UNEXPECTED. An empty pool or mod name is
            // sent as "none". The exception is rethrown after the message so run() also lists the
            // entry as failed.
            ModException modException = e instanceof ModException ? (ModException) e : new ModException(ModError.ERROR_LOCAL_UNEXPECTED, e);
            String pool = localEntry.getPool();
            if (TextUtils.isEmpty(pool)) {
                pool = "none";
            }
            String modName = localEntry.getModName();
            if (TextUtils.isEmpty(modName)) {
                modName = "none";
            }
            sendEntryFinish(modException.getCode(), pool, modName);
            throw modException;
        }
    }

    /**
     * bundle_flag is 0 only for result code 0; any other code, such as an ERROR_LOCAL_IO code,
     * gives -1.
     */
    private void sendEntryFinish(int resultCode, String pool, String modName) {
        Message msg = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_LOCAL_ENTRY_FINISH_MSG);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_mod_pool", pool);
        bundle.putString("bundle_mod_resource", modName);
        bundle.putInt("bundle_error_code", resultCode);
        bundle.putInt("bundle_flag", resultCode == 0 ? 0 : -1);
        msg.setData(bundle);

        msg.sendToTarget();
    }

    /**
     * Any list may be null because run() creates them only on first use. Only successList goes
     * into the message, and failures reach only the tracker. The state becomes STATE_SUCCESS even
     * when every entry failed.
     */
    private void sendFinish(@Nullable List<ModEntry> entries,
                            @Nullable ArrayList<String> successList,
                            @Nullable List<String> failList, @Nullable List<Integer> codeList,
                            @Nullable List<String> messageList) {
        Message msg = Message.obtain(mHandler, ModResourceManager.MSG_NOTIFY_LOCAL_TASK_FINISH_MSG);
        Bundle extractData = new Bundle();
        extractData.putStringArrayList("bundle_list", successList);
        msg.setData(extractData);
        msg.sendToTarget();

        setState(STATE_SUCCESS);

        ModReportTracker.trackCallLocalExtractFunction(entries, failList, codeList, messageList);
    }

    @Override
    public void run() {
        setState(STATE_START);

        List<ModEntry> entries;
        try {
            // If the config cannot be read, the task finishes at once with no entries and a single
            // error code and message.
            entries = readLocalConfig(ModEnvHelper.getLocalConfigPath());
        } catch (Exception e) {
            int errorCode = e instanceof ModException ? ((ModException) e).getCode() : -1;
            ModLog.i(TAG, "extract local mod resource all failed: \n" + e.getMessage());
            sendFinish(null, null, null, Collections.singletonList(errorCode), Collections.singletonList(e.getMessage()));
            return;
        }

        ArrayList<String> resultList = null;
        List<String> errorList = null;
        List<Integer> codeList = null;
        List<String> errorMsgList = null;
        if (entries != null) {
            for (ModEntry entry : entries) {
                String uniqueResourceName = entry.getKey();
                try {
                    ModEntry localEntry = null;
                    // Linear search by key, where the first match wins. A null result means the
                    // mod is not cached yet, which forces an install.
                    for (ModEntry cacheEntry : mLocalEntries) {
                        if (cacheEntry.getKey().equals(uniqueResourceName)) {
                            localEntry = cacheEntry;
                            break;
                        }
                    }
                    resolveModResource(entry, localEntry);

                    // The lists are created lazily, so sendFinish gets null rather than an empty
                    // list when nothing succeeded or nothing failed.
                    if (null == resultList) {
                        resultList = new ArrayList<>();
                    }
                    resultList.add(uniqueResourceName);
                    ModLog.i(TAG, "extract local mod resource finish: " + uniqueResourceName);
                } catch (Exception e) {
                    if (null == errorList) {
                        errorList = new ArrayList<>();
                        codeList = new ArrayList<>();
                        errorMsgList = new ArrayList<>();
                    }
                    int errorCode = e instanceof ModException ? ((ModException) e).getCode(): -1;

                    errorList.add(uniqueResourceName);
                    errorMsgList.add(e.getMessage());
                    codeList.add(errorCode);
                    ModLog.i(TAG, "extract local mod resource failed, code: " + errorCode);
                }
            }
            ModLog.i(TAG, "extract local mod resource task finish");
        } else {
            ModLog.w(TAG, "there is no local config, no problem");
        }
        // A null entries value, from an empty config asset, reaches here and finishes with every
        // list null.
        sendFinish(entries, resultList, errorList, codeList, errorMsgList);
    }
}
