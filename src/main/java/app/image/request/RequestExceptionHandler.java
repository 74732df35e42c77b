package app.image.request;

import Qf.a_2;
import Qf.k_2;

import hg.B_2;
import hg.C_2;

public final class RequestExceptionHandler extends a_2 implements C_2 {
    public final ImageLoaderImpl loader;

    public RequestExceptionHandler(ImageLoaderImpl loader) {
        super(B_2.b);
        this.loader = loader;
    }

    @Override
    public void handleException(k_2 context, Throwable exception) {
        // getClass only forces a null check on loader. Nothing is done with the exception.
        loader.getClass();
    }
}
