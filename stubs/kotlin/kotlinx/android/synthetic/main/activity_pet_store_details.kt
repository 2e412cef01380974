// Stand-in for the Kotlin Android Extensions (its plugin does not load in Maven): the views of activity_pet_store_details.
package kotlinx.android.synthetic.main.activity_pet_store_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.module_pet.R

/**
 * Looked up on every read; the plugin caches views per activity.
 */
val Activity.btn_pay: View get() = findViewById(R.id.btn_pay)
val Activity.ll_detail: LinearLayout get() = findViewById(R.id.ll_detail)
val Activity.img_top: ImageView get() = findViewById(R.id.img_top)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.tv_old_price: TextView get() = findViewById(R.id.tv_old_price)
val Activity.item_title: TextView get() = findViewById(R.id.item_title)
