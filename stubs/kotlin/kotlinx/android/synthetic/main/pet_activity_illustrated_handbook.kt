// Stand-in for the Kotlin Android Extensions (its plugin does not load in Maven): the views of pet_activity_illustrated_handbook.
package kotlinx.android.synthetic.main.pet_activity_illustrated_handbook

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_pet.R

/**
 * Found on every read; the plugin caches each found view.
 */
val Activity.tv_car: TextView get() = findViewById(R.id.tv_car)
val Activity.tv_dog: TextView get() = findViewById(R.id.tv_dog)
val Activity.view_car: View get() = findViewById(R.id.view_car)
val Activity.view_dog: View get() = findViewById(R.id.view_dog)
val Activity.mRecycleView: RecyclerView get() = findViewById(R.id.mRecycleView)
