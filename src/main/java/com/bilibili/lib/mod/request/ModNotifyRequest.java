/*
 * Carries a status event about one mod, such as preparing, progress, success, failure, removal or
 * deletion, as a URI under the resource provider's authority. toUri writes
 * notify/<pool>/<mod>/<type>, adds a fifth segment only for the fail, delete-failure and progress
 * types, and stores any originating update request as the fragment. fromUri reads the same layout
 * back, so the two methods must change together. getRegisterUri returns the notify prefix that
 * every such URI shares.
 */
package com.bilibili.lib.mod.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.mod.ModResourceProvider;
import com.bilibili.lib.mod.ModUtils;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModNotifyRequest extends BaseRequest {

    private static final String NOTIFY_HOST = "notify";

    public static final String NOTIFY_TYPE_PREPARING = "type_preparing";
    public static final String NOTIFY_TYPE_VERIFYING = "type_verifying";
    public static final String NOTIFY_TYPE_PROGRESS = "type_progress";
    public static final String NOTIFY_TYPE_SUCCESS = "type_success";
    public static final String NOTIFY_TYPE_FAIL = "type_fail";
    public static final String NOTIFY_TYPE_REMOVE = "type_remove";
    public static final String NOTIFY_TYPE_DELETE_SUCCESS = "type_delete_success";
    public static final String NOTIFY_TYPE_DELETE_FAILURE = "type_delete_failure";

    public static final String NOTIFY_TYPE_MOD_MEET_UPGRADE_CONDITION = "type_mod_meet_upgrade_condition";
    public static final String NOTIFY_TYPE_MOD_INIT_FINISH = "notify_type_mod_init_finish";

    /**
     * Originating update request, if any; it travels as the URI fragment and fromUri rebuilds it
     * from there.
     */
    @Nullable
    public ModUpdateRequest mModUpdateRequest;

    public String type;

    /**
     * Written to and read from the URI only for NOTIFY_TYPE_FAIL and NOTIFY_TYPE_DELETE_FAILURE;
     * other types keep ERROR_NONE after parsing.
     */
    public int errorCode = ModError.ERROR_NONE;

    /**
     * Written to and read from the URI only for NOTIFY_TYPE_PROGRESS; other types keep 0 after
     * parsing.
     */
    public float progress = 0;

    private ModNotifyRequest() {

    }

    public ModNotifyRequest(String poolName, String modName, String type) {
        super(poolName, modName);

        this.type = type;
    }

    public ModNotifyRequest(@NonNull ModUpdateRequest modUpdateRequest, String type) {
        super(modUpdateRequest.getPoolName(), modUpdateRequest.getModName());

        this.mModUpdateRequest = modUpdateRequest;
        this.type = type;
    }

    public static Uri getRegisterUri(Context context) {
        return ModResourceProvider.getUri(context).buildUpon()
            .appendPath(NOTIFY_HOST)
            .build();
    }

    /**
     * Accepts URIs whose authority ends with ".provider.modresource", that have at least four path
     * segments and that have notify as the first segment. A URI built by toUri for a success
     * event, such as notify/poolA/modB/type_success, passes.
     */
    public static boolean isValidUri(@Nullable Uri uri) {
        if (uri != null) {
            final String authority = uri.getAuthority();
            final List<String> pathSegments = uri.getPathSegments();
            return authority != null && authority.endsWith(".provider.modresource")
                && pathSegments != null && pathSegments.size() >= 4
                && NOTIFY_HOST.equals(pathSegments.get(0));
        }
        return false;
    }

    @Override
    public void fromUri(@NonNull Uri uri) throws ModException {
        if (!isValidUri(uri)) {
            throw new ModException(ModError.ERROR_PROVIDER_INVALID_URI, "ModNotifyRequest invalid uri:" + uri);
        }

        List<String> segments = uri.getPathSegments();
        mPoolName = segments.get(1);
        mModName = segments.get(2);
        type = segments.get(3);
        String fragment = uri.getFragment();
        if (fragment != null) {
            mModUpdateRequest = ModUtils.toRequest(Uri.parse(fragment), ModUpdateRequest.class);
        }

        // For example, .../notify/poolA/modB/type_progress/0.5 gives progress 0.5, and
        // .../notify/poolA/modB/type_fail/216 gives errorCode 216.
        switch (type) {
            case NOTIFY_TYPE_FAIL:
            case NOTIFY_TYPE_DELETE_FAILURE:
                errorCode = Integer.valueOf(segments.get(4));
                break;
            case NOTIFY_TYPE_PROGRESS:
                progress = Float.valueOf(segments.get(4));
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", host= " + NOTIFY_HOST + ", type= " + type;
    }

    @Override
    public Uri toUri(Context context) {
        try {
            Uri.Builder builder = ModResourceProvider.getUri(context).buildUpon()
                .appendPath(NOTIFY_HOST)
                .appendPath(mPoolName)
                .appendPath(mModName)
                .appendPath(type);
            if (mModUpdateRequest != null) {
                builder.fragment(mModUpdateRequest.toUri(context).toString());
            }

            // These cases must match the ones in fromUri, or an extra segment would be written but
            // never read back.
            switch (type) {
                case NOTIFY_TYPE_FAIL:
                case NOTIFY_TYPE_DELETE_FAILURE:
                    builder.appendPath(String.valueOf(errorCode));
                    break;
                case NOTIFY_TYPE_PROGRESS:
                    builder.appendPath(String.valueOf(progress));
                    break;
                default:
                    break;
            }
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.EMPTY;
        }
    }
}
