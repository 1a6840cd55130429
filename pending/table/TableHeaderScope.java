/*
 * Declares the DSL scope for a table's header and body. header takes a modifier, an optional
 * alignment and a builder run against a cell scope, while body takes a builder run against a row
 * scope. header$default resolves omitted arguments from a bit mask before calling the instance
 * header, and DefaultImpls.header forwards to it. body has no such helper, so its single argument
 * is always required.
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
 * 表格头部作用域接口，提供添加表格头部和数据行的功能
 */
@TableDslMarker
public interface TableHeaderScope {

    /**
     * 添加表格头部内容
     *
     * @param modifier 应用到表格头部的修饰符
     * @param alignment 对齐方式，可为 null
     * @param content 头部内容的构建 lambda，使用 TableCellScope 来添加单元格
     */
    void header(
        @NotNull Modifier modifier, 
        @Nullable Alignment alignment, 
        @NotNull Function1<? super TableCellScope, Unit> content
    );
    
    /**
     * 添加表格主体内容（数据行）
     *
     * @param content 主体内容的构建 lambda，使用 TableRowScope 来添加数据行
     */
    void body(@NotNull Function1<? super TableRowScope, Unit> content);

    /**
     * 带默认参数的 header 调用，mask 中置位的参数使用默认值
     */
    static void header$default(TableHeaderScope $this, Modifier modifier, Alignment alignment, Function1 content, int mask, Object obj) {
        // Rejects a non-null trailing object with UnsupportedOperationException, so defaults only
        // apply to direct calls.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: header");
        }
        // Mask 3 defaults both modifier and alignment. Mask 0 passes every argument through
        // unchanged.
        if ((mask & 1) != 0) {
            modifier = Modifier.Companion; // 使用空修饰符作为默认值
        }
        if ((mask & 2) != 0) {
            alignment = null; // 使用null作为默认值
        }
        $this.header(modifier, alignment, content);
    }
    
    /**
     * TableHeaderScope接口的默认实现
     */
    final class DefaultImpls {
        
        /**
         * 添加表格头部内容（带默认参数的重载版本）
         */
        public static void header(TableHeaderScope $this, Modifier modifier, Alignment alignment, Function1 content, int mask, Object obj) {
            TableHeaderScope.header$default($this, modifier, alignment, content, mask, obj);
        }
    }
}
