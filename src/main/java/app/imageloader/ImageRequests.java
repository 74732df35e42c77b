/*
 * Request helpers. One decides from a request's precision and size resolvers whether to return
 * true. The other picks the drawable to show from a direct drawable, a resource ID or a fallback.
 * defaults is a DefaultRequestOptions built with its no-argument constructor.
 */
package app.imageloader;

import coil.request.DefaultRequestOptions;
import coil.request.ImageRequest;
import coil.size.SizeResolver;
import coil.target.Target;
import layout.size.ScreenSizeProvider;
import layout.size.ViewSizeProvider;

import android.graphics.drawable.Drawable;

import kotlin.NoWhenBranchMatchedException;

import coil.target.GenericViewTarget;

import com.moloco.sdk.internal.publisher.v_2;

public abstract class ImageRequests {
    public static final DefaultRequestOptions defaults = new DefaultRequestOptions();

    public static final boolean needsPlaceholder(ImageRequest request) {
        // Ordinal 0 gives false and ordinal 1 gives true at once. Only ordinal 2 goes on to
        // inspect the size resolvers, and any other ordinal throws NoWhenBranchMatchedException.
        switch (request.getPrecision().ordinal()) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        SizeResolver widthProvider = request.getDefined().getSizeResolver();
        SizeResolver sizeProvider = request.getSizeResolver();
        // With no size resolver set explicitly in getDefined() and the effective resolver a
        // ScreenSizeProvider the answer is true; every other ordinal-2 case ends in false.
        if (widthProvider == null && sizeProvider instanceof ScreenSizeProvider) {
            return true;
        }

        Target target = request.getTarget();
        if (target instanceof GenericViewTarget && sizeProvider instanceof ViewSizeProvider) {
            // No effect; the result is false in this case as well.
            ((GenericViewTarget) target).getClass();
        }

        return false;
    }

    public static final Drawable resolveDrawable(ImageRequest request,
        Drawable plain,
        Integer resId,
        Drawable fallback) {
        // Precedence runs as follows: a non-null drawable wins, then a null resId yields fallback,
        // then resId 0 yields null even when fallback is set. For example, (null, 0, f) returns
        // null while (null, null, f) returns f.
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
        Drawable resolved = v_2.k0(request.getContext(), resId2);
        // A null from the lookup is reported as an invalid resource ID instead of being returned.
        if (resolved == null) {
            String message = "Invalid resource ID: " + resId2;
            throw new IllegalStateException(message.toString());
        }
        return resolved;
    }
}
