/*
 * Declares the DSL scope through which a table cell is added with a cell modifier, a content
 * modifier, an optional alignment and composable content. cell$default takes a bit mask of omitted
 * arguments: bit 1 puts an empty Modifier in modifier, bit 2 does the same for contentModifier and
 * bit 4 sets alignment to null. The resolved values then go to the instance cell method.
 * DefaultImpls.cell is a static forwarder to that helper.
 */
package table;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.valnorix.compose.markdown.widget.table.TableDslMarker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 表格单元格作用域接口，提供添加表格单元格的功能
 */
@TableDslMarker
public interface TableCellScope {

    /**
     * 添加表格单元格
     *
     * @param modifier 应用到单元格的修饰符
     * @param contentModifier 应用到单元格内容的修饰符
     * @param alignment 对齐方式，可为 null
     * @param content 单元格内容的 Composable lambda
     */
    void cell(
        @NotNull Modifier modifier, 
        @NotNull Modifier contentModifier, 
        @Nullable Alignment alignment, 
        @NotNull Function2<? super Composer, ? super Integer, Unit> content
    );

    /**
     * 带默认参数的 cell 调用，mask 中置位的参数使用默认值
     */
    static void cell$default(TableCellScope $this, Modifier modifier, Modifier contentModifier, Alignment alignment, Function2 content, int mask, Object obj) {
        // A non-null trailing object marks a super call, which this helper does not support, so it
        // fails before any default is applied.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cell");
        }
        // Example: mask 5 (bits 1 and 4) replaces modifier and alignment but keeps the caller's
        // contentModifier. Content is never defaulted.
        if ((mask & 1) != 0) {
            modifier = Modifier.Companion; // 使用空修饰符作为默认值
        }
        if ((mask & 2) != 0) {
            contentModifier = Modifier.Companion; // 使用空修饰符作为默认值
        }
        if ((mask & 4) != 0) {
            alignment = null; // 使用null作为默认值
        }
        $this.cell(modifier, contentModifier, alignment, content);
    }
    
    /**
     * TableCellScope接口的默认实现
     */
    final class DefaultImpls {
        
        /**
         * 添加表格单元格（带默认参数的重载版本）
         */
        public static void cell(TableCellScope $this, Modifier modifier, Modifier contentModifier, Alignment alignment, Function2 content, int mask, Object obj) {
            TableCellScope.cell$default($this, modifier, contentModifier, alignment, content, mask, obj);
        }
    }
}
