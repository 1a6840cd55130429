/*
 * Encodes text as a PDF417 BitMatrix through the ZXing encoder. encode accepts only PDF_417 and
 * copies optional hints into the encoder and into local margin, error-correction and auto-ECI
 * values. encodeToMatrix then builds the symbol, turns it when the requested box has the other
 * orientation and picks the largest whole scale that fits. toBitMatrix copies the modules into a
 * blank matrix with a margin on every side.
 */
package app.barcode.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

public final class Pdf417Writer implements Writer {
    /**
     * Error-correction level used when no ERROR_CORRECTION hint is given.
     */
    public static final int DEFAULT_ERROR_CORRECTION = 2;
    /**
     * Blank cells added on each side when no MARGIN hint is given. The null-hint branch in encode
     * uses the literal 30, which has the same value.
     */
    public static final int DEFAULT_MARGIN = 30;

    public static BitMatrix toBitMatrix(byte[][] matrix, int margin) {
        // Output size is source width plus two margins by source height plus two margins. Every
        // row must be at least as long as the first, since each row is read to that length.
        BitMatrix bitMatrix = new BitMatrix(matrix[0].length + (margin * 2), matrix.length + (margin * 2));
        bitMatrix.clear();
        int left = margin;
        // 从底部一行开始向上写入
        int y = (bitMatrix.getHeight() - margin) - 1;
        // Rows are written from the bottom up. Example: height 10 with margin 2 starts at y 7, and
        // the last source row ends at y = margin.
        for (byte[] row : matrix) {
            for (int x = 0; x < matrix[0].length; x++) {
                // Only a byte value of exactly 1 sets a cell; any other value stays clear.
                if (row[x] == 1) {
                    bitMatrix.set(x + left, y);
                }
            }
            y--;
        }
        return bitMatrix;
    }

    public static BitMatrix encodeToMatrix(PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin, boolean autoEci) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel, autoEci);
        // The base matrix scales columns by 1 and rows by 4, so each barcode row becomes four
        // matrix rows.
        byte[][] matrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // 目标尺寸的横竖方向与条码矩阵不一致时先旋转
        if ((height > width) != (matrix[0].length < matrix.length)) {
            matrix = rotateMatrix(matrix);
            rotated = true;
        }
        // Largest whole factor that fits both axes. Example: a 600×200 target with a 150-column by
        // 48-row matrix gives min(4, 4) = 4.
        int min = Math.min(width / matrix[0].length, height / matrix.length);
        // A factor of 0 or 1 keeps the unscaled matrix, even when it is larger than the target.
        if (min <= 1) {
            return toBitMatrix(matrix, margin);
        }
        // Rescales from the encoder's own unrotated matrix with the same 1:4 ratio, which is why
        // the rotation has to be applied again.
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(min, min * 4);
        if (rotated) {
            scaledMatrix = rotateMatrix(scaledMatrix);
        }
        return toBitMatrix(scaledMatrix, margin);
    }

    public static byte[][] rotateMatrix(byte[][] matrix) {
        // The result has columns and rows swapped.
        byte[][] rotatedMatrix = (byte[][]) Array.newInstance(byte.class, new int[]{matrix[0].length, matrix.length});
        for (int row = 0; row < matrix.length; row++) {
            // Source row r becomes column length-1-r, so the first row ends up in the last column,
            // a clockwise quarter turn of the array.
            int targetColumn = (matrix.length - row) - 1;
            for (int column = 0; column < matrix[0].length; column++) {
                rotatedMatrix[column][targetColumn] = matrix[row][column];
            }
        }
        return rotatedMatrix;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> map) throws WriterException {
        int parsedErrorCorrection;
        int appliedMargin;
        if (barcodeFormat == BarcodeFormat.PDF_417) {
            PDF417 encoder = new PDF417();
            int margin = DEFAULT_MARGIN;
            int errorCorrection = DEFAULT_ERROR_CORRECTION;
            boolean autoEci = false;
            // Without hints the encoder keeps its own compact, compaction, dimension and encoding
            // settings.
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.PDF417_COMPACT;
                if (map.containsKey(encodeHintType)) {
                    // Hint values are read through toString, so Boolean and string forms both
                    // work. Any text other than "true" (case ignored) parses as false.
                    encoder.setCompact(Boolean.parseBoolean(map.get(encodeHintType).toString()));
                }
                EncodeHintType encodeHintType2 = EncodeHintType.PDF417_COMPACTION;
                if (map.containsKey(encodeHintType2)) {
                    // Compaction.valueOf needs an exact constant name and throws
                    // IllegalArgumentException otherwise.
                    encoder.setCompaction(Compaction.valueOf(map.get(encodeHintType2).toString()));
                }
                EncodeHintType encodeHintType3 = EncodeHintType.PDF417_DIMENSIONS;
                if (map.containsKey(encodeHintType3)) {
                    // This hint must hold a Dimensions instance, or the cast throws
                    // ClassCastException.
                    Dimensions dimensions = (Dimensions) map.get(encodeHintType3);
                    encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
                }
                EncodeHintType encodeHintType4 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType4)) {
                    // Integer.parseInt throws NumberFormatException on non-numeric hint text. The
                    // same applies to the error-correction hint.
                    margin = Integer.parseInt(map.get(encodeHintType4).toString());
                }
                EncodeHintType encodeHintType5 = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType5)) {
                    parsedErrorCorrection = Integer.parseInt(map.get(encodeHintType5).toString());
                } else {
                    parsedErrorCorrection = DEFAULT_ERROR_CORRECTION;
                }
                EncodeHintType encodeHintType6 = EncodeHintType.CHARACTER_SET;
                if (map.containsKey(encodeHintType6)) {
                    // Charset.forName throws for an unknown or unsupported charset name.
                    encoder.setEncoding(Charset.forName(map.get(encodeHintType6).toString()));
                }
                EncodeHintType encodeHintType7 = EncodeHintType.PDF417_AUTO_ECI;
                if (map.containsKey(encodeHintType7) && Boolean.parseBoolean(map.get(encodeHintType7).toString())) {
                    autoEci = true;
                }
                appliedMargin = margin;
                errorCorrection = parsedErrorCorrection;
            } else {
                appliedMargin = 30;
            }
            return encodeToMatrix(encoder, contents, errorCorrection, width, height, appliedMargin, autoEci);
        }
        // Any other format, including null, is rejected.
        throw new IllegalArgumentException("Can only encode PDF_417, but got " + barcodeFormat);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        // Passes null hints, so the default margin and error-correction level apply.
        return encode(contents, barcodeFormat, width, height, null);
    }
}
