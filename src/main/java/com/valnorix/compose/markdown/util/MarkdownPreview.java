package com.valnorix.compose.markdown.util;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Markdown预览注解
 */
@Preview(
        showBackground = true,
        device = "spec:width=393dp,height=851dp,dpi=420,isRound=false,chinSize=0dp,orientation=portrait",
        showSystemUi = true
)
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkdownPreview {
}
