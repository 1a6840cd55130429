/*
 * Picks the viewfinder ImplementationMode for a camera. Camera2 legacy-level hardware always gets
 * EMBEDDED. Other cameras go to a device check, where either SurfaceView quirk forces EMBEDDED and
 * otherwise EXTERNAL is used.
 */
package androidx.camera.compose

import androidx.camera.core.CameraInfo
import androidx.camera.viewfinder.core.ImplementationMode

class CameraImplementationModeCompat {
    companion object {
        fun chooseCompatibleMode(info: CameraInfo): ImplementationMode {
            // The implementation type is checked first, so a legacy camera gets EMBEDDED even on a
            // device without either quirk, and the quirks are never queried.
            return if (info.implementationType == CameraInfo.IMPLEMENTATION_TYPE_CAMERA2_LEGACY) {
                ImplementationMode.EMBEDDED
            } else {
                chooseDeviceCompatibleMode()
            }
        }

        /**
         * Chooses a compatible [ImplementationMode] based on known device quirks.
         *
         * This method checks for known device-specific issues:
         * - SurfaceViewNotCroppedByParentQuirk
         * - SurfaceViewStretchedQuirk
         *
         * @return [ImplementationMode.EMBEDDED] if any affected quirk is
         *   detected, otherwise [ImplementationMode.EXTERNAL].
         */
        private fun chooseDeviceCompatibleMode(): ImplementationMode {
            return if (SurfaceViewNotCroppedByParentQuirk.isCurrentDeviceAffected() ||
                SurfaceViewStretchedQuirk.isCurrentDeviceAffected()
            ) {
                ImplementationMode.EMBEDDED
            } else {
                ImplementationMode.EXTERNAL
            }
        }
    }
}
