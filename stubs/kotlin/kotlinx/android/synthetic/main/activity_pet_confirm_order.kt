// Stand-in for the Kotlin Android Extensions (its plugin does not load in Maven): the views of activity_pet_confirm_order.
package kotlinx.android.synthetic.main.activity_pet_confirm_order

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltavia.module_pet.R

/**
 * Each read calls findViewById again, where the plugin's synthetic properties cache the view per
 * activity.
 */
val Activity.btn_add_addess: View get() = findViewById(R.id.btn_add_addess)
val Activity.btn_pay: View get() = findViewById(R.id.btn_pay)
val Activity.item_img_goods: ImageView get() = findViewById(R.id.item_img_goods)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.tv_price_all: TextView get() = findViewById(R.id.tv_price_all)
val Activity.item_title: TextView get() = findViewById(R.id.item_title)
val Activity.item_desc: TextView get() = findViewById(R.id.item_desc)
val Activity.address_info: View get() = findViewById(R.id.address_info)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_phone: TextView get() = findViewById(R.id.tv_phone)
val Activity.tv_address: TextView get() = findViewById(R.id.tv_address)
