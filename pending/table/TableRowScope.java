/*
 * Declares the DSL scope in which table rows are added, each with a modifier, an optional
 * alignment and a builder that fills the row through a cell scope. row$default reads a bit mask,
 * with bit 1 for an empty Modifier and bit 2 for a null alignment, then calls the instance row.
 * DefaultImpls.row is a static forwarder to it.
 */
package table;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.valnorix.compose.markdown.widget.table.TableDslMarker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 表格行作用域接口，提供添加表格行的功能
 */
@TableDslMarker
public interface TableRowScope {

    /**
     * 添加一行表格内容
     *
     * @param modifier 应用到表格行的修饰符
     * @param alignment 对齐方式，可为 null
     * @param content 行内容的构建 lambda，使用 TableCellScope 来添加单元格
     */
    void row(
        @NotNull Modifier modifier, 
        @Nullable Alignment alignment, 
        @NotNull Function1<? super TableCellScope, Unit> content
    );

    /**
     * 带默认参数的 row 调用，mask 中置位的参数使用默认值
     */
    static void row$default(TableRowScope $this, Modifier modifier, Alignment alignment, Function1 content, int mask, Object obj) {
        // Any non-null last argument aborts with UnsupportedOperationException before defaults are
        // applied.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: row");
        }
        if ((mask & 1) != 0) {
            modifier = Modifier.Companion; // 使用空修饰符作为默认值
        }
        // Example: mask 2 keeps the given modifier and sets alignment to null.
        if ((mask & 2) != 0) {
            alignment = null; // 使用null作为默认值
        }
        $this.row(modifier, alignment, content);
    }
    
    /**
     * TableRowScope接口的默认实现
     */
    final class DefaultImpls {
        
        /**
         * 添加一行表格内容（带默认参数的重载版本）
         */
        public static void row(TableRowScope $this, Modifier modifier, Alignment alignment, Function1 content, int mask, Object obj) {
            TableRowScope.row$default($this, modifier, alignment, content, mask, obj);
        }
    }
}
