/*
 * View model factory that builds a HomeViewModel with the stored Application whatever class is
 * requested; getInstance returns a new factory on every call.
 */
package com.zaltavia.module_pet.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaltavia.module_pet.mvvm.viewmodel.HomeViewModel

class HomeModelFactory private constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = HomeViewModel(application) as T

    companion object {
        fun getInstance(application: Application) = HomeModelFactory(application)
    }
}
