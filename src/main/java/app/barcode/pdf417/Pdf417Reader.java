package app.barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import java.util.ArrayList;
import java.util.Map;

import y4.j;
import y4.k;
import y4.l;

/**
 * Decodes PDF417 symbols. Single-result calls return the first symbol found, and multi-result
 * calls report format or checksum failures as NotFoundException.
 */
public final class Pdf417Reader implements j, k5.c_2 {
    /**
     * Shared zero-length array, so toArray returns a correctly typed k[] without allocating a new
     * empty one.
     */
    public static final k[] EMPTY_RESULTS = new k[0];

    public static k[] decodeAllResults(y4.b_2 image, Map<DecodeHintType, ?> map, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        ArrayList results = new ArrayList();
        p5.b_2 detectorResult = p5.a_2.d(image, map, multiple);
        for (l[] points : detectorResult.b()) {
            // Each point set needs at least eight entries: 4 to 7 go to the decoder, and all eight
            // feed the width bounds.
            d5.d_2 decoderResult = PDF417ScanningDecoder.decode(detectorResult.a(), points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));
            k result = new k(decoderResult.k(), decoderResult.g(), points, BarcodeFormat.PDF_417);
            result.j(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.b());
            result.j(ResultMetadataType.ERRORS_CORRECTED, decoderResult.d());
            result.j(ResultMetadataType.ERASURES_CORRECTED, decoderResult.c());
            Pdf417ExtraMetadata metadata = (Pdf417ExtraMetadata) decoderResult.f();
            if (metadata != null) {
                result.j(ResultMetadataType.PDF417_EXTRA_METADATA, metadata);
            }
            result.j(ResultMetadataType.ORIENTATION, detectorResult.c());
            result.j(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.j());
            results.add(result);
        }
        return (k[]) results.toArray(EMPTY_RESULTS);
    }

    // 第二组点对的距离按 17/18 折算后参与比较
    public static int maxCodewordWidth(l[] points) {
        // Example: distances 90 and 36 give 90 and 36 * 17 / 18 = 34 in integer division, so the
        // result is 90.
        return Math.max(Math.max(absoluteXDistance(points[0], points[4]), (absoluteXDistance(points[6], points[2]) * 17) / 18), Math.max(absoluteXDistance(points[1], points[5]), (absoluteXDistance(points[7], points[3]) * 17) / 18));
    }

    /**
     * A missing point counts as 0 so it never raises the maximum width.
     */
    public static int absoluteXDistance(l first, l second) {
        if (first == null || second == null) {
            return 0;
        }
        return (int) Math.abs(first.c() - second.c());
    }

    public static int minCodewordWidth(l[] points) {
        return Math.min(Math.min(minXDistance(points[0], points[4]), (minXDistance(points[6], points[2]) * 17) / 18), Math.min(minXDistance(points[1], points[5]), (minXDistance(points[7], points[3]) * 17) / 18));
    }

    /**
     * A missing point counts as Integer.MAX_VALUE so it never lowers the minimum width.
     */
    public static int minXDistance(l first, l second) {
        if (first == null || second == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(first.c() - second.c());
    }

    @Override
    public k a(y4.b_2 image, Map<DecodeHintType, ?> map) throws NotFoundException, FormatException, ChecksumException {
        // Passing false asks for a single symbol. An empty or null first result becomes
        // NotFoundException.
        k[] decodeAllResults = decodeAllResults(image, map, false);
        if (decodeAllResults.length != 0 && decodeAllResults[0] != null) {
            return decodeAllResults[0];
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public k b(y4.b_2 image) throws NotFoundException, FormatException, ChecksumException {
        return a(image, null);
    }

    @Override
    public k[] c(y4.b_2 image) throws NotFoundException {
        return d(image, null);
    }

    @Override
    public k[] d(y4.b_2 image, Map<DecodeHintType, ?> map) throws NotFoundException {
        try {
            // Format and checksum errors are reported as not found, so multi-result callers handle
            // one exception type.
            return decodeAllResults(image, map, true);
        } catch (FormatException | ChecksumException unused) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * The reader keeps no per-call state, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }
}
