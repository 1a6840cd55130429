/*
 * Unit tests, run under Robolectric, for the PDF417 barcode round trip, decimal string division,
 * byte-size formatting and percent-escape detection; each test calls the helper directly and
 * checks its exact output.
 */
package app

import app.barcode.pdf417.Pdf417Reader
import app.barcode.pdf417.Pdf417Writer
import app.encoding.PercentEncoding
import app.util.DecimalMath
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.solvodor.deepchat.bot.utils.ext.byteToFitMemorySize

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    @Test
    fun pdf417TextRoundTripsThroughWriterAndReader() {
        val matrix = Pdf417Writer().encode("DeepChat order 42", BarcodeFormat.PDF_417, 400, 200, mapOf(EncodeHintType.MARGIN to 10))
        // The pixels are row-major: index i is column i % width and row i / width. Set modules
        // become opaque black and the others -1, which is opaque white.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) 0xFF000000.toInt() else -1
        }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels)))
        assertEquals("DeepChat order 42", Pdf417Reader().decode(bitmap).text)
    }

    @Test(expected = IllegalArgumentException::class)
    fun pdf417WriterRefusesOtherFormats() {
        Pdf417Writer().encode("x", BarcodeFormat.QR_CODE, 100, 100)
    }

    @Test
    fun decimalMathDividesPricesLikeTheVipText() {
        // 68 / 12 = 5.666…, so two places give 5.67. The next two checks show that divideStripped
        // drops trailing zeros, 10 / 5 giving 2.
        assertEquals("5.67", DecimalMath.divideStrings("68", "12", 2))
        assertEquals("2", DecimalMath.divideStripped("10", "5", 6))
        assertEquals("0.000333", DecimalMath.divideStripped("0.001", "3", 6))
    }

    @Test
    fun byteCountsOfAKilobyteAndMoreAreFormatted() {
        // The replace keeps the check independent of a locale's decimal comma.
        assertEquals("2.05", 2048L.byteToFitMemorySize().replace(',', '.'))
    }

    @Test
    fun percentEscapeIsDecidedByTheFirstPercentSign() {
        assertTrue(PercentEncoding.hasValidPercentEscape("a%41b"))
        // A valid %41 later does not help once the first % is followed by zz.
        assertFalse(PercentEncoding.hasValidPercentEscape("%zz%41"))
        assertFalse(PercentEncoding.hasValidPercentEscape("100%"))
    }
}
