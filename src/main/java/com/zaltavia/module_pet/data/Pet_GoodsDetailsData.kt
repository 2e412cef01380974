/*
 * Goods record, Serializable so it can travel as an Intent extra; actualPrice is a number,
 * originalPrice text.
 */
package com.zaltavia.module_pet.data

import java.io.Serializable

data class Pet_GoodsDetailsData(
    val id: String,
    val title: String,
    val desc: String,
    val marketingMainPic: String?,
    val imgs: String,
    val actualPrice: Double,
    val originalPrice: String
) : Serializable
