// Stand-in for grpc-cronet (not served on Maven Central): call options that carry request annotations.
package io.grpc.cronet;

import io.grpc.CallOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class CronetCallOptions {
    private static final CallOptions.Key<Collection<Object>> CRONET_ANNOTATIONS_KEY =
            CallOptions.Key.createWithDefault("cronet-annotations", null);

    private CronetCallOptions() {
    }

    /**
     * A copy of callOptions whose annotations end with annotation.
     */
    public static CallOptions withAnnotation(CallOptions callOptions, Object annotation) {
        Collection<Object> existing = callOptions.getOption(CRONET_ANNOTATIONS_KEY);
        ArrayList<Object> annotations = existing == null ? new ArrayList<>() : new ArrayList<>(existing);
        annotations.add(annotation);
        return callOptions.withOption(CRONET_ANNOTATIONS_KEY, Collections.unmodifiableList(annotations));
    }
}
