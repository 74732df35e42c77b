// Stand-in for Material's BottomSheetDragHandleView (Material 1.7 and later), since the build keeps
// Material 1.4, whose resources Debian's aapt (API 29) can link: a plain image view that expands or
// collapses its bottom sheet when clicked.
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BottomSheetDragHandleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
