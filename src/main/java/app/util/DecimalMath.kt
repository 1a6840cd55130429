package app.util

import com.solvodor.deepchat.bot.StringCipher

import java.math.RoundingMode

/**
 * BigDecimal 运算工具类，避免 Double 浮点运算的精度问题
 */
object DecimalMath {

    // ==================== 基础加减乘除 ====================

    /** 两个 Double 相加，返回 Double */
    fun add2(v1: Double, v2: Double): Double =
        java.math.BigDecimal(v1.toString()).add(java.math.BigDecimal(v2.toString())).toDouble()

    /** 两个 Double 相减，返回 Double */
    fun subtract2(v1: Double, v2: Double): Double =
        java.math.BigDecimal(v1.toString()).subtract(java.math.BigDecimal(v2.toString())).toDouble()

    /** 两个 Double 相乘，返回 Double */
    fun multiply2(v1: Double, v2: Double): Double =
        java.math.BigDecimal(v1.toString()).multiply(java.math.BigDecimal(v2.toString())).toDouble()

    /** 两个 Double 相除，返回 Double，指定精度（HALF_UP 舍入） */
    fun divide2(v1: Double, v2: Double, scale: Int): Double {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1.toString())
            .divide(java.math.BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP)
            .toDouble()
    }

    // ==================== String 替代 BigDecimal ====================

    /** 两个 String 相加，返回 String，保留 scale 位小数 */
    fun addStringsScaled(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .add(java.math.BigDecimal(v2))
            .setScale(scale, RoundingMode.HALF_UP)
            .toString()
    }

    /** 两个 String 相减，返回 String，保留 scale 位小数 */
    fun subtractStrings(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .subtract(java.math.BigDecimal(v2))
            .setScale(scale, RoundingMode.HALF_UP)
            .toString()
    }

    /** 两个 String 相乘，返回 String，保留 scale 位小数 */
    fun multiplyStrings(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .multiply(java.math.BigDecimal(v2))
            .setScale(scale, RoundingMode.HALF_UP)
            .toString()
    }

    /** 两个 String 相除，返回 String，保留 scale 位小数 */
    fun divideStrings(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .divide(java.math.BigDecimal(v2), scale, RoundingMode.HALF_UP)
            .toString()
    }

    /**
     * 两个 String 相除，返回 String（去除尾部零）。
     * scale 仍然控制中间除法的精度上限，但返回时 stripTrailingZeros() 使结果更简洁。
     * 例如 "10" / "3" with scale=6 → "3.333333"
     *      "25" / "7" with scale=6 → "3.571429"
     *      "10" / "5" with scale=6 → "2"（而非 "2.000000"）
     *      "0.001" / "3" with scale=6 → "0.000333"（正确，不会消失）
     */
    fun divideStripped(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .divide(java.math.BigDecimal(v2), scale, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString()
    }

    /** String 除法取余，返回 String，保留 scale 位小数 */
    fun remainderStrings(v1: String, v2: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v1)
            .remainder(java.math.BigDecimal(v2))
            .setScale(scale, RoundingMode.HALF_UP)
            .toString()
    }

    /** 比较两个 String 大小，v1 > v2 返回 true */
    fun isGreaterThan(v1: String, v2: String): Boolean =
        java.math.BigDecimal(v1).compareTo(java.math.BigDecimal(v2)) > 0

    // ==================== 精度控制 ====================

    /** Double 精度控制，保留 scale 位小数 */
    fun roundDouble(v: Double, scale: Int): Double {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    /** String 精度控制，保留 scale 位小数 */
    fun roundString(v: String, scale: Int): String {
        require(scale >= 0) { StringCipher.decrypt("", "") }
        return java.math.BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).toString()
    }
}
