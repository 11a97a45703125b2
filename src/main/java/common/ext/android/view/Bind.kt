package common.ext.android.view

import android.app.Activity
import android.view.View

// A view of the activity's layout, looked up on first use.
fun <V : View> Activity.bind(id: Int): Lazy<V> = lazy { findViewById<V>(id) }
