package app.sydabex.com.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.AuthPrimaryButton
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceMuted
import app.sydabex.com.ui.theme.appText
import kotlin.Unit

/**
 * Which UI invoke() draws is fixed by classId, and the caller chooses it only through which public
 * constructor it uses. Both public constructors take the same argument types, so swapping the
 * order of the first three arguments silently switches between the full sheet and the button row.
 */
class BlogFilterSheetLambda private constructor(
    private val searchDelegate: MutableState<String>,
    private val onApply: (Long?) -> Unit,
    private val state: BlogUiState,
    private val categoryDelegate: MutableState<Long?>,
    private val orderDelegate: MutableState<String>,
    private val onClear: () -> Unit,
    private val classId: Int,
) {

    /**
     * Passing searchDelegate first selects classId 0, the full filter sheet.
     */
    constructor(
        searchDelegate: MutableState<String>,
        onApply: (Long?) -> Unit,
        state: BlogUiState,
        categoryDelegate: MutableState<Long?>,
        orderDelegate: MutableState<String>,
        onClear: () -> Unit,
    ) : this(searchDelegate, onApply, state, categoryDelegate, orderDelegate, onClear, 0)

    /**
     * Passing onApply first selects classId 1, the apply/clear row only.
     */
    constructor(
        onApply: (Long?) -> Unit,
        state: BlogUiState,
        searchDelegate: MutableState<String>,
        categoryDelegate: MutableState<Long?>,
        orderDelegate: MutableState<String>,
        onClear: () -> Unit,
    ) : this(searchDelegate, onApply, state, categoryDelegate, orderDelegate, onClear, 1)

    // 0: the whole sheet content, otherwise: the apply/clear row shown as a list item
    @Composable
    operator fun invoke() {
        when (classId) {
    0 -> {
            // With no loaded data the list is empty, so the category row shows just the "all"
            // chip.
            val categories = state.data?.postCategories.orEmpty()
            // The 32dp bottom padding keeps the last item, the button row, clear of the sheet's
            // bottom edge.
            LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)) {
                item {
                    TextField(value = searchDelegate.value,
                        onValueChange = { value: String -> searchDelegate.value = value },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(tx("blog.fc3c70", "جستجو در مقاله ها")) }, singleLine = true,
                        shape = RoundedCornerShape(20.dp),
                        colors = TextFieldDefaults.colors(focusedContainerColor = appSurfaceMuted,
                            unfocusedContainerColor = appSurfaceMuted,
                            focusedIndicatorColor = appPrimary, unfocusedIndicatorColor = appBorder,
                            focusedTextColor = appText, unfocusedTextColor = appText))
                }
                item {
                    SectionTitle(title = tx("blog.574a49", "دسته بندی"), subtitle = tx("blog.2f101d",
                        "یک موضوع را برای فیلتر کردن انتخاب کن"), modifier = Modifier)
                }
                item {
                    Row(modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // A null category means no filter, so this chip is selected exactly when
                        // no category id is chosen.
                        FilterChip(selected = categoryDelegate.value == null,
                            onClick = { categoryDelegate.value = null },
                            label = { Text(tx("blog.932727", "همه")) }, colors =
                                FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        // Selection compares ids, so two categories sharing an id would both show
                        // as selected.
                        categories.forEach { category ->
                            FilterChip(selected = categoryDelegate.value == category.id,
                                onClick = { categoryDelegate.value = category.id },
                                label = { Text(category.title) },
                                colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                    appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        }
                    }
                }
                item {
                    SectionTitle(title = tx("blog.7055f8", "مرتب سازی"), subtitle =
                        tx("blog.7f7953", "نحوه چیدمان لیست"), modifier = Modifier)
                }
                item {
                    Row(modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Ordering is held as the strings "desc" and "asc". Any other value in
                        // orderDelegate leaves both chips unselected until one is tapped.
                        FilterChip(selected = orderDelegate.value == "desc",
                            onClick = { orderDelegate.value = "desc" },
                            label = { Text(tx("blog.360a48", "جدیدترین")) },
                            modifier = Modifier.weight(1f),
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        FilterChip(selected = orderDelegate.value == "asc", onClick = {
                            orderDelegate.value = "asc" }, label = { Text(tx("blog.6584a6", "قدیمی‌ترین")) },
                            modifier = Modifier.weight(1f),
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                    }
                }
                // This must use the onApply-first constructor (classId 1). The other order would
                // build classId 0 again, and the sheet would keep nesting itself with no end.
                item {
                    BlogFilterSheetLambda(onApply, state, searchDelegate, categoryDelegate, orderDelegate, onClear)()
                }
            }
    }
    else -> {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment =
                    Alignment.CenterVertically) {
                // Only the chosen category id is handed to onApply. Search text and order reach
                // the caller through the shared MutableState objects, not through this callback.
                AuthPrimaryButton(tx("blog.28874e", "اعمال"), false, Modifier.weight(1f), onClick = {
                    onApply(categoryDelegate.value) })
                // A fixed 54dp square sits beside the weighted apply button, so the apply button
                // takes all remaining width.
                Surface(onClick = onClear, modifier = Modifier.size(54.dp),
                    shape = RoundedCornerShape(16.dp), color =
                        androidx.compose.ui.graphics.Color.Transparent,
                    border = BorderStroke(1.dp, appBorder),
                    content = `ComposableSingletons$BlogScreenKt`.lambda_8)
            }
    }
}
    }
}
