/*
 * Resolves Material Design Icons names, as written in text such as "mdi-gavel" or "Account_Group",
 * to Compose rounded Material vectors. The name table is built first. Then every key is passed
 * through normalizeMdiName and copied into a LinkedHashMap, so stored keys and lookup keys share
 * one form. A caller needs to run its own input through normalizeMdiName before indexing mdiIcons,
 * because a raw name with a prefix, capitals or a strippable suffix will otherwise miss. Many
 * names share one vector, so the mapping is many-to-one.
 */
package app.sydabex.com.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.*
import androidx.compose.material.icons.rounded.*
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Same vector as the "open-in-new" entry, available without a map lookup or any name
 * normalization.
 */
val DefaultRemoteLinkIcon: ImageVector = Icons.Rounded.OpenInNew

// ═══════════════════════════════════════════════════════════════
//  MDI ICON MAP
//
//  Maps MDI icon names, e.g. "gavel", "account-group",
//  "music-note", to Material icons. Keys are stored in the form
//  produced by normalizeMdiName.
// ═══════════════════════════════════════════════════════════════

val mdiIcons: LinkedHashMap<String, ImageVector> = buildMap {

    // ── LEGAL ──
    put("gavel",                   Icons.Rounded.Gavel)
    put("scale-balance",           Icons.Rounded.Gavel)
    put("script-text",             Icons.AutoMirrored.Rounded.Article)
    put("file-document",           Icons.Rounded.Description)
    // Kept under its full key, because "-edit" is not in the suffix list; it does not fold into
    // "file-document" even though both map to Description.
    put("file-document-edit",      Icons.Rounded.Description)
    // Stored under the key "text", not "text-box", because normalizeMdiName strips the trailing
    // "-box". A lookup for "text-box" normalizes to "text" as well, so it still finds this entry.
    put("text-box",                Icons.AutoMirrored.Rounded.Article)
    put("note-text",               Icons.AutoMirrored.Rounded.Article)
    put("clipboard-text",          Icons.AutoMirrored.Rounded.ListAlt)
    put("clipboard-check",         Icons.AutoMirrored.Rounded.FactCheck)
    put("format-list-bulleted",    Icons.AutoMirrored.Rounded.ListAlt)
    put("book-open",               Icons.AutoMirrored.Rounded.MenuBook)
    put("book-open-page",          Icons.AutoMirrored.Rounded.MenuBook)
    put("book",                    Icons.AutoMirrored.Rounded.LibraryBooks)
    put("bookmark",                Icons.Rounded.Bookmark)
    put("copyright",               Icons.Rounded.Copyright)
    put("rule",                    Icons.AutoMirrored.Rounded.Rule)
    put("receipt",                 Icons.AutoMirrored.Rounded.ReceiptLong)
    put("newspaper",               Icons.Rounded.Newspaper)
    put("shield",                  Icons.Rounded.Shield)
    put("shield-account",          Icons.Rounded.VerifiedUser)
    put("shield-check",            Icons.Rounded.VerifiedUser)
    put("shield-lock",             Icons.Rounded.Security)
    put("shield-key",              Icons.Rounded.Security)
    put("security",                Icons.Rounded.Security)
    put("lock",                    Icons.Rounded.Lock)
    put("lock-check",              Icons.Rounded.Lock)
    put("incognito",               Icons.Rounded.PrivacyTip)
    put("eye-off",                 Icons.Rounded.PrivacyTip)
    put("police-badge",            Icons.Rounded.Policy)
    put("certificate",             Icons.Rounded.Policy)
    put("check-decagram",          Icons.Rounded.VerifiedUser)

    // ── SUPPORT ──
    put("help",                    Icons.Rounded.HelpOutline)
    put("help-circle",             Icons.Rounded.HelpOutline)
    // Normalizes to "help", the same key as the first line of this section. associateTo overwrites
    // the value, but the LinkedHashMap keeps the key in its first insertion position. The vector
    // is identical here, so the result does not change.
    put("help-box",                Icons.Rounded.HelpOutline)
    put("frequently-asked-questions", Icons.Rounded.LiveHelp)
    put("comment-question",        Icons.Rounded.QuestionAnswer)
    put("chat-question",           Icons.Rounded.QuestionAnswer)
    put("message-question",        Icons.Rounded.QuestionAnswer)
    put("lifebuoy",                Icons.Rounded.SupportAgent)
    put("face-agent",              Icons.Rounded.SupportAgent)
    put("headset",                 Icons.Rounded.Headphones)
    put("headphones",              Icons.Rounded.Headphones)
    put("card-account-phone",      Icons.Rounded.ContactSupport)
    put("phone",                   Icons.Rounded.Phone)
    put("phone-classic",           Icons.Rounded.Phone)
    put("email",                   Icons.Rounded.Email)
    // Folds to "email" once "-outline" is stripped, so this line and the one above occupy a single
    // map entry.
    put("email-outline",           Icons.Rounded.Email)
    put("at",                      Icons.Rounded.AlternateEmail)
    put("message",                 Icons.Rounded.Message)
    put("message-text",            Icons.Rounded.Message)
    put("comment",                 Icons.Rounded.Message)
    put("bug",                     Icons.Rounded.BugReport)
    put("comment-alert",           Icons.Rounded.Feedback)
    put("bullhorn",                Icons.Rounded.Campaign)
    put("information",             Icons.Rounded.Info)
    put("information-slab",        Icons.Rounded.Info)
    put("about",                   Icons.Rounded.Info)

    // ── COMPANY ──
    put("domain",                  Icons.Rounded.Apartment)
    put("office-building",         Icons.Rounded.Apartment)
    put("storefront",              Icons.Rounded.Store)
    put("store",                   Icons.Rounded.Store)
    put("map-marker",              Icons.Rounded.Map)
    put("map",                     Icons.Rounded.Map)
    put("account-group",           Icons.Rounded.Groups)
    put("account-multiple",        Icons.Rounded.People)
    put("handshake",               Icons.Rounded.Handshake)

    // ── PREFERENCES ──
    put("account",                 Icons.Rounded.AccountCircle)
    put("account-circle",          Icons.Rounded.AccountCircle)
    put("cog",                     Icons.Rounded.Settings)
    put("tune",                    Icons.Rounded.Settings)
    put("bell",                    Icons.Rounded.Notifications)
    put("translate",               Icons.Rounded.Translate)
    put("theme-light-dark",        Icons.Rounded.DarkMode)
    put("web",                     Icons.Rounded.Web)
    put("link",                    Icons.Rounded.Link)
    // "-variant" is stripped, so this lands on the existing "link" key; "share-variant" below
    // folds into "share" the same way.
    put("link-variant",            Icons.Rounded.Link)
    put("open-in-new",             Icons.Rounded.OpenInNew)
    put("earth",                   Icons.Rounded.Public)
    put("web-check",               Icons.Rounded.Language)
    put("share",                   Icons.Rounded.Share)
    put("share-variant",           Icons.Rounded.Share)
    put("whatsapp",                Icons.Rounded.Whatsapp)
    put("rss",                     Icons.Rounded.RssFeed)

    // ── BILLING ──
    put("crown",                   Icons.Rounded.WorkspacePremium)
    put("medal",                   Icons.Rounded.WorkspacePremium)
    put("trophy",                  Icons.Rounded.WorkspacePremium)
    put("diamond",                 Icons.Rounded.Diamond)
    put("star",                    Icons.Rounded.Star)
    put("heart",                   Icons.Rounded.Favorite)
    put("gift",                    Icons.Rounded.CardGiftcard)
    put("wallet",                  Icons.Rounded.Wallet)
    put("credit-card",             Icons.Rounded.CreditCard)
    put("cash",                    Icons.Rounded.Payments)
    put("currency-usd",            Icons.Rounded.Paid)
    put("sale",                    Icons.Rounded.Discount)
    put("ticket-percent",          Icons.Rounded.Percent)
    put("check-circle",            Icons.Rounded.CheckCircle)
    put("checkbox-marked",         Icons.Rounded.TaskAlt)

    // ── FEATURES ──
    put("music",                   Icons.Rounded.MusicNote)
    // Stays a separate key from "music", because "-note" is not one of the stripped suffixes.
    put("music-note",              Icons.Rounded.MusicNote)
    put("album",                   Icons.Rounded.Album)
    put("radio",                   Icons.Rounded.Radio)
    put("podcast",                 Icons.Rounded.Podcasts)
    put("microphone",              Icons.Rounded.Mic)
    put("download",                Icons.Rounded.Download)
    put("update",                  Icons.Rounded.Update)
    // Stored as "new"; a lookup of "new-box" or "mdi-new-box" normalizes to that same key.
    put("new-box",                 Icons.Rounded.NewReleases)
}.entries.associateTo(LinkedHashMap()) { (name, icon) -> normalizeMdiName(name) to icon }

