/*
 * Runnable that creates the target directory, downloads through DownloadCallable when that works,
 * and reports a numeric outcome in Message.what to the given Handler. The o7_2 destination always
 * rides in Message.obj, even when no download is attempted.
 */
package app.rewarded2;

import android.os.Handler;
import android.os.Message;

import com.ironsource.a4_2;
import com.ironsource.o7_2;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

// Downloads the request's file into its directory and posts the result code to the handler
public final class AdUnitDownloadTask implements Runnable {

    public final DownloadRequest request;

    public final Handler handler;

    public AdUnitDownloadTask(DownloadRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        DownloadRequest req = this.request;

        o7_2 dest = new o7_2(req.getFile().getParent(), req.getFile().getName());
        Message msg = new Message();
        msg.obj = dest;

        String dirChecked = IronSourceStorageUtils.makeDir(dest.getParent());
        int result;
        if (dirChecked == null) {
            // makeDir returned null, so no request is made and 1020 is sent.
            result = 1020;
        } else {
            // The copy swaps in the o7_2 destination but keeps the URL, both timeouts and the
            // retry count.
            DownloadRequest newReq = new DownloadRequest(dest, req.getUrl(), req.getConnectTimeout(), req.getReadTimeout(), req.getRetryCount());
            DownloadCallable task = new DownloadCallable(newReq, dirChecked);
            a4_2 resp = task.call();
            // status 200 is reported as 1016
            result = resp.b() == 200 ? 1016 : resp.b();
        }

        msg.what = result;
        this.handler.sendMessage(msg);
    }
}
