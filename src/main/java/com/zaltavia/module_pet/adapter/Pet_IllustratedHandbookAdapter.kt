/*
 * Binds each Pet_CatData row to the handbook item layout: the name goes to tv_name and the pic URL
 * is loaded into img_pet through the shared GlideEngine.
 */
package com.zaltavia.module_pet.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_pet.R
import com.zaltavia.module_pet.data.Pet_CatData
import com.zaltavia.utils.picture.GlideEngine

class Pet_IllustratedHandbookAdapter(data: MutableList<Pet_CatData>) :
    BaseQuickAdapter<Pet_CatData, BaseViewHolder>(R.layout.pet_item_illustrated_handbook, data) {

    override fun convert(holder: BaseViewHolder, item: Pet_CatData) {
        holder.setText(R.id.tv_name, item.name)
        GlideEngine.createGlideEngine().loadImage(context, item.pic, holder.getView<ImageView>(R.id.img_pet))
    }
}