/**
 * Normalises any MDI icon name to a bare lookup key.
 * Handles:  "mdi-gavel" → "gavel"  |  "MDI-Gavel" → "gavel"
 */
fun normalizeMdiName(name: String): String {
    // Trimming and lowercasing first lets the prefix checks below match inputs like "MDI-Gavel" or
    // " mdi-gavel ".
    val lower = name.trim().lowercase()
    // Remove mdi- / mdi: / mdi prefixes
    val stripped = lower
        .removePrefix("mdi-")
        .removePrefix("mdi:")
        .removePrefix("mdi ")
        .replace('_', '-')
        .replace(' ', '-')
    // Remove common size/style suffixes
    return stripped
        .let { s ->
            // Keep multi-segment names like "account-group", but strip trailing variant tags
            val suffixes = listOf("-outline", "-variant", "-bold", "-box")
            var result = s
            // Each suffix is tried once, in list order, so chained tags come off in sequence:
            // "account-box-outline" loses "-outline", then "-box", and becomes "account". The
            // length check leaves a name that is exactly a suffix untouched here. For example,
            // "-box" skips the loop and only becomes "box" at the final trim.
            for (suffix in suffixes) {
                if (result.length > suffix.length) {
                    // removeSuffix returns the string unchanged when it does not end with the
                    // suffix, so only a matching tag shortens the result.
                    result = result.removeSuffix(suffix)
                }
            }
            // The trim('-') after this block removes hyphens left at either end. For example,
            // "mdi--gavel" becomes "-gavel" after the prefix removal, then "gavel".
            result
        }
        .trim('-')
}
