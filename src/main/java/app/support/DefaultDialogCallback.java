/*
 * A plain holder shared by the dialog and the response handler, with public fields set directly.
 * Only cancelled is volatile, because the dialog writes it while the copying thread reads it.
 */
package app.support;

import com.blankj.utilcode.util.Utils;
import com.ixnerix.liantu.network.XmNetworkManager;

import java.io.File;

import app.api.RawResponseApi;

/**
 * One APK download of the update dialog: where the file goes, the API it comes from, the thread
 * that copies it and the flag that cancels it. DownloadDialog fills filePath and file when it is
 * shown; DownloadResponseHandler sets thread and reads cancelled.
 */
public class DefaultDialogCallback {
    /** Directory of the downloaded APKs (in the app's cache), ending with a separator. */
    public static String downloadDir =
            Utils.getApp().getCacheDir().getPath() + File.separator + "apk" + File.separator;

    public String filePath;
    public File file;
    /**
     * Each instance creates its own api proxy through XmNetworkManager when it is constructed.
     */
    public RawResponseApi api = XmNetworkManager.INSTANCE.create(RawResponseApi.class);
    /** The copying thread once the response has come; until then one that never ran. */
    public Thread thread = new Thread();
    /** Set by the dialog's cancel; the copy stops at its next read. */
    public volatile boolean cancelled;
}
