/*
 * RxJava observer base: subclasses supply onNext, and every error becomes a long toast of its
 * message on ActivityStackManager's current activity.
 */
package com.zaltavia.frame.common.mvvm

import android.widget.Toast
import com.zaltavia.frame.common.manager.ActivityStackManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver : Observer<Any?> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        Toast.makeText(ActivityStackManager.getInstance().currentActivity(), e.message, Toast.LENGTH_LONG).show()
    }

    override fun onComplete() {}
}
