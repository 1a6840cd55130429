// Stand-in for coil-video's videoFrameMillis (io.coil-kt.coil3:coil-video is not served): records the frame time on the request; no video decoder reads it.
package coil3.video

import coil3.Extras
import coil3.request.ImageRequest

val videoFrameMillisKey = Extras.Key(default = -1L)

/** Asks for the frame at [frameMillis] of a video. */
fun ImageRequest.Builder.videoFrameMillis(frameMillis: Long): ImageRequest.Builder = apply {
    extras[videoFrameMillisKey] = frameMillis
}
