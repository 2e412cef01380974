/*
 * Opens the order confirmation screen with the goods record as the Serializable extra obj, the
 * same key the tests pass when they open that screen directly.
 */
package com.zaltavia.module_pet.navigation

import android.app.Activity
import android.content.Intent
import com.zaltavia.module_pet.Pet_ConfirmOrderActivity
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData

object OrderNavigator {

    fun startConfirmOrder(activity: Activity, goods: Pet_GoodsDetailsData) {
        activity.startActivity(Intent(activity, Pet_ConfirmOrderActivity::class.java).putExtra("obj", goods))
    }
}
