/*
 * Implementers inherit createRefreshHeader, which builds a new ClassicsHeader from the given
 * context on every call, so no header is shared between refresh layouts.
 */
package refresh

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * SmartRefreshLayout's default header creator: the classic arrow-and-text header.
 */
interface RefreshHeaderFactory : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return ClassicsHeader(context)
    }
}
