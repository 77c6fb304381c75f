package options;

import com.bumptech.glide.load.Options;

/**
 * The options of one load, handed to a transcoder (app.transcode.ResourceTranscoder); they
 * wrap Glide's Options for that load.
 */
public final class TranscodeOptions {

    public final Options options;

    public TranscodeOptions(Options options) {
        this.options = options;
    }
}
