// Stand-in for Compose UI text's internal AndroidParagraph (androidx.compose.ui.text.platform): its
// intrinsics' paint and its text layout, which no served version exposes.
@file:OptIn(androidx.compose.ui.text.android.InternalPlatformTextApi::class)

package paragraph

import android.text.TextPaint
import androidx.compose.ui.text.android.TextLayout

class TextParagraph(val intrinsics: Intrinsics, val layout: TextLayout) {
    /** The measured facts of the paragraph; [textPaint] draws it. */
    class Intrinsics(val textPaint: TextPaint)
}
