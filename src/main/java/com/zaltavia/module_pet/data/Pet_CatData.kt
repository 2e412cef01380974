package com.zaltavia.module_pet.data

/** A pet of the handbook; path is its category path, ending in its own name; article its page. */
data class Pet_CatData(val name: String, val pic: String, val article: String, val path: List<String>)
