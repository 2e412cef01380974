/*
 * Address entry screen that returns the trimmed name, phone and address, joined by hyphens, as the
 * result extra value once all three are filled in.
 */
package com.zaltavia.module_pet

import android.content.Intent
import android.widget.EditText
import com.zaltavia.frame.common.mvvm.BaseActivity

class Pet_AddAddressActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.pet_activity_add_address

    override fun initData() {}

    override fun initListener() {
        findViewById<EditText>(R.id.et_address).setOnEditorActionListener { _, _, _ ->
            val parts = listOf(R.id.et_name, R.id.et_phone, R.id.et_address).map { findViewById<EditText>(it).text.trim() }
            // If any field is blank the screen stays open, and the editor action is consumed
            // either way.
            if (parts.none { it.isEmpty() }) {
                setResult(RESULT_OK, Intent().putExtra("value", parts.joinToString("-")))
                finish()
            }
            true
        }
    }
}
