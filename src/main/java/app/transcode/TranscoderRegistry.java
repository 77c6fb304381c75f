/*
 * Looks up converters between resource types. getTranscoder returns one transcoder and
 * getTranscodeClasses lists the reachable output types, both scanning transcoders in list order
 * under the registry's lock. A target type that already accepts the resource type short-circuits
 * both to the identity case.
 */
package app.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {
    /**
     * Order matters: getTranscoder returns the first matching entry, so an earlier, broader entry
     * hides later ones.
     */
    public final ArrayList<Entry<?, ?>> transcoders = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            Class<Z> resourceClass, Class<R> transcodeClass) {
        // Identity transcode: the resource already has the requested type.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.INSTANCE;
        }

        for (Entry<?, ?> entry : transcoders) {
            // An entry matches when its input type accepts the requested resource and its output
            // fits the target. For example, a Bitmap to byte[] entry serves a (Bitmap, byte[])
            // request but not (Drawable, byte[]).
            if (entry.resourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(entry.transcodedClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // No match throws here, whereas getTranscodeClasses returns an empty list in the same
        // case.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    @SuppressWarnings("unchecked")
    public final synchronized <Z, R> ArrayList<Class<R>> getTranscodeClasses(
            Class<Z> resourceClass, Class<R> transcodeClass) {
        ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
        // Identity transcode: the resource already has the requested type.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (Entry<?, ?> entry : transcoders) {
            if (entry.resourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(entry.transcodedClass)
                    && !transcodeClasses.contains(entry.transcodedClass)) {
                transcodeClasses.add((Class<R>) entry.transcodedClass);
            }
        }
        return transcodeClasses;
    }

    /**
     * Immutable triple binding a transcoder to the input and output classes it is registered
     * under.
     */
    public static final class Entry<Z, R> {
        public final Class<Z> resourceClass;
        public final Class<R> transcodedClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(
                Class<Z> resourceClass,
                Class<R> transcodedClass,
                ResourceTranscoder<Z, R> transcoder) {
            this.resourceClass = resourceClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }
    }
}
