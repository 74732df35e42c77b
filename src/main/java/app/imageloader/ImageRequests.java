package app.imageloader;

import app.ui.text.LogMessageBuilder;

import requests.Defaults;
import requests.ImageRequest;
import targets.ImageTarget;
import layout.size.ScreenSizeProvider;
import layout.size.SizeProvider;
import layout.size.ViewSizeProvider;
import util.ArrayUtils;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.z_2;

import coil.target.GenericViewTarget;

import com.moloco.sdk.internal.publisher.v_2;

public abstract class ImageRequests {
    public static final Defaults defaults = new Defaults();

    /**
     * Type 0 never needs a placeholder and type 1 always does. Type 2 needs one only when the
     * resolver has no fixed size and the provider is a ScreenSizeProvider. Any other type throws.
     */
    public static final boolean needsPlaceholder(ImageRequest request) {
        switch (ArrayUtils.typeOf(request.kind)) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                break;
            default:
                throw new z_2(6);
        }

        // A null size here means the request carries no explicit size.
        SizeProvider widthProvider = request.sizeResolver.size;
        SizeProvider sizeProvider = request.sizeProvider;
        if (widthProvider == null && sizeProvider instanceof ScreenSizeProvider) {
            return true;
        }

        ImageTarget target = request.target;
        if (target instanceof GenericViewTarget && sizeProvider instanceof ViewSizeProvider) {
            // No effect; the result is false in this case as well.
            ((GenericViewTarget) target).getClass();
        }

        return false;
    }

    /**
     * The checks run in a fixed order. A given drawable wins, a null id yields the fallback, and
     * id 0 means no drawable at all. Any other id must resolve, or the call throws.
     */
    public static final Drawable resolveDrawable(ImageRequest request,
        Drawable plain,
        Integer resId,
        Drawable fallback) {
        if (plain != null) {
            return plain;
        }
        if (resId == null) {
            return fallback;
        }
        if (resId.intValue() == 0) {
            return null;
        }
        int resId2 = resId;
        Drawable resolved = v_2.k0(request.context, resId2);
        if (resolved == null) {
            String message = LogMessageBuilder.format("Invalid resource ID: ", resId2);
            throw new IllegalStateException(message.toString());
        }
        return resolved;
    }
}
