/*
 * Each extension property looks its view up anew on every read through requireView(), so a read
 * before the fragment's view exists, or after it is destroyed, throws IllegalStateException
 * instead of returning a stale view.
 */
package kotlinx.android.synthetic.main.home_service_fragment

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.meishan.R
import com.wang.avi.AVLoadingIndicatorView

// The views of layout home_service_fragment, looked up by id in the fragment's view (which must
// exist). The layout keeps one spinner and one error icon: avloadingprogressbar and view_error_iv
// name the views with ids content_init_progressbar and error_iv.

val Fragment.ww_home_service: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!

/**
 * The trailing !! turns an id that is missing from the inflated layout into a NullPointerException
 * at the read.
 */
val Fragment.layout_error: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.layout_error)!!

val Fragment.avloadingprogressbar: AVLoadingIndicatorView
    get() = requireView().findViewById<AVLoadingIndicatorView>(R.id.content_init_progressbar)!!

val Fragment.view_error_iv: ImageView
    get() = requireView().findViewById<ImageView>(R.id.error_iv)!!
