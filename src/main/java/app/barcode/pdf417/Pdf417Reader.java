/*
 * Decodes PDF417 barcodes from a binary bitmap with the ZXing detector and scanning decoder, for
 * one symbol or several. decodeAllResults takes each detected symbol's eight points and estimates
 * its codeword width range from horizontal distances between point pairs. It then decodes the
 * symbol and wraps it in a Result carrying error-correction, orientation and symbology metadata.
 * decode keeps only the first result, and decodeMultiple reports format and checksum failures as
 * not-found. The reader holds no state, so reset does nothing.
 */
package app.barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import java.util.ArrayList;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

public final class Pdf417Reader implements Reader, MultipleBarcodeReader {
    /**
     * Shared zero-length array, so toArray returns a correctly typed Result[] without allocating a new
     * empty one.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];

    public static Result[] decodeAllResults(BinaryBitmap image, Map<DecodeHintType, ?> map, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        ArrayList results = new ArrayList();
        // Each element of getPoints holds eight points for one detected symbol. Points 4 to 7 go
        // to the decoder, and all eight feed the width estimates.
        PDF417DetectorResult detectorResult = Detector.detect(image, map, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // A decode failure on any symbol throws out of the loop, so the results built for
            // earlier symbols are dropped with it.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasures());
            PDF417ResultMetadata metadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (metadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, metadata);
            }
            result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
            // Example: symbology modifier 2 gives the identifier "]L2".
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
            results.add(result);
        }
        return (Result[]) results.toArray(EMPTY_RESULTS);
    }

    // 第二组点对的距离按 17/18 折算后参与比较
    public static int maxCodewordWidth(ResultPoint[] points) {
        // Takes the widest of four pair distances. Pairs 0–4 and 1–5 are used as is, while pairs
        // 6–2 and 7–3 are scaled with integer division, e.g. 36 becomes 612 / 18 = 34.
        return Math.max(Math.max(absoluteXDistance(points[0], points[4]), (absoluteXDistance(points[6], points[2]) * 17) / 18), Math.max(absoluteXDistance(points[1], points[5]), (absoluteXDistance(points[7], points[3]) * 17) / 18));
    }

    public static int absoluteXDistance(ResultPoint first, ResultPoint second) {
        // A missing point counts as 0, which never raises the maximum in maxCodewordWidth.
        if (first == null || second == null) {
            return 0;
        }
        return (int) Math.abs(first.getX() - second.getX());
    }

    public static int minCodewordWidth(ResultPoint[] points) {
        return Math.min(Math.min(minXDistance(points[0], points[4]), (minXDistance(points[6], points[2]) * 17) / 18), Math.min(minXDistance(points[1], points[5]), (minXDistance(points[7], points[3]) * 17) / 18));
    }

    public static int minXDistance(ResultPoint first, ResultPoint second) {
        if (first == null || second == null) {
            // A missing point returns Integer.MAX_VALUE, the opposite sentinel to the 0 used by
            // absoluteXDistance.
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(first.getX() - second.getX());
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException, FormatException, ChecksumException {
        Result[] decodeAllResults = decodeAllResults(image, map, false);
        // An empty array or a null first entry ends in NotFoundException. Otherwise any later
        // symbols are ignored.
        if (decodeAllResults.length != 0 && decodeAllResults[0] != null) {
            return decodeAllResults[0];
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException {
        try {
            return decodeAllResults(image, map, true);
        } catch (FormatException | ChecksumException unused) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    @Override
    public void reset() {
    }
}
