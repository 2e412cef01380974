/*
 * Handbook entry with a name, picture URL, article and list of path strings.
 */
package com.zaltavia.module_pet.data

data class Pet_CatData(val name: String, val pic: String, val article: String, val path: List<String>)
