package com.ixnerix.liantu.activity.base

import androidx.fragment.app.Fragment
import app.dialog.LoadingDialog

/**
 * Base of the main screen's pages (Home, Topic, Mine).
 */
abstract class BaseFragment : Fragment() {
    /**
     * Created by the page on first use and kept for its later messages and loading states.
     */
    var loadingDialog: LoadingDialog? = null
}
