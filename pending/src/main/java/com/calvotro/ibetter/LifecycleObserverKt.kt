/*
 * Each of these six lifecycle callbacks takes an observer and a LifecycleHost, but its body is
 * empty, so calling it has no effect.
 */
package com.calvotro.ibetter

import androidx.lifecycle.DefaultLifecycleObserver

fun onCreate(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}

fun onStart(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}

fun onResume(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}

fun onPause(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}

fun onStop(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}

fun onDestroy(observer: DefaultLifecycleObserver, owner: LifecycleHost) {
}
