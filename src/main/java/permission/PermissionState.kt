/*
 * Process-wide flag; false from startup until code sets it.
 */
package permission

/**
 * Whether the user's consent allows reading device info (set by APP.initSdks).
 */
object PermissionState {
    var allowDeviceInfo: Boolean = false
}
