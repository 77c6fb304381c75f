/*
 * A Glide transcoder for when the decoded and requested types match; options are ignored.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * The identity transcoder: hands the resource back unchanged, for a resource that already has
 * the requested type.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * One shared instance serves every Z because transcode keeps no state; callers cast it to the
     * type they need.
     */
    public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    @Override
    public Resource<Z> transcode(Resource<Z> resource, Options options) {
        return resource;
    }
}
