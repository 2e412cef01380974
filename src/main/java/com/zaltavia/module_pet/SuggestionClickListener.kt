/*
 * A stateless singleton click listener that navigates to the "/moduleMine/SuggestionActivity"
 * route on every click.
 */
package com.zaltavia.module_pet

import android.view.View

import com.zaltavia.frame.common.manager.RouterManager

internal object SuggestionClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        RouterManager.navigate("/moduleMine/SuggestionActivity")
    }
}
