/*
 * Resolves the storage behind a plugin request through the mod resource client. A mod that is
 * already available and passes the request's own checker is adapted and validated at once;
 * otherwise an immediate update is requested and the downloaded mod is validated on success. Each
 * stage sets the request's state, reports it through the reporter, then calls the optional
 * callback, which may be null. A successful validation gives the request its plugin material,
 * while validation or download failures end in onUpdateFailed with the error.
 */
package com.bilibili.lib.plugin.extension.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.ModErrorInfo;
import com.bilibili.lib.mod.ModProgress;
import com.bilibili.lib.mod.ModResource;
import com.bilibili.lib.mod.ModResourceClient;
import com.bilibili.lib.mod.UpdateObserverNotifier;
import com.bilibili.lib.mod.request.ModUpdateRequest;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.exception.UpdateError;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;
import com.bilibili.lib.plugin.model.request.PluginRequest;
import com.bilibili.lib.plugin.report.PluginReporter;

import tv.danmaku.android.log.LogFacade;

public class PluginModResolver {

    private static final String TAG = "plugin.modresolver";
    private Context mContext;
    private PluginReporter mReporter;


    public PluginModResolver(@NonNull Context context, @NonNull PluginReporter reporter) {
        mContext = context;
        mReporter = reporter;
    }


    /**
     * Turns a ready mod into plugin material and checks it; if adapt returns null, nothing is set,
     * reported or called back. A PluginError from adapt or checkValid marks the request failed,
     * reports the error and calls onUpdateFailed. State is set before reporting so the reporter
     * sees the outcome.
     */
    private void checkModResourceSync(@NonNull ModResource modResource,
                                      @NonNull PluginRequest pluginRequest,
                                      Callabck callabck) {
        try {
            PluginMaterial pluginMaterial = PluginStorageHelper.adapt(modResource);
            if (pluginMaterial == null) {
                return;
            }
            pluginMaterial.checkValid();
            pluginRequest.setMaterial(pluginMaterial);
            pluginRequest.setState(PluginRequest.STATE_UPDATE_SUCCESS);
            mReporter.report(pluginRequest);
            if (callabck != null) {
                callabck.onPostUpdate(pluginRequest);
            }
        } catch (PluginError e) {
            pluginRequest.setState(PluginRequest.STATE_UPDATE_FAIL);
            mReporter.report(pluginRequest, e);
            if (callabck != null) {
                callabck.onUpdateFailed(pluginRequest, e);
            }
        }
    }


    /**
     * With no checker on the request any available mod is accepted; otherwise the checker decides,
     * and a false result sends loadPluginSync to the update path.
     */
    private boolean checkResource(@NonNull ModResource modResource, @NonNull PluginRequest pluginRequest) {
        if (pluginRequest.getResourceChecker() != null) {
            return pluginRequest.getResourceChecker().check(modResource);
        }
        return true;
    }


    /**
     * Requests an immediate update of the request's pool and id. Each callback below sets the
     * request state first, then reports, then forwards to integrateCb when present, so the
     * reporter and the callback see the same state.
     */
    private void updateModSync(@NonNull final PluginRequest request, final Callabck integrateCb) {
        LogFacade.debug(TAG, "ModResource is not available, update now.");
        ModUpdateRequest modUpdateRequest = new ModUpdateRequest.Builder(request.getPool(), request.getId())
                .isImmediate(true).build();

        ModResourceClient.getInstance().update(mContext, modUpdateRequest, new ModResourceClient.OnUpdateCallback() {

            @Override
            public boolean isCancelled() {
                LogFacade.infoFormat(TAG, "ModResource %s is cancelled.", request.fullId());
                return false;
            }


            @Override
            public void onVerifying(ModUpdateRequest r) {

            }


            // Upgrade and removal events are only passed on to UpdateObserverNotifier as success
            // and skip; the request state is left as it is.
            @Override
            public void onMeetUpgradeCondition(@NonNull String pool, String mod) {
                UpdateObserverNotifier.onUpdateSuccess(this, pool, mod);
            }


            @Override
            public void onRemove(@NonNull String pool, String mod) {
                UpdateObserverNotifier.onUpdateSkipped(this, pool, mod);
            }


            @Override
            public void onFail(ModUpdateRequest r, ModErrorInfo error) {
                LogFacade.infoFormat(
                        TAG,
                        "ModResource %s failed, code=%d.",
                        request.fullId(),
                        error.getErrorCode()
                );
                request.setState(PluginRequest.STATE_UPDATE_FAIL);
                // The mod error code is carried into one UpdateError, so the reporter and the
                // callback get the same error object.
                UpdateError updateError = new UpdateError(error.getErrorCode());
                mReporter.report(request, updateError);
                if (integrateCb != null) {
                    integrateCb.onUpdateFailed(request, updateError);
                }
            }


            @Override
            public void onPreparing(ModUpdateRequest modUpdateRequest) {
                request.setState(PluginRequest.STATE_UPDATE_START);
                mReporter.report(request);
                if (integrateCb != null) {
                    integrateCb.onPreUpdate(request);
                }
            }


            @Override
            public void onProgress(ModUpdateRequest modUpdateRequest, ModProgress modProgress) {
                LogFacade.infoFormat(
                        TAG, "ModResource %s downloading, progress=%f.",
                        request.fullId(),
                        modProgress.getProgress()
                );
                request.setState(PluginRequest.STATE_UPDATE_IN_PROCESS);
                // Progress goes to reportProgress rather than report, with the same value the
                // callback receives.
                mReporter.reportProgress(request, modProgress.getProgress());
                if (integrateCb != null) {
                    integrateCb.onUpdateProcess(request, modProgress.getProgress());
                }
            }


            @Override
            public void onSuccess(@NonNull ModResource modResource) {
                LogFacade.infoFormat(TAG, "ModResource %s success.", request.fullId());
                // A finished download goes through the same adapt-and-validate step as a mod that
                // was already available.
                checkModResourceSync(modResource, request, integrateCb);
            }
        });
    }


    public void loadPluginSync(@NonNull PluginRequest request, final Callabck integrateCb) {
        // The resource from get is used directly; an unavailable or rejected resource takes the
        // update path.
        ModResource modResource = ModResourceClient.getInstance().get(mContext, request.getPool(), request.getId());
        if (modResource.isAvailable() && checkResource(modResource, request)) {
            LogFacade.infoFormat(TAG, "Mod resource is ready for %s, check before load.", request.fullId());
            checkModResourceSync(modResource, request, integrateCb);
        } else {
            LogFacade.infoFormat(TAG, "Mod resource unavailable for %s, update now.", request.fullId());
            updateModSync(request, integrateCb);
        }
    }


    /**
     * Receives the progress of one plugin request: onPreUpdate and onUpdateProcess come only from
     * the update path, while onPostUpdate and onUpdateFailed can end either path.
     */
    public interface Callabck {

        void onPreUpdate(PluginRequest request);


        void onUpdateProcess(PluginRequest request, float progress);


        void onUpdateFailed(PluginRequest request, PluginError error);


        void onPostUpdate(PluginRequest request);

    }
}
