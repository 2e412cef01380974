/*
 * A plain ImageView subclass with the constructor that layout inflation uses.
 */
package com.yj.zbsdk.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class MyImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
