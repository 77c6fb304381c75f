package app.refresh.api

/** The refresh layout a SmartRefreshLayout listener is handed (SmartRefreshLayout's own API). */
typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
