/*
 * Suspension state for ImageLoaderImpl.execute, with slots for a loader, a delegate, a request,
 * defaults and a bitmap next to result and label. invokeSuspend stores the result, sets label's
 * sign bit and calls execute again with null, 0 and itself.
 */
package app.image.request;

import android.graphics.Bitmap;

import coil.request.RequestDelegate;

import j2.h_2;

import Qf.f_2;

import Sf.c_2;

public final class ExecuteContinuation extends c_2 {
    public ImageLoaderImpl currentLoader;
    public RequestDelegate requestDelegate;
    public h_2 request;
    public ImageLoaderDefaults loaderDefaults;
    public Bitmap bitmap;
    public Object result;
    public int label;
    public final ImageLoaderImpl loader;

    public ExecuteContinuation(ImageLoaderImpl loader, f_2 completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return ImageLoaderImpl.execute(loader, null, 0, this);
    }
}
