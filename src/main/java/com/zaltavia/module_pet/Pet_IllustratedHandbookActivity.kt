/*
 * Lists cat or dog entries under two tabs and opens the chosen entry as a web page. Tab 0 means
 * cats and any other value means dogs. The starting tab comes from the "obj" int extra, and later
 * ones come from clicks on btn_cat and btn_dog. Each switch resets both tabs to the grey colour
 * with hidden indicators, highlights the chosen tab and asks HomeViewModel to load that list. The
 * cat and dog LiveData both feed the same adapter, so whichever list was emitted last replaces
 * what is shown.
 */
package com.zaltavia.module_pet

import android.graphics.Color
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaltavia.frame.common.manager.RouterManager
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_pet.adapter.Pet_IllustratedHandbookAdapter
import com.zaltavia.module_pet.data.Pet_CatData
import com.zaltavia.module_pet.mvvm.factory.HomeModelFactory
import com.zaltavia.module_pet.mvvm.viewmodel.HomeViewModel

import kotlinx.android.synthetic.main.pet_activity_illustrated_handbook.*

@Route(path = "/moduleCore_Pet/Pet_IllustratedHandbookActivity", name = "宠物图鉴")
class Pet_IllustratedHandbookActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    // Starts empty and is attached to mRecycleView in initView, and the observers replace its
    // data.
    val adapter = Pet_IllustratedHandbookAdapter(ArrayList())
    override fun initData() {
        tv_car.setTextColor(Color.parseColor("#45597A"))
        tv_dog.setTextColor(Color.parseColor("#45597A"))
        view_car.visibility = View.INVISIBLE
        view_dog.visibility = View.INVISIBLE
        // A missing extra defaults to 0, the cat tab, while 1 or 5 both open dogs.
        var page = intent.getIntExtra("obj", 0)
        if (page == 0) {
            view_car.visibility = View.VISIBLE
            tv_car.setTextColor(Color.parseColor("#2176FC"))
        } else {
            view_dog.visibility = View.VISIBLE
            tv_dog.setTextColor(Color.parseColor("#2176FC"))
        }
        selectCategory(page)
    }

    fun selectCategory(page: Int) {
        if (page == 0) {
            viewModel.loadCatList()
        } else {
            viewModel.loadDogList()
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the clicked entry from this activity's adapter rather than the callback
                // parameter, which is typed with wildcards.
                val bean = this@Pet_IllustratedHandbookActivity.adapter.data[position]
                // The page is opened with bean.path[2] and a URL built by appending bean.article
                // to a fixed base.
                RouterManager.openWebPage(
                    this@Pet_IllustratedHandbookActivity,
                    bean.path[2], "http://webapp.petdict.com/embed/blog/" + bean.article
                )
            }
        }
        )
    }


    override fun getLayoutId(): Int {
        return R.layout.pet_activity_illustrated_handbook
    }

    override fun initView() {
        mRecycleView.adapter = adapter
    }

    override fun initViewObservable() {
        viewModel.getCatListEvent().observe(this,object : Observer <List<Pet_CatData>>{
            override fun onChanged(list: List<Pet_CatData>?) {
                updateList(list)
            }

            fun updateList(list: List<Pet_CatData>?) {
                adapter.setList(list)
            }
        })
        viewModel.getDogListEvent().observe(this,object : Observer <List<Pet_CatData>>{
            override fun onChanged(list: List<Pet_CatData>?) {
                updateList(list)
            }

            fun updateList(list: List<Pet_CatData>?) {
                adapter.setList(list)
            }
        })
    }

    override fun bindingVariableId(): Int {
        return 0
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)
    }

    override fun onBindViewModel(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    // Calls super first, then repeats the reset-and-highlight steps of initData. Clicks on any
    // other view only reset both tabs and load nothing.
    override fun onClick(v: View?) {
        super.onClick(v)
        tv_car.setTextColor(Color.parseColor("#45597A"))
        tv_dog.setTextColor(Color.parseColor("#45597A"))
        view_car.visibility = View.INVISIBLE
        view_dog.visibility = View.INVISIBLE
        when (v?.id) {
            R.id.btn_cat -> {
                view_car.visibility = View.VISIBLE
                tv_car.setTextColor(Color.parseColor("#2176FC"))
                selectCategory(0)
            }
            R.id.btn_dog -> {
                view_dog.visibility = View.VISIBLE
                tv_dog.setTextColor(Color.parseColor("#2176FC"))
                selectCategory(1)
            }
        }
    }
}
